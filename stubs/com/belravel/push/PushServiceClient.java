package com.belravel.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push-notification service (device registration and topic subscriptions), which can't be had
 * here: it hands this device a token of its own and keeps the topics the device subscribed to on the device.
 */
public class PushServiceClient {

    private final SharedPreferences prefs;

    public PushServiceClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_service_stand_in", Context.MODE_PRIVATE);
    }

    /** Registers the device and returns its token. */
    public String register() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    public void unregister() {
        prefs.edit().clear().apply();
    }

    public void setSubscribed(String topic, boolean subscribed) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
        if (subscribed) topics.add(topic); else topics.remove(topic);
        prefs.edit().putStringSet("topics", topics).apply();
    }
}
