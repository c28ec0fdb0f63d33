/*
 * Keeps every action in shared static state guarded by the class lock: record stamps each action
 * with the next sequence number, and start also files it under a fresh string key in the open map.
 * Timed actions (requests, page and tab views) return that key, and the caller passes it back to
 * end them, which removes the action from the map. Instant events are marked loaded as they are
 * made and never get a key. Cards on screen and reported gallery tile ads are tracked in their own
 * lists until they are cleared.
 */
package com.belravel.common.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.util.DLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The app's own analytics: page views, loads, requests, tab views and events (AnalyticsAction), in
 * sessions, under the install's user id and the device's advertising id. The analytics service they
 * are reported to is not part of this project and is not rebuilt (stand-in behaviour): the actions
 * are numbered in the order they happen, and nothing is sent.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";
    private static final String PREFERENCES = "Analytics identifiers";
    private static final String KEY_USER_ID = "install id";

    public static boolean LOGGING = false;
    public static int RES_STRING_APP_ID;
    public static int RES_STRING_URL_REPORT;
    public static int RES_STRING_GAN_ID;
    public static String REPORT_VERSION;
    public static String CLIENT_ANALYTICS_VERSION;

    private static String userId;
    /**
     * Written by the lookup thread and read without the lock, so it is volatile to make the value
     * seen by other threads.
     */
    private static volatile String advertisingId;
    private static boolean hasSession;
    private static int sequence;
    /**
     * Counter for open-map keys, separate from sequence: the first timed action gets key "1"
     * whatever its sequence number is.
     */
    private static int keys;
    /**
     * Timed actions still running, by key; an entry leaves only through end().
     */
    private static final HashMap<String, AnalyticsAction> open = new HashMap<>();
    /** The cards on screen: their impressions, until the card goes off screen. */
    private static final ArrayList<AnalyticsAction> shownCards = new ArrayList<>();
    /**
     * Ad ids whose gallery tile click was already reported since the last reset.
     */
    private static final ArrayList<String> galleryTileAdsReported = new ArrayList<>();

    /** Reads (or makes) the install's user id and looks up the advertising id in the background. */
    public static void initAnalyticsIdentifiers(Context context) {
        // The application context lets the lookup thread run on without holding on to an activity.
        final Context appContext = context.getApplicationContext();
        getUserId(appContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure of the lookup is only logged, and advertisingId then stays null.
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                } catch (Throwable e) {
                    DLog.v(TAG, "No advertising id: " + e);
                }
            }
        }).start();
    }

    /** The install's id, made once and kept in preferences. */
    public static synchronized String getUserId(Context context) {
        if (userId == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            // The stored id wins, so the id stays the same across launches until the app's data is
            // cleared.
            userId = prefs.getString(KEY_USER_ID, null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                // apply() writes in the background; the id is already cached in userId for later
                // calls.
                prefs.edit().putString(KEY_USER_ID, userId).apply();
            }
        }
        return userId;
    }

    /** The device's advertising id; null until it has been looked up. */
    public static String getAdvertisingId() {
        return advertisingId;
    }

    /** The id actions are reported under: the advertising id, else the install's id. */
    public static String getAnalyticsId() {
        // Before the lookup finishes this is the install id, and null if getUserId has not run
        // yet.
        return advertisingId != null ? advertisingId : userId;
    }

    public static synchronized boolean hasCurrentSession() {
        return hasSession;
    }

    public static synchronized void startSession(Activity activity, boolean newSession) {
        // hasSession is only ever set to true here, so without newSession only the first call does
        // anything.
        if (newSession || !hasSession) {
            getUserId(activity);
            hasSession = true;
        }
    }

    private static synchronized AnalyticsAction record(AnalyticsAction action) {
        // Pre-increment, so the first action recorded gets 1, the next 2, and so on.
        action.setSequenceNum(++sequence);
        if (LOGGING) {
            DLog.v(TAG, action.getMajorType() + "|" + action.getMinorType() + "|" + action.getMajorResource() + "|" + action.getMinorResource());
        }
        return action;
    }

    private static synchronized String start(AnalyticsAction action) {
        record(action);
        String key = String.valueOf(++keys);
        open.put(key, action);
        return key;
    }

    private static synchronized AnalyticsAction end(String key) {
        // A null, unknown or already ended key gives null, so ending the same key twice does
        // nothing the second time.
        return key == null ? null : open.remove(key);
    }

    private static AnalyticsAction event(AnalyticsAction.ActionType type, String major, String minor, String typeMinor, String teamId) {
        // Events are marked loaded at once, so they have no open period and need no key.
        AnalyticsAction action = new AnalyticsAction(type, -1, major, minor, typeMinor, teamId);
        action.setLoaded();
        return record(action);
    }

    public static void registerEvent(String major, String minor, String event) {
        event(AnalyticsAction.ActionType.EVENT, major, minor, event, null);
    }

    public static void registerAction(String typeMajor, String typeMinor, String major, String minor) {
        AnalyticsAction action = new AnalyticsAction(typeMajor, -1, major, minor, typeMinor, null);
        action.setLoaded();
        record(action);
    }

    public static void registerExternalUrlLaunch(AnalyticsAction.ActionType type, String major) {
        // The given type becomes the major type, and the minor type is always the
        // EXTERNAL_URL_LAUNCH name.
        event(type, major, null, AnalyticsAction.ActionType.EXTERNAL_URL_LAUNCH.name(), null);
    }

    public static void registerBottomNavigationClickEvent(String title) {
        event(AnalyticsAction.ActionType.BOTTOM_NAV_ITEM_CLICK, null, null, title, null);
    }

    public static void registerCardViewClickEvent(String major, String minor, String typeMinor, String appId) {
        event(AnalyticsAction.ActionType.CARD_VIEW_CLICK, major, minor, typeMinor, null);
    }

    public static synchronized void registerCardViewOnScreenEvent(String major, String minor, String typeMinor, String appId) {
        // The event is kept so the matching off-screen call can mark it invisible later.
        shownCards.add(event(AnalyticsAction.ActionType.CARD_VIEW_IMP, major, minor, typeMinor, null));
    }

    /** Ends the on-screen time of the card most recently shown with these values. */
    public static synchronized void registerCardViewOffScreenEvent(String major, String minor, String typeMinor, String appId) {
        // Searches from the newest entry and stops at the first match, so two showings of the same
        // card need two off-screen calls.
        for (int i = shownCards.size() - 1; i >= 0; i--) {
            AnalyticsAction action = shownCards.get(i);
            if (same(major, action.getMajorResource()) && same(minor, action.getMinorResource())
                    && same(typeMinor, action.getMinorType())) {
                action.setInvisible();
                shownCards.remove(i);
                return;
            }
        }
    }

    private static boolean same(String given, String stored) {
        // A null argument counts as "" and matches only a stored empty string; a stored null never
        // matches.
        return (given == null ? "" : given).equals(stored);
    }

    public static void registerMediaItemClickEvent(String major, String minor, String id, String teamId) {
        event(AnalyticsAction.ActionType.MEDIA_CLICK, major, minor, id, teamId);
    }

    public static void registerInlineClickEvent(String major, String minor, String adId, String appId) {
        event(AnalyticsAction.ActionType.INLINE_CLICK, major, minor, adId, null);
    }

    public static void registerInlineImpressionEvent(String major, String minor, String adId, String teamId, boolean isDfp) {
        event(isDfp ? AnalyticsAction.ActionType.DFP_INLINE_IMP : AnalyticsAction.ActionType.INLINE_IMP, major, minor, adId, teamId);
    }

    public static void registerSponsoredMediaImpressionEvent(String major, String minor, String mediaId, String teamId) {
        event(AnalyticsAction.ActionType.AD_SPO_MED_IMP, major, minor, mediaId, teamId);
    }

    public static void registerParallaxAdImpression(String major, String minor, String url, String teamId) {
        event(AnalyticsAction.ActionType.AD_PARALLAX_IMP, major, minor, url, teamId);
    }

    public static void registerParallaxAdClick(String major, String minor, String url, String teamId) {
        event(AnalyticsAction.ActionType.AD_PARALLAX_CLICK, major, minor, url, teamId);
    }

    /** A gallery tile ad's click is reported once per gallery visit (until resetGalleryTileAds). */
    public static void registerGalleryTileAdClickEvent(String major, String minor, String adId, String teamId) {
        // The check and the add happen under one lock so two threads cannot both report the same
        // id; the event itself is recorded outside it.
        synchronized (AnalyticsManager.class) {
            if (galleryTileAdsReported.contains(adId)) {
                return;
            }
            galleryTileAdsReported.add(adId);
        }
        event(AnalyticsAction.ActionType.AD_PHOTO_GALLERY_CLICK, major, minor, adId, teamId);
    }

    public static synchronized void resetGalleryTileAds() {
        galleryTileAdsReported.clear();
    }

    public static void registerPlayerFavorite(String major, String minor, String playerId) {
        event(AnalyticsAction.ActionType.PLAYER_FAV, major, minor, playerId, null);
    }

    public static void registerPlayerUnFavorite(String major, String minor, String playerId) {
        event(AnalyticsAction.ActionType.PLAYER_UNFAV, major, minor, playerId, null);
    }

    public static void registerTeamFavorite(String major, String minor, String teamId) {
        event(AnalyticsAction.ActionType.TEAM_FAV, major, minor, teamId, null);
    }

    public static void registerTeamUnFavorite(String major, String minor, String teamId) {
        event(AnalyticsAction.ActionType.TEAM_UNFAV, major, minor, teamId, null);
    }

    /** Starts timing a request; the key ends it (endRequest) or marks it failed (errorRequest). */
    public static String startRequest(String major, String minor, String label) {
        return start(new AnalyticsAction(AnalyticsAction.ActionType.REQUEST, -1, major, minor, label, null));
    }

    public static void endRequest(String key) {
        // Ends the request whether or not it is found; only a found action is marked loaded.
        AnalyticsAction action = end(key);
        if (action != null) {
            action.setLoaded();
        }
    }

    public static void errorRequest(String key, int code) {
        AnalyticsAction action = end(key);
        if (action != null) {
            // The status code is stored as text, e.g. 404 becomes "404"; the action is removed but
            // not marked loaded.
            action.setErrorType(String.valueOf(code));
        }
    }

    /** Starts a page view; endPageLoad marks it loaded, endPageView marks it left. */
    public static String startPageView(String major, String minor, String gan, String teamId) {
        return start(new AnalyticsAction(AnalyticsAction.ActionType.PAGE_VIEW, -1, major, minor, gan, teamId));
    }

    public static synchronized void endPageLoad(String key) {
        // get rather than remove: the page stays open so endPageView can still end it with the
        // same key.
        AnalyticsAction action = key == null ? null : open.get(key);
        if (action != null) {
            action.setLoaded();
        }
    }

    public static void endPageView(String key) {
        AnalyticsAction action = end(key);
        if (action != null) {
            // A page left before endPageLoad ran is marked loaded at the moment it is left, then
            // invisible.
            if (action.getTimeResponse() == null) {
                action.setLoaded();
            }
            action.setInvisible();
        }
    }

    public static String startTabView(String major, String minor, String tabTitle) {
        return start(new AnalyticsAction(AnalyticsAction.ActionType.TAB_VIEW, -1, major, minor, tabTitle, null));
    }

    public static void endTabView(String key) {
        // Tab views share the page view ending, including the load mark when none was set.
        endPageView(key);
    }
}
