package com.belravel.common.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * The last location fix, kept in shared preferences so it outlives the process. A fix is
 * expired once it is older than the caller's limit.
 */
public class LocationCache {

    private static final String PREFS = "Location Cache Prefs File";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LONG = "long";
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_TIME = "time";
    private static final String KEY_PROVIDER = "provider";

    public static void store(Context context, Location location) {
        if (location == null) return;
        prefs(context).edit()
                .putString(KEY_LAT, Double.toString(location.getLatitude()))
                .putString(KEY_LONG, Double.toString(location.getLongitude()))
                .putFloat(KEY_ACCURACY, location.getAccuracy())
                .putLong(KEY_TIME, location.getTime())
                .putString(KEY_PROVIDER, location.getProvider())
                .apply();
    }

    /** The cached fix, or null when none is stored. */
    public static Location retrieve(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_TIME)) return null;
        Location location = new Location(prefs.getString(KEY_PROVIDER, "cache"));
        location.setLatitude(Double.parseDouble(prefs.getString(KEY_LAT, "0")));
        location.setLongitude(Double.parseDouble(prefs.getString(KEY_LONG, "0")));
        location.setAccuracy(prefs.getFloat(KEY_ACCURACY, 0f));
        location.setTime(prefs.getLong(KEY_TIME, 0L));
        return location;
    }

    /** True when no fix is stored or the stored one is older than expirationMillis. */
    public static boolean isExpired(Context context, long expirationMillis) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_TIME)) return true;
        return System.currentTimeMillis() - prefs.getLong(KEY_TIME, 0L) > expirationMillis;
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
