/*
 * Reports card impressions for a CardView used as a sub-card. A scroll listener registered on
 * attach compares global visibility with the stored flag and sends on-screen or off-screen
 * analytics events when the state flips, with a Firebase impression on each on-screen event when
 * enabled. Unlike the layout variants, the on-screen event is sent at once on the UI callback,
 * with no delay or second check. Detach sends an off-screen event only if the card was visible,
 * then unregisters the listener.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.nba.mobile.util.config.Config;

public class AnalyticsReportingSubCardView extends CardView {

    public String major, minor, typeMinor;
    public String internalName;
    /**
     * Tracks the last reported state so that each transition produces exactly one event.
     */
    boolean visible;

    public AnalyticsReportingSubCardView(@NonNull Context context) {
        super(context);
    }

    public AnalyticsReportingSubCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingSubCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // True when any part of the card is currently visible on screen.
            boolean visibleNow = getGlobalVisibleRect(new Rect());

            if (!visible && visibleNow) {
                // Fires on the first scroll callback that finds the card visible, so brief passes
                // also count as impressions.
                AnalyticsManager.registerCardViewOnScreenEvent(major, minor, typeMinor, Config.APP_ID);
                visible = true;

                if (FirebaseManager.FIREBASE_ENABLED)
                    FirebaseManager.trackCardImpression(major, null, internalName);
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
        // Sent on detach only when the card was visible.
        if (visible) {
            AnalyticsManager.registerCardViewOffScreenEvent(major, minor, typeMinor, Config.APP_ID);
            visible = false;
        }
        // Removing the same listener instance that was added on attach stops callbacks after the
        // card leaves the window.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
    }
}
