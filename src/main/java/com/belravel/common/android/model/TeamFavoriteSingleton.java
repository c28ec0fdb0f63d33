package com.belravel.common.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's favorite team, kept in the default shared preferences under the keys the home
 * screen and the card constraints read.
 */
public enum TeamFavoriteSingleton {
    INSTANCE;

    public static final String PREF_ID = "Home activity shared prefs favorite team id";
    public static final String PREF_TRICODE = "Home activity shared prefs favorite team tricode";
    public static final String PREF_NAME = "Home activity shared prefs favorite team name";
    public static final String PREF_LAUNCH_URL = "Home activity shared prefs app launch ycurl";

    /** A null launch URL leaves the stored one as it is. */
    public void setFavorite(Context context, String tricode, String name, String id, String launchUrl) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_ID, id)
                .putString(PREF_TRICODE, tricode)
                .putString(PREF_NAME, name);
        if (launchUrl != null)
            editor.putString(PREF_LAUNCH_URL, launchUrl);
        editor.apply();
    }

    public void removeFavorite(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(PREF_ID)
                .remove(PREF_TRICODE)
                .remove(PREF_NAME)
                .remove(PREF_LAUNCH_URL)
                .apply();
    }
}
