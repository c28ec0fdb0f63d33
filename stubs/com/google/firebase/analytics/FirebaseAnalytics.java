// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): keeps the
// events logged in this process and sends nothing anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The events logged so far, in order: each is its name and its parameters. */
    public final List<Object[]> loggedEvents = new ArrayList<>();
    private String currentScreen;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Object[] {name, params});
    }
}
