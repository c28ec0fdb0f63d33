/*
 * Touch input reaches the pages through two paths that share selectedIndex, dragStartX and
 * dragging. onInterceptTouchEvent lets children have taps and claims a gesture once it moves
 * sideways far enough. onTouchEvent then moves the scroll with the finger. A fling from the
 * GestureDetector or a release then lands on a page through showChild, which clamps the index and
 * notifies the listener. onLayout places the pages in a row and scrolls back to selectedIndex
 * after every layout pass.
 */
package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.SizeChangeListener;

/**
 * Pages side by side, each as wide as the layout, one shown at a time. A horizontal fling or a
 * drag past half a page moves to the next or previous page; a tap is reported as a click. The
 * listener hears the page count and the page shown; sizeChangeListener hears size changes of any
 * flinger.
 */
public class HorizontalFlingerLayout extends ViewGroup {

    /**
     * Static, so one listener is shared by every instance of the flinger.
     */
    public static SizeChangeListener sizeChangeListener;

    private FlingerListener flingerListener;
    private int selectedIndex = 0;
    private final GestureDetector gestures;
    private float dragStartX;
    private boolean dragging;

    public HorizontalFlingerLayout(Context context) {
        this(context, null);
    }

    public HorizontalFlingerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (flingerListener != null) flingerListener.onFlingerClicked();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A mostly vertical fling is left to the release handling in onTouchEvent.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                // onTouchEvent feeds the detector before its switch, so this runs before the
                // ACTION_UP case; clearing dragging stops that case from moving a second page.
                dragging = false;
                // A leftward fling (negative velocityX) shows the next page, e.g. page 2 to 3; at
                // the last page the clamp keeps it there and no change is reported.
                showChild(selectedIndex + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setFlingerListener(FlingerListener listener) {
        this.flingerListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Shows the page at index without telling the listener, such as the first page of a slideshow. */
    public void setStartIndex(int index) {
        selectedIndex = clamp(index);
        // Before the first layout the width is 0, so this scrolls to 0; onLayout later scrolls to
        // the stored index.
        scrollTo(selectedIndex * getWidth(), 0);
    }

    /** Shows the page at index (kept within the pages) and tells the listener when it changed. */
    public void showChild(int index) {
        int newIndex = clamp(index);
        scrollTo(newIndex * getWidth(), 0);
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            if (flingerListener != null) flingerListener.onSelectedChildChanged(selectedIndex);
        }
    }

    private int clamp(int index) {
        // With no children the bound is -1 and the result is 0.
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (flingerListener != null) flingerListener.onChildCountChanged(getChildCount(), selectedIndex);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps the selection within the remaining pages; e.g. page 2 of 3 selected, one removed,
        // it becomes 1.
        selectedIndex = Math.max(0, clamp(selectedIndex));
        if (flingerListener != null) flingerListener.onChildCountChanged(getChildCount(), selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every page is measured exactly as wide as the layout; the height is that of the tallest
        // page, fitted to the height spec.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i spans i*width to (i+1)*width; e.g. width 400 puts the third page at 800 to
            // 1200.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        scrollTo(selectedIndex * width, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) sizeChangeListener.notifySizeChange(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Horizontal drags belong to the flinger; taps go on to the pages.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A child may consume this down, so onTouchEvent would not see it; the start point and
            // the detector get it here, and returning false leaves the down with the child.
            dragStartX = ev.getX();
            dragging = true;
            gestures.onTouchEvent(ev);
            return false;
        }
        // A sideways move past a twentieth of the width (20 px at width 400) takes the gesture
        // from the child; later events come to onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - dragStartX) > getWidth() / 20f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartX = event.getX();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The page follows the finger; e.g. page 1, width 400, start 300, finger now at
                // 200 gives a scroll of 500.
                if (dragging) scrollTo(Math.round(selectedIndex * getWidth() + dragStartX - event.getX()), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = dragStartX - event.getX();
                    // A move of more than half a page steps one page; e.g. width 400, 250 px left
                    // moves to the next page, 150 px snaps back without a listener call.
                    showChild(selectedIndex + (Math.abs(moved) > getWidth() / 2f ? (moved > 0 ? 1 : -1) : 0));
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
