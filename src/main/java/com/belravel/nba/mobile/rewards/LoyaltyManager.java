package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The loyalty programme: reports the user's actions (opening the app, reading, sharing, ...) to the loyalty
 * server (SERVER_URL, from the YCLoyalty config) and opens its hub (HUB_URL) in the in-app browser.
 */
public class LoyaltyManager {

    public static boolean YC_LOYALTY_ENABLED = false;
    public static String HUB_URL = "";
    public static String SERVER_URL = "";

    public enum UserActionType { OPEN_APP, VIEW_ARTICLE, VIEW_BOX_SCORE, LISTEN_POD, SHARE_CONTENT, TWEET }

    public static class UserAction {
        public final UserActionType type;
        public final String title;
        public final String id;

        public UserAction(UserActionType type) {
            this(type, "", "");
        }

        public UserAction(UserActionType type, String title, String id) {
            this.type = type;
            this.title = title == null ? "" : title;
            this.id = id == null ? "" : id;
        }
    }

    private static OkHttpClient client;
    private static boolean gameIsActive;
    private static boolean gameday;

    public static void init(Context context) {
        if (client == null) client = new OkHttpClient();
    }

    public static void setGameIsActive(boolean active) {
        gameIsActive = active;
    }

    /** Sends the action to the loyalty server; nothing is sent while the programme is off. */
    /** Whether today is a game day (the home feed tells it); reported with each action. */
    public static void setGameday(boolean isGameday) {
        gameday = isGameday;
    }

    public static void reportAction(Context context, UserAction action) {
        if (!YC_LOYALTY_ENABLED || TextUtils.isEmpty(SERVER_URL)) return;
        init(context);
        Request request = new Request.Builder()
                .url(SERVER_URL)
                .post(new FormBody.Builder()
                        .add("action", action.type.name())
                        .add("title", action.title)
                        .add("id", action.id)
                        .add("game_active", String.valueOf(gameIsActive))
                        .add("gameday", String.valueOf(gameday))
                        .build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.v("Loyalty", "Action not reported: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** The hub's landing page in the in-app browser. */
    public static Intent initLandingPage(Context context, boolean newTask) {
        return initUserHub(context, newTask, false, "");
    }

    public static Intent initUserHub(Context context, boolean newTask, boolean clearTop, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, HUB_URL);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
