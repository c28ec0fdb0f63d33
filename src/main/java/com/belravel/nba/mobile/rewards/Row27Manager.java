package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.text.TextUtils;

import com.belravel.common.android.util.DLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Row 27 rewards service: asks it for a reward when the user does a rewarded action. The site, vendor and key
 * come from the Row27 config; the requests go to the loyalty server.
 */
public class Row27Manager {

    public static boolean ROW_27_SERVICE_ENABLED = false;
    public static String SITE_ID = "";
    public static String VENDOR_ID = "";
    public static String SECRET_KEY = "";

    public enum RewardedAction { OPEN_APP }

    private static OkHttpClient client;

    public static void init(Context context) {
        if (client == null) client = new OkHttpClient();
    }

    public static void requestReward(RewardedAction action) {
        if (!ROW_27_SERVICE_ENABLED || client == null || TextUtils.isEmpty(LoyaltyManager.SERVER_URL)) return;
        Request request = new Request.Builder().url(LoyaltyManager.SERVER_URL)
                .post(new FormBody.Builder().add("site_id", SITE_ID).add("vendor_id", VENDOR_ID)
                        .add("key", SECRET_KEY).add("action", action.name()).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.v("Row27Manager", "Reward not requested: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
