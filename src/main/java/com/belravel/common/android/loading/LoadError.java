package com.belravel.common.android.loading;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The popup a screen shows when its feed could not be loaded.
 */
public final class LoadError {

    private LoadError() {
    }

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Server Error")
                .setMessage("The information could not be loaded. Please try again later.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
