package com.belravel.common.android.location;

import com.belravel.common.android.loading.RxLoadingActivity;

/**
 * The Rx loading screen of the venue features; LOC_CHECK_URL is the venue check endpoint Config
 * sets.
 */
public class GeoFencedVenueRxActivity<T> extends RxLoadingActivity<T> {

    public static String LOC_CHECK_URL;

    public boolean userIsInVenue() {
        return GeoFencedVenueActivity.userIsInVenue();
    }
}
