package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a short confirmation message at the bottom of a screen.
 */
public class SnackbarResolver {

    /**
     * Shows message in a Snackbar under rootView; without a view, as a Toast on context.
     */
    public static void showSnackbar(String message, Context context, View rootView) {
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        } else if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
