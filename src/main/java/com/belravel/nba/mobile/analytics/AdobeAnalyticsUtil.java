package com.belravel.nba.mobile.analytics;

/** The intent extra that carries an item's Adobe analytics id from a list to the screen it opens. */
public class AdobeAnalyticsUtil {

    public static final String EXTRA_ANALYTICS_ID = "Adobe analytics extra id";
}
