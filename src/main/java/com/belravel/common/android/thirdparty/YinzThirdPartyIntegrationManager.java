package com.belravel.common.android.thirdparty;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The third-party integrations of the app: each is told of screen views (analytics), of sign-in
 * changes (profile) and of push being switched off, and may turn an incoming link into a screen.
 */
public class YinzThirdPartyIntegrationManager {

    public interface ThirdPartyIntegration {
        void onAnalytics(String major, String minor, String extra);

        void onProfileChanged(boolean loggedOut, boolean loggedIn, String segment, HashMap<String, Object> data);

        void uninitializePush();

        /** The screen for an incoming link this integration handles, else null. */
        Intent handleIntent(Activity activity, Intent intent);
    }

    private static final ArrayList<ThirdPartyIntegration> integrations = new ArrayList<>();

    /** Starts with no integrations; the app adds its own after this. */
    public static synchronized void init() {
        integrations.clear();
    }

    public static synchronized void addIntegration(ThirdPartyIntegration integration) {
        integrations.add(integration);
    }

    public static synchronized void notifyAnalyticsListeners(String major, String minor, String extra) {
        for (ThirdPartyIntegration integration : integrations) {
            integration.onAnalytics(major, minor, extra);
        }
    }

    public static synchronized void notifyProfileListeners(boolean loggedOut, boolean loggedIn, String segment, HashMap<String, Object> data) {
        for (ThirdPartyIntegration integration : integrations) {
            integration.onProfileChanged(loggedOut, loggedIn, segment, data);
        }
    }

    public static synchronized void uninitializePush() {
        for (ThirdPartyIntegration integration : integrations) {
            integration.uninitializePush();
        }
    }

    public static synchronized Intent handleThirdPartyIntent(Activity activity, Intent intent) {
        for (ThirdPartyIntegration integration : integrations) {
            Intent launch = integration.handleIntent(activity, intent);
            if (launch != null) {
                return launch;
            }
        }
        return null;
    }
}
