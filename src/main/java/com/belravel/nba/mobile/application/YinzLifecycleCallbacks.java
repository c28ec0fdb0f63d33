package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the application does in the main screens' lifecycle (the screens hand their calls to it through their
 * application context). By default nothing: a back press is left to the screen.
 */
public interface YinzLifecycleCallbacks {

    default void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** True when the application handled the back press, so the screen must not. */
    default boolean onBackPressed(Activity activity) {
        return false;
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }
}
