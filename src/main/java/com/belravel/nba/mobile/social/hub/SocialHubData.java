package com.belravel.nba.mobile.social.hub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The social hub feed (JSON) of one team of an app: its posts, in feed order. The feed is either
 * an array of posts or an object holding them under "posts".
 */
public class SocialHubData extends ArrayList<JSONObject> {

    public final String teamId;
    public final String appId;

    /** Throws JSONException when the feed is not such JSON. */
    public SocialHubData(String json, String teamId, String appId) throws JSONException {
        this.teamId = teamId;
        this.appId = appId;
        String trimmed = json == null ? "" : json.trim();
        JSONArray posts = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            add(posts.getJSONObject(i));
        }
    }
}
