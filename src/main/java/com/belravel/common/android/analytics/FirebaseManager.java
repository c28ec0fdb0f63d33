/*
 * Sends screen-view and card impression and click events to Firebase Analytics through static
 * methods and shared static state. initializeFirebaseAnalytics must run first: it stores the
 * FirebaseAnalytics instance and sets isInitialized, and until then each track method returns
 * without logging. Empty or null text is replaced with "nil" before being put into a Bundle. Event
 * names and bundle keys come from enum name() values, so renaming a constant changes what is sent.
 */
package com.belravel.common.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belravel.common.android.util.DLog;

public class FirebaseManager {

    private static final String TAG = "FirebaseManager";
    public static boolean FIREBASE_ENABLED = false;
    /**
     * Guard read at the top of each track method, so calls made before initialization are dropped
     * rather than reaching a null mFirebaseAnalytics.
     */
    private static boolean isInitialized = false;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Placeholder used wherever TextUtils.isEmpty reports a null or empty argument.
     */
    private static String nilString = "nil";

    /**
     * Each constant's name() is sent verbatim as the Firebase event name. In this class, only
     * screenView, ctaImpression and cta are logged.
     */
    private enum EventName {
        screenView,
        firstOpen,
        deepLinkOpen,
        appForeground,
        appBackground,
        appUpdate,
        accountCreationAttempt,
        accountCreationSuccess,
        accountCreationFailure,
        loginAttempt,
        loginSuccess,
        loginFailure,
        socialClick,
        userNavigation,
        appSearch,
        searchClick,
        ctaImpression,
        cta,
        videoImpression,
        videoPlay,
        videoPause,
        videoProgress,
        videoComplete
    }

    /**
     * Names used as Bundle keys for the event parameters.
     */
    private enum EventProperties {
        screenName,
        screenType,
        clickText
    }

    /**
     * Initialize Firebase analytics.
     * Sets the isInitialized flag; tracking calls are ignored until this method is called.
     */
    public static void initializeFirebaseAnalytics(Application application) {
        DLog.v(TAG, "Initialize Firebase Analytics");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        isInitialized = true;
    }

    /**
     * Replaces an empty pageName with "nil" but leaves pageHierarchy unchanged, so screenType can
     * be put into the bundle as null. The method sets the current screen on Firebase before
     * logging screenView. A null activity logs a debug line and sends nothing.
     */
    public static void trackScreenView(Activity activity, String pageName, String pageHierarchy) {
        if (!isInitialized) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = nilString;
        }
        if (activity != null) {
            DLog.v(TAG, "Track Firebase event for page: " + pageName + " and activity: " + activity.getLocalClassName());
            Bundle bundle = new Bundle();
            bundle.putString(EventProperties.screenName.name(), pageName);
            bundle.putString(EventProperties.screenType.name(), pageHierarchy);
            mFirebaseAnalytics.setCurrentScreen(activity, pageName, null /*class override*/);
            mFirebaseAnalytics.logEvent(EventName.screenView.name(), bundle);
        } else {
            DLog.v(TAG, "Cant Track Firebase screen view event since activity is null");
        }
    }

    /**
     * Needs no Activity. All three arguments fall back to "nil", so the call ("", null, "Buy")
     * logs ctaImpression with screenName "nil", screenType "nil" and clickText "Buy".
     */
    public static void trackCardImpression(String pageName, String pageHierarchy, String clickText) {
        if (!isInitialized) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = nilString;
        }
        if (TextUtils.isEmpty(pageHierarchy)) {
            pageHierarchy = nilString;
        }
        if (TextUtils.isEmpty(clickText)) {
            clickText = nilString;
        }

        DLog.v(TAG, "Track Firebase event for card impression: " + pageName + " clickText: " + clickText);
        Bundle bundle = new Bundle();
        bundle.putString(EventProperties.screenName.name(), pageName);
        bundle.putString(EventProperties.screenType.name(), pageHierarchy);
        bundle.putString(EventProperties.clickText.name(), clickText);
        mFirebaseAnalytics.logEvent(EventName.ctaImpression.name(), bundle);
    }

    /**
     * Builds the same three parameters as trackCardImpression, with the same "nil" fallbacks, but
     * logs them under the cta event name.
     */
    public static void trackCardClick(String pageName, String pageHierarchy, String clickText) {
        if (!isInitialized) {
            return;
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = nilString;
        }
        if (TextUtils.isEmpty(pageHierarchy)) {
            pageHierarchy = nilString;
        }
        if (TextUtils.isEmpty(clickText)) {
            clickText = nilString;
        }

        DLog.v(TAG, "Track Firebase event for card click: " + pageName + " clickText: " + clickText);
        Bundle bundle = new Bundle();
        bundle.putString(EventProperties.screenName.name(), pageName);
        bundle.putString(EventProperties.screenType.name(), pageHierarchy);
        bundle.putString(EventProperties.clickText.name(), clickText);
        mFirebaseAnalytics.logEvent(EventName.cta.name(), bundle);
    }
}
