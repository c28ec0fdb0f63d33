package com.belravel.common.android.analytics;

import android.content.Context;

import com.belravel.common.android.util.DLog;

import java.util.Map;

/**
 * The app's Adobe analytics reporting (page and tab views, splash, audio and video heartbeats),
 * switched on by the Adobe config. The Adobe service is not part of this project and is not rebuilt
 * (stand-in behaviour): calls are only logged, while the heartbeat keeps its play position.
 */
public class AdobeManager {

    private static final String TAG = "AdobeManager";

    public static boolean ADOBE_ENABLED = false;
    public static boolean HEARTBEAT_ENABLED = false;
    public static int RESOURCE_ID_ADOBE_SECTIONS_CONFIG = 0;

    private static String siteName;
    private static double audioPosition;

    /**
     * A screen that reports its page view only once its extra variables are ready: it calls
     * loadedAdobeExtraVarsReady() itself.
     */
    public interface LoadingAdobeTracker {
    }

    public static void init(Context context, String site, String launchCode) {
        siteName = site;
        DLog.v(TAG, "init " + site);
    }

    public static void trackPageView(String major, String minor, Map<String, String> extraVars) {
        log("page view " + major + "|" + minor);
    }

    public static void trackTabView(String major, String minor, String tabTitle) {
        log("tab view " + major + "|" + minor + "|" + tabTitle);
    }

    public static void trackSplashShown() {
        log("splash shown");
    }

    public static void trackHeartbeatVideoUnload() {
        log("video unload");
    }

    public static void trackAudioHeartbeatLoad(String major, String title, String id, double length) {
        audioPosition = 0;
        log("audio load " + major + "|" + title + "|" + id + "|" + length);
    }

    public static void updateAudioHeartbeatTime(double position) {
        audioPosition = position;
    }

    public static void trackAudioHeartbeatPlay() {
        log("audio play at " + audioPosition);
    }

    public static void trackAudioHeartbeatPause() {
        log("audio pause at " + audioPosition);
    }

    public static void trackAudioHeartbeatComplete() {
        log("audio complete");
    }

    public static void trackAudioHeartbeatUnload() {
        log("audio unload");
    }

    public static void trackAudioHeartbeatSeekStart() {
        log("audio seek start at " + audioPosition);
    }

    public static void trackAudioHeartbeatSeekEnd() {
        log("audio seek end at " + audioPosition);
    }

    public static void trackAudioHeartbeatBufferStart() {
        log("audio buffer start");
    }

    public static void trackAudioHeartbeatBufferEnd() {
        log("audio buffer end");
    }

    private static void log(String event) {
        if (ADOBE_ENABLED) {
            DLog.v(TAG, event);
        }
    }
}
