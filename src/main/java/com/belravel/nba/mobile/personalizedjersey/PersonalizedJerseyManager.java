package com.belravel.nba.mobile.personalizedjersey;

import android.content.Context;

/** The personalised-jersey service: set up at start with its base URL (jersey_base_url), which later calls use. */
public class PersonalizedJerseyManager {

    private static String baseUrl;
    private static Context appContext;

    public static void initialize(Context context, String url) {
        appContext = context.getApplicationContext();
        baseUrl = url;
    }
}
