package com.belravel.nba.mobile.newloyalty;

import android.content.Context;

/** The newer loyalty service: set up at start with its base URL (new_loyalty_base_url), which later calls use. */
public class NewLoyaltyManager {

    private static String baseUrl;
    private static Context appContext;

    public static void initialize(Context context, String url) {
        appContext = context.getApplicationContext();
        baseUrl = url;
    }
}
