package com.belravel.nba.mobile.statistics;

import android.app.Application;
import android.content.res.Resources;

import com.belravel.xfl.league.R;

/**
 * The test application for screens that read base_url from the application's resources: it
 * answers baseUrl (the test's server) for base_url.
 */
public class ServerApp extends Application {

    public static String baseUrl;
    private Resources resources;

    @Override
    public Resources getResources() {
        if (resources == null) {
            Resources base = super.getResources();
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.base_url && baseUrl != null ? baseUrl : super.getString(id);
                }
            };
        }
        return resources;
    }
}
