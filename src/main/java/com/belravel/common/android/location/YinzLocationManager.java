/*
 * Keeps LocationCache filled from the device's location providers. init stores the application
 * context and tries start. start does nothing until the fine location permission is granted, so a
 * permission given after init needs another start call, such as YinzGeoDispatcher's. Each fix
 * overwrites the one cached fix.
 */
package com.belravel.common.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The app's location source: once the location permission is granted it listens for fixes (from
 * any provider, no more often than MIN_INTERVAL_MILLIS) and keeps the latest in LocationCache.
 */
public class YinzLocationManager {

    public static long MIN_INTERVAL_MILLIS = 60000L;

    /**
     * The application context, so the static listener holds no activity; null until init runs,
     * which keeps hasPermission false and start a no-op.
     */
    private static Context appContext;
    private static boolean listening;

    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (appContext != null) LocationCache.store(appContext, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        start();
    }

    public static boolean hasPermission() {
        return appContext != null && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts listening when the permission is granted; does nothing otherwise. */
    @SuppressLint("MissingPermission")
    public static void start() {
        // listening makes repeated calls harmless: no provider is registered twice.
        if (listening || !hasPermission()) return;
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String provider : manager.getProviders(true)) {
            // Each enabled provider's last known fix is cached at once, so a venue check need not
            // wait for the first update; a later provider's fix overwrites an earlier one's.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) LocationCache.store(appContext, last);
            manager.requestLocationUpdates(provider, MIN_INTERVAL_MILLIS, 0f, listener, Looper.getMainLooper());
        }
        listening = true;
    }
}
