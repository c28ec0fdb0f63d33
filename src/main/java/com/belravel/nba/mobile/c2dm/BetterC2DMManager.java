package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.push.PushServiceClient;
import com.belravel.xfl.league.R;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Push notifications: the user's opt-in, the device's registration with the push service, and the notification
 * tags (topics) the user turned on. The tags on offer come from the notification tags feed (notification_tags_url):
 * {@code <NotificationTags><Tag .../>...<Team TriCode="..." Id="..."><Tag .../></Team></NotificationTags>}. Which tags
 * are on is kept on the device and sent to the push service.
 */
public class BetterC2DMManager {

    public enum C2DMCode {
        REGISTRATION_SUCCESS, REGISTRATION_ERROR_GENERAL, REGISTRATION_ERROR_DEVICE_ID,
        UNREGISTRATION_SUCCESS, UNREGISTRATION_ERROR_GENERAL
    }

    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);

        void onRegistrationError(C2DMCode code);

        void onSettingsUpdateSuccess();

        void onSettingsUpdateError();
    }

    private static final String PREFS = "better_c2dm_manager";
    private static final String KEY_OPTED_IN = "opted_in";
    private static final String KEY_ACKED = "acked";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TAGS = "enabled_tags";
    private static final String KEY_TOUCHED = "touched_tags";
    private static final String KEY_PLAYERS = "favorite_players";
    private static final String KEY_PLAYER_PUSH = "player_push";
    private static final String PLAYER_TAG_PREFIX = "PLAYER_";

    public static boolean HAS_OPTED_IN = false;
    public static boolean HAS_ACKED = false;
    public static boolean playerPushEnabled = false;

    private static SharedPreferences prefs;
    private static PushServiceClient pushService;
    private static Node tagsNode = new Node();
    private static NotificationTags tagData;
    private static RegistrationListener pending;

    /** Reads the stored state and loads the tags on offer (on a background thread). */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        pushService = new PushServiceClient(app);
        HAS_OPTED_IN = prefs.getBoolean(KEY_OPTED_IN, false);
        HAS_ACKED = prefs.getBoolean(KEY_ACKED, false);
        playerPushEnabled = prefs.getBoolean(KEY_PLAYER_PUSH, false);
        final String url = app.getString(R.string.notification_tags_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadTags(url);
            }
        }).start();
    }

    private static void loadTags(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Node node = response.isSuccessful() ? NodeFactory.nodeFromBytes(response.body().bytes()) : null;
            if (node != null) {
                synchronized (BetterC2DMManager.class) {
                    tagsNode = node;
                    tagData = null;
                }
            }
        } catch (Exception e) {
            DLog.e("Unable to load the notification tags", e);
        }
    }

    /** The league's tags, each enabled as the user left it (or as its default, until the user changed it). */
    public static synchronized NotificationTags getTagData() {
        if (tagData == null) tagData = withState(new NotificationTags(tagsNode));
        return tagData;
    }

    public static NotificationTags getTeamTagData(String triCode) {
        return getTeamTagData(triCode, null);
    }

    /** The tags of one team (by tricode, and by id when one is given). */
    public static synchronized NotificationTags getTeamTagData(String triCode, String teamId) {
        for (Node team : tagsNode.getChildrenWithName("Team")) {
            if (team.getAttributeWithName("TriCode").equalsIgnoreCase(triCode)
                    && (teamId == null || teamId.equals(team.getAttributeWithName("Id")) || !team.hasAttributeWithName("Id"))) {
                return withState(new NotificationTags(team));
            }
        }
        return new NotificationTags(new Node());
    }

    private static NotificationTags withState(NotificationTags tags) {
        Set<String> on = stored(KEY_TAGS);
        Set<String> touched = stored(KEY_TOUCHED);
        for (NotificationTag tag : tags) {
            if (touched.contains(tag.tag_id)) tag.enabled = on.contains(tag.tag_id);
        }
        return tags;
    }

    /** Every tag that is on, the favourite players' included. */
    public static Set<String> getAllTags() {
        Set<String> all = new HashSet<>();
        if (prefs == null) return all;
        for (NotificationTag tag : getTagData()) if (tag.enabled) all.add(tag.tag_id);
        all.addAll(stored(KEY_TAGS));
        return all;
    }

    /** Whether the tag is on (as updateSetting turned it on). */
    public static boolean isPushTagRegistered(String tagId) {
        return prefs != null && stored(KEY_TAGS).contains(tagId);
    }

    public static boolean isRegistered() {
        return prefs != null && prefs.getString(KEY_TOKEN, null) != null;
    }

    /** Turns push notifications on (registering the device) or off (unregistering it). */
    public static void optIn(boolean enable, RegistrationListener listener) {
        pending = listener;
        if (prefs == null) {
            report(listener, false, enable ? C2DMCode.REGISTRATION_ERROR_GENERAL : C2DMCode.UNREGISTRATION_ERROR_GENERAL);
            return;
        }
        if (enable) {
            String token = pushService.register();
            if (token == null) {
                report(listener, false, C2DMCode.REGISTRATION_ERROR_DEVICE_ID);
                return;
            }
            HAS_OPTED_IN = true;
            prefs.edit().putString(KEY_TOKEN, token).putBoolean(KEY_OPTED_IN, true).apply();
            for (String tag : getAllTags()) pushService.setSubscribed(tag, true);
            report(listener, true, C2DMCode.REGISTRATION_SUCCESS);
        } else {
            pushService.unregister();
            HAS_OPTED_IN = false;
            prefs.edit().remove(KEY_TOKEN).putBoolean(KEY_OPTED_IN, false).apply();
            report(listener, true, C2DMCode.UNREGISTRATION_SUCCESS);
        }
    }

    private static void report(RegistrationListener listener, boolean success, C2DMCode code) {
        if (listener == null) return;
        if (success) listener.onRegistrationSuccess(code); else listener.onRegistrationError(code);
    }

    public static void updateSetting(String tagId, boolean enabled, RegistrationListener listener) {
        updateSetting(new String[]{tagId}, new boolean[]{enabled}, listener);
    }

    /** As updateSetting(tagId, enabled, listener); without withPushService only the device keeps the change. */
    public static void updateSetting(String tagId, boolean enabled, RegistrationListener listener, boolean withPushService) {
        updateSetting(new String[]{tagId}, new boolean[]{enabled}, listener, withPushService);
    }

    /** Turns each tag on or off as given, on the device and with the push service. */
    public static void updateSetting(String[] tagIds, boolean[] enabled, RegistrationListener listener) {
        updateSetting(tagIds, enabled, listener, true);
    }

    private static void updateSetting(String[] tagIds, boolean[] enabled, RegistrationListener listener, boolean withPushService) {
        if (!isRegistered()) {
            if (listener != null) listener.onSettingsUpdateError();
            return;
        }
        Set<String> on = stored(KEY_TAGS);
        Set<String> touched = stored(KEY_TOUCHED);
        for (int i = 0; i < tagIds.length; i++) {
            touched.add(tagIds[i]);
            if (enabled[i]) on.add(tagIds[i]); else on.remove(tagIds[i]);
            if (withPushService) pushService.setSubscribed(tagIds[i], enabled[i]);
        }
        prefs.edit().putStringSet(KEY_TAGS, on).putStringSet(KEY_TOUCHED, touched).apply();
        synchronized (BetterC2DMManager.class) {
            tagData = null;
        }
        if (listener != null) listener.onSettingsUpdateSuccess();
    }

    public static void updateTeamSetting(String triCode, String teamId, String tagId, boolean enabled, RegistrationListener listener) {
        updateSetting(tagId, enabled, listener);
    }

    public static void updateTeamSetting(String triCode, String[] tagIds, boolean[] enabled, RegistrationListener listener) {
        updateSetting(tagIds, enabled, listener);
    }

    public static void addFavoritePlayer(FavoritePlayer player, RegistrationListener listener) {
        Set<String> players = stored(KEY_PLAYERS);
        players.add(player.playerID);
        if (prefs != null) prefs.edit().putStringSet(KEY_PLAYERS, players).apply();
        if (playerPushEnabled) updateSetting(PLAYER_TAG_PREFIX + player.playerID, true, listener);
    }

    public static void removeFavoritePlayer(FavoritePlayer player, RegistrationListener listener) {
        Set<String> players = stored(KEY_PLAYERS);
        players.remove(player.playerID);
        if (prefs != null) prefs.edit().putStringSet(KEY_PLAYERS, players).apply();
        updateSetting(PLAYER_TAG_PREFIX + player.playerID, false, listener);
    }

    /** Turns the favourite players' tags on or off as playerPushEnabled says. */
    public static void addRemovePlayerPush() {
        prefs.edit().putBoolean(KEY_PLAYER_PUSH, playerPushEnabled).apply();
        Set<String> players = stored(KEY_PLAYERS);
        String[] tags = new String[players.size()];
        boolean[] enabled = new boolean[players.size()];
        int i = 0;
        for (String id : players) {
            tags[i] = PLAYER_TAG_PREFIX + id;
            enabled[i++] = playerPushEnabled;
        }
        updateSetting(tags, enabled, null);
    }

    /** Whether the user gets the pushes sent to the venue's geofence: opted in, with a geofenced tag on. */
    public static boolean geofencedPushEnabled(Context context) {
        if (!HAS_OPTED_IN || prefs == null) return false;
        for (NotificationTag tag : getTagData()) {
            if (tag.geofenced && tag.enabled) return true;
        }
        return false;
    }

    /** The user answered the opt-in prompt. */
    public static void onAcked() {
        HAS_ACKED = true;
        if (prefs != null) prefs.edit().putBoolean(KEY_ACKED, true).apply();
    }

    /** Forgets the screen waiting for a registration result. */
    public static void clearState() {
        pending = null;
    }

    /** Nothing is stored before init (an app with notifications off never calls it). */
    private static Set<String> stored(String key) {
        if (prefs == null) return new HashSet<>();
        return new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
    }
}
