/*
 * Keeps one static list of proximity integrations and passes each activity callback (create,
 * start, result) to every registered integration, in the order they were added. With none
 * registered, each forwarder loops over an empty list and does nothing.
 */
package com.belravel.common.android.integrations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Forwards the home screen's lifecycle to the proximity (beacon) integrations the app adds; the
 * app adds none here, so the calls do nothing.
 */
public class ProximityIntegrationManager {

    public interface ProximityIntegration {
        void onActivityCreate(Bundle savedInstanceState, Activity activity);

        void onActivityStart(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
    }

    /**
     * Static, so registrations outlive any one activity and are shared by every caller of the
     * forwarders.
     */
    private static final ArrayList<ProximityIntegration> integrations = new ArrayList<>();

    public static void addIntegration(ProximityIntegration integration) {
        // There is no duplicate check, so an integration added twice gets every callback twice.
        integrations.add(integration);
    }

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        for (ProximityIntegration integration : integrations) {
            integration.onActivityCreate(savedInstanceState, activity);
        }
    }

    public static void onActivityStart(Activity activity) {
        for (ProximityIntegration integration : integrations) {
            integration.onActivityStart(activity);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        for (ProximityIntegration integration : integrations) {
            integration.onActivityResult(requestCode, resultCode, data, activity);
        }
    }
}
