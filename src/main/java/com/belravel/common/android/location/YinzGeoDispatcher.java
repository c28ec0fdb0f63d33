/*
 * Registers once, app-wide, for the permission answer on the RxBus and starts YinzLocationManager
 * when that answer is a grant.
 */
package com.belravel.common.android.location;

import android.content.Context;

import com.belravel.common.android.location.events.LocationPermissionGrantedEvent;
import com.belravel.common.android.util.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Starts the location source when the user grants the location permission
 * (LocationPermissionGrantedEvent on the RxBus).
 */
public class YinzGeoDispatcher {

    private static Subscription grantedSubscription;

    public static void init(Context context) {
        // Later calls return here, so the bus never holds two of these listeners.
        if (grantedSubscription != null) return;
        grantedSubscription = RxBus.getInstance().register(LocationPermissionGrantedEvent.class, new Action1<LocationPermissionGrantedEvent>() {
            @Override
            public void call(LocationPermissionGrantedEvent event) {
                // A denial leaves the location source off.
                if (event.granted) YinzLocationManager.start();
            }
        });
    }
}
