package com.belravel.nba.mobile.home.recycler.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the media filters the user picked for each favourite player (by the player's name) on the
 * device, so a player's feed opens with the same filters next time.
 */
public class FavoritePlayerMediaFilterHelper {

    private static final String PREFS = "favorite_player_media_filters";

    private final SharedPreferences prefs;

    public FavoritePlayerMediaFilterHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The filter tags kept for that player; empty when none were kept. */
    public ArrayList<String> getCachedUserSelectedFilters(String playerName) {
        String json = prefs.getString(playerName, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void cacheUserSelectedCategories(List<String> categories, String playerName) {
        prefs.edit().putString(playerName, new Gson().toJson(categories)).apply();
    }
}
