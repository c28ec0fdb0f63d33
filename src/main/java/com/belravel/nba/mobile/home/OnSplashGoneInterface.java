package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Implemented by an application that shows something of its own once the home screen's splash is
 * gone; rootFrameId is the home screen's root frame to show it in.
 */
public interface OnSplashGoneInterface {
    void onSplashGone(Activity activity, int rootFrameId);
}
