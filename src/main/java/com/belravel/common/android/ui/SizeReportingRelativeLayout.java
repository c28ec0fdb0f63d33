/*
 * Lets a caller learn each new size of a relative layout: one listener is held, and each size
 * change the framework passes to onSizeChanged is forwarded with the new and old width and height.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports each change of its size to a listener.
 */
public class SizeReportingRelativeLayout extends RelativeLayout {

    public interface SizeReportListener {
        void onSizeReported(int w, int h, int oldW, int oldH);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private SizeReportListener sizeReportListener;

    public SizeReportingRelativeLayout(Context context) {
        super(context);
    }

    public SizeReportingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeReportingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSizeReportListener(SizeReportListener listener) {
        this.sizeReportListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the layout's own handling; on the first layout oldw and oldh are 0.
        if (sizeReportListener != null) sizeReportListener.onSizeReported(w, h, oldw, oldh);
    }
}
