package com.belravel.common.android.location;

import android.app.Activity;
import android.location.Location;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.HashMap;

/**
 * A loading screen whose content depends on whether the user is in the venue. venueCheck sends
 * the cached location fix to LOC_CHECK_URL (parameters "lat" and "long"); the answer's InVenue
 * (attribute or child) is kept for userIsInVenue() and handed to the listener on the main thread.
 */
public class GeoFencedVenueActivity extends LoadingActivity {

    /** Told the result of a venue check. */
    public interface LocationUpdateListener {
        void onLocationUpdated(boolean isInVenue, boolean updatedFromServer);
    }

    public static String LOC_CHECK_URL;
    /** How long a location fix is trusted. */
    public static long CACHE_EXPIRATION_MILLIS = 15L * 60 * 1000;

    private static volatile boolean inVenue;
    private static volatile boolean lbsDialogCanceled;

    public static boolean userIsInVenue() {
        return inVenue;
    }

    public static boolean inVenue() {
        return inVenue;
    }

    public boolean userCanceledLbsDialog() {
        return lbsDialogCanceled;
    }

    /** The venue status for the logs. */
    public String venueStatus() {
        return inVenue ? "in venue" : "not in venue";
    }

    protected void venueCheck(boolean showSpinner, LocationUpdateListener listener) {
        venueCheck(showSpinner, false, listener);
    }

    protected void venueCheck(boolean showSpinner, LocationUpdateListener listener, boolean forceLocationCheck) {
        venueCheck(showSpinner, false, listener, forceLocationCheck);
    }

    protected void venueCheck(boolean showSpinner, boolean cachedOnly, LocationUpdateListener listener) {
        venueCheck(showSpinner, cachedOnly, listener, false);
    }

    /**
     * Checks whether the user is in the team's market (the venue check's answer tells it too),
     * unless the last answer is younger than expirationMillis.
     */
    protected void initiateMarketCheck(Activity activity, boolean showSpinner, long expirationMillis) {
        if (marketStatusExpired(expirationMillis)) venueCheck(showSpinner, false, null, true);
    }

    /**
     * Checks the venue with the cached fix (or, with no fix or no LOC_CHECK_URL, reports the last
     * answer). cachedOnly skips the server; forceLocationCheck uses the cached fix even when it
     * has expired.
     */
    protected void venueCheck(final boolean showSpinner, final boolean cachedOnly, final LocationUpdateListener listener, boolean forceLocationCheck) {
        final Location location = !forceLocationCheck && LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) ? null : LocationCache.retrieve(this);
        if (cachedOnly || location == null || LOC_CHECK_URL == null) {
            if (listener != null) listener.onLocationUpdated(inVenue, false);
            return;
        }
        if (showSpinner) showSpinner();
        new Thread() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("lat", Double.toString(location.getLatitude()));
                params.put("long", Double.toString(location.getLongitude()));
                boolean answered = false;
                Connection connection = ConnectionFactory.getConnection(LOC_CHECK_URL, ConnectionFactory.RequestMethod.GET, null, null, params, true, true, false);
                if (connection.successfulResponse()) {
                    Node node = NodeFactory.nodeFromBytes(connection.data);
                    if (node != null) {
                        inVenue = node.hasAttributeWithName("InVenue") ? node.getBooleanAttributeWithName("InVenue") : node.getBooleanChildWithName("InVenue");
                        answered = true;
                        if (node.hasAttributeWithName("InMarket") || node.hasChildWithName("InMarket"))
                            setMarketStatus(node.hasAttributeWithName("InMarket") ? node.getBooleanAttributeWithName("InMarket") : node.getBooleanChildWithName("InMarket"));
                    }
                }
                final boolean fromServer = answered;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showSpinner) hideSpinner();
                        if (listener != null) listener.onLocationUpdated(inVenue, fromServer);
                    }
                });
            }
        }.start();
    }
}
