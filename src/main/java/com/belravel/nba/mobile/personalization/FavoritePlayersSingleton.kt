package com.belravel.nba.mobile.personalization

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

import com.belravel.nba.mobile.util.config.Config
import com.belravel.xfl.league.R

/**
 * The user's favorite players: their ids, kept in the default shared preferences as one
 * comma-separated string (as the FAV_PLAYERS link gives them). Null until favorites are first saved.
 */
object FavoritePlayersSingleton {

    const val PREF_FAVORITE_PLAYER_IDS = "Favorite players shared prefs player ids"

    fun getPrefsFavoritePlayerIds(context: Context?): ArrayList<String>? {
        if (context == null) return null
        val stored = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PREF_FAVORITE_PLAYER_IDS, null) ?: return null
        return if (stored.isEmpty()) ArrayList() else ArrayList(stored.split(","))
    }

    fun setPrefsFavoritePlayerIds(context: Context, ids: List<String>) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(PREF_FAVORITE_PLAYER_IDS, TextUtils.join(",", ids))
            .apply()
    }

    /** True while another favorite may be added: no limit (Config.HAS_FAV_PLAYER_LIMIT off), or fewer than fav_player_max_count saved. */
    fun canAddFavoritePlayer(context: Context?): Boolean {
        if (context == null) return false
        if (!Config.HAS_FAV_PLAYER_LIMIT) return true
        val count = getPrefsFavoritePlayerIds(context)?.size ?: 0
        return count < context.resources.getInteger(R.integer.fav_player_max_count)
    }
}
