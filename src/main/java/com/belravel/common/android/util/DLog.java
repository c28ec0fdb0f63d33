package com.belravel.common.android.util;

import android.util.Log;

/**
 * The app's log: verbose and debug lines go out only while LOGGING is on (Config turns it off),
 * errors always. TAG is the tag of the lines that give none (Config takes it from the config feed).
 */
public class DLog {

    public static boolean LOGGING = true;
    public static String TAG = "Belravel";

    public static void v(String message) {
        v(TAG, message);
    }

    public static void v(String tag, Object message) {
        if (LOGGING) Log.v(tagOf(tag), String.valueOf(message));
    }

    public static void d(String tag, Object message) {
        if (LOGGING) Log.d(tagOf(tag), String.valueOf(message));
    }

    public static void e(String message, Throwable error) {
        Log.e(tagOf(TAG), message, error);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? "Belravel" : tag;
    }
}
