package com.belravel.nba.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A vertical scroll view of the home headline (the draft board) with an edge image that shows
 * while there is more to scroll below, and hides once the bottom is reached.
 */
public class HeadlineVerticalScrollView extends ScrollView {

    private ImageView edgeImage;

    public HeadlineVerticalScrollView(Context context) {
        super(context);
    }

    public HeadlineVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEdgeImage(ImageView edgeImage) {
        this.edgeImage = edgeImage;
        updateEdge();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateEdge();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateEdge();
    }

    private void updateEdge() {
        if (edgeImage != null) {
            edgeImage.setVisibility(canScrollVertically(1) ? View.VISIBLE : View.GONE);
        }
    }
}
