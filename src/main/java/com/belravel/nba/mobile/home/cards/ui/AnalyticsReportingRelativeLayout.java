/*
 * Reports card impressions for a RelativeLayout, using the same logic as the LinearLayout variant.
 * A scroll listener added on attach turns changes in the view's global visibility into on-screen
 * and off-screen analytics events. An on-screen event needs the view to still be visible 100 ms
 * later, checked on a new thread, and it is mirrored to Firebase when enabled. Detach sends an
 * off-screen event unconditionally, resets the flag and unregisters the listener.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.nba.mobile.util.config.Config;

public class AnalyticsReportingRelativeLayout extends RelativeLayout {

    /**
     * Passed unchanged to the analytics and Firebase calls; read when the event is sent.
     */
    public String major, minor, typeMinor;
    public String internalName;
    boolean visible;

    public AnalyticsReportingRelativeLayout(Context context) {
        super(context);
    }

    public AnalyticsReportingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnalyticsReportingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A single listener instance is kept so that the same object can be removed in
     * onDetachedFromWindow.
     */
    final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            boolean visibleNow = getGlobalVisibleRect(new Rect());

            if (!visible && visibleNow) {
                // Flagging early keeps repeated scroll callbacks during the delay from each
                // starting a thread.
                visible = true;
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            // The view must still be visible after 100 ms; otherwise no on-screen
                            // or Firebase event is sent.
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
        // Unlike the sub-card view, this fires even if the card was never reported as visible.
        AnalyticsManager.registerCardViewOffScreenEvent(major, minor, typeMinor, Config.APP_ID);
        visible = false;
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
    }
}
