package com.belravel.nba.mobile.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The venue geofence the device is in, as key/value state pairs (e.g. HOME_GEO_DRAWER_PATH,
 * HOME_GEO_DRAWER_CLICKTHROUGH_URL) that the home screen's geo drawer reads. The device's geofencing service
 * can't be had here: the pairs are those the last geofence event left on the device, none until then.
 */
public class GeofenceManager {

    private static final String PREFS = "geofence_manager";
    private static final HashMap<String, String> statePairs = new HashMap<>();
    private static boolean started;

    /** Reads the stored state; startMonitoring marks that monitoring was asked for. */
    public static void init(Context context, boolean startMonitoring) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (statePairs) {
            statePairs.clear();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getValue() instanceof String) statePairs.put(entry.getKey(), (String) entry.getValue());
            }
        }
        if (startMonitoring) started = true;
    }

    /** A copy of the current geofence's state pairs (empty outside any geofence). */
    public static HashMap<String, String> getCurrentStatePairs(Context context) {
        if (!started) init(context, false);
        synchronized (statePairs) {
            return new HashMap<>(statePairs);
        }
    }
}
