package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll over screens as wide as the view, that settles on the nearest screen when
 * the finger lifts. Each scroll is reported to the listener with the new offset and the change.
 */
public class HeadlineScrollView extends HorizontalScrollView {

    public interface ScrollUpdateListener {
        void onScrollUpdate(int x, int y, float dx, float dy);
    }

    private ScrollUpdateListener scrollUpdateListener;
    private int screenCount = 1;

    public HeadlineScrollView(Context context) {
        super(context);
        init();
    }

    public HeadlineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollUpdateListener(ScrollUpdateListener listener) {
        this.scrollUpdateListener = listener;
    }

    /** Sets how many screens there are and shows the screen at defaultScreen. */
    public void reset(int numScreens, int defaultScreen) {
        screenCount = Math.max(1, numScreens);
        final int screen = Math.max(0, Math.min(defaultScreen, screenCount - 1));
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(screen * getWidth(), 0);
            }
        });
    }

    /** Scrolls smoothly to the screen at index. */
    public void snapToChild(int index) {
        int screen = Math.max(0, Math.min(index, screenCount - 1));
        smoothScrollTo(screen * getWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            snapToChild(Math.round(getScrollX() / (float) getWidth()));
        }
        return result;
    }

    @Override
    public void fling(int velocityX) {
        // Settling on a whole screen replaces the free fling.
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollUpdateListener != null) scrollUpdateListener.onScrollUpdate(l, t, l - oldl, t - oldt);
    }
}
