package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Implemented by an integration initializer that asks for permissions of its own: the home
 * screens forward every permission result to it.
 */
public interface OnRequestPermissionResult {
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
