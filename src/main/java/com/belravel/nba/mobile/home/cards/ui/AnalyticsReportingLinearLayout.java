/*
 * Reports card impressions for a LinearLayout. While the view is attached, a scroll listener
 * compares the view's current on-screen state with the remembered visible flag and sends an
 * analytics event each time that state changes. An on-screen event is sent only after a background
 * thread waits 100 ms and finds the view still shown; it is copied to Firebase when that is
 * enabled. Detaching sends an off-screen event, clears the flag and removes the listener, so the
 * attach and detach callbacks keep the listener registration paired.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.nba.mobile.util.config.Config;

public class AnalyticsReportingLinearLayout extends LinearLayout {

    /**
     * These are read when each event fires, not when the view is attached, so values assigned
     * later still reach the analytics calls.
     */
    public String major, minor, typeMinor;
    public String internalName;
    /**
     * Last reported state; the listener reports only a change from false to true or from true to
     * false.
     */
    boolean visible;

    public AnalyticsReportingLinearLayout(Context context) {
        super(context);
    }

    public AnalyticsReportingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnalyticsReportingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // getGlobalVisibleRect returns true when any part of the view is visible on screen.
            boolean visibleNow = getGlobalVisibleRect(new Rect());

            if (!visible && visibleNow) {
                // Set before the delay so that scroll callbacks arriving during the 100 ms wait do
                // not start more threads.
                visible = true;
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            // Checked again after the wait, so a card that is scrolled past within
                            // 100 ms produces no on-screen event.
                            if (getGlobalVisibleRect(new Rect())) {
                                AnalyticsManager.registerCardViewOnScreenEvent(major, minor, typeMinor, Config.APP_ID);
                                visible = true;

                                if (FirebaseManager.FIREBASE_ENABLED)
                                    FirebaseManager.trackCardImpression(major, null, internalName);

                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }
            else if (visible && !visibleNow) {
                AnalyticsManager.registerCardViewOffScreenEvent(major, minor, typeMinor, Config.APP_ID);
                visible = false;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sent on every detach, whatever the visible flag holds.
        AnalyticsManager.registerCardViewOffScreenEvent(major, minor, typeMinor, Config.APP_ID);
        visible = false;
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
    }
}
