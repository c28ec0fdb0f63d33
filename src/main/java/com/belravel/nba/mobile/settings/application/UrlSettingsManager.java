package com.belravel.nba.mobile.settings.application;

import android.content.Context;

/**
 * Keeps the backend environment chosen on the environment settings screen ("PROD" or "TEST") and
 * the environment header value sent with it, so the choice outlives the app's run.
 */
public class UrlSettingsManager {

    static final String PREFS = "url settings";
    static final String KEY_ENVIRONMENT = "environment";
    static final String KEY_ENVIRONMENT_HEADER = "environment header";

    private static final UrlSettingsManager instance = new UrlSettingsManager();

    public static UrlSettingsManager getInstance() {
        return instance;
    }

    public void setEnvironment(Context context, String environment) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ENVIRONMENT, environment).apply();
    }

    public void setEnvironmentHeader(Context context, String header) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ENVIRONMENT_HEADER, header).apply();
    }
}
