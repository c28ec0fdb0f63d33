package com.belravel.common.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Unit and colour helpers shared by the views and screens.
 */
public class UiUtils {

    /**
     * Dips to whole pixels with the context's display density.
     */
    public static int pixelsFromDips(int dips, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics()));
    }

    /**
     * Dips to whole pixels with the system display density, for callers without a context.
     */
    public static int dpToPixels(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Parses a hex colour such as "#FF0000", "FF0000" or "#80FF0000". An empty or unreadable value
     * gives the colour resource defaultColorRes.
     */
    public static int colorFromHex(Context context, String hex, int defaultColorRes) {
        if (hex != null) {
            String value = hex.trim();
            if (value.length() > 0) {
                if (!value.startsWith("#")) value = "#" + value;
                try {
                    return Color.parseColor(value);
                } catch (IllegalArgumentException ignored) {
                    // falls back to the default colour
                }
            }
        }
        return ContextCompat.getColor(context, defaultColorRes);
    }
}
