/*
 * Hosts the sorted roster card list. onCreate reads the team id, player preset and sort-button
 * flag from the launching intent, using defaults for any missing extra, and places a
 * RedesignSortRosterFragment built from them into rootView. Analytics report the fixed major
 * PLAYER_CARDS, with the raw team id extra as the minor.
 */
package com.belravel.nba.mobile.roster

import android.os.Bundle
import android.text.TextUtils
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.xfl.league.R

class RedesignedSortRosterActivity : YinzMenuActivity() {

    private var showSortButtons: Boolean = true
    private var playerPreset: String = "NFL_F1"
    private var teamId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_list_activity)

        // A title the base class already holds is kept; the roster string is used only when it is
        // empty.
        if(TextUtils.isEmpty(mTitle)) {
            mTitle = resources.getString(R.string.redesign_roster)
        }

        showSortButtons = if (intent.hasExtra(EXTRA_SHOW_SORT_BUTTONS)) intent.getBooleanExtra(EXTRA_SHOW_SORT_BUTTONS, true) else true
        teamId = if(intent.hasExtra(EXTRA_TEAM_ID)) "${intent.getStringExtra(EXTRA_TEAM_ID)}" else ""
        playerPreset = if(intent.hasExtra(EXTRA_PLAYER_PRESET)) "${intent.getStringExtra(EXTRA_PLAYER_PRESET)}" else "NFL_F1"

        val fragment = RedesignSortRosterFragment.getInstance(teamId, playerPreset, showSortButtons)
        // On recreation, replace swaps out the restored fragment in rootView instead of stacking a
        // second one.
        supportFragmentManager.beginTransaction().replace(R.id.rootView, fragment).commit()

    }

    override fun getAnalyticsMinorString(): String? {
        return intent.getStringExtra(EXTRA_TEAM_ID)
    }

    override fun getAnalyticsMajorString(): String {
        return "PLAYER_CARDS"
    }

    companion object {
        val EXTRA_SHOW_SORT_BUTTONS = "show_sort_buttons"
        const val EXTRA_TEAM_ID: String = "team_id"
        const val EXTRA_PLAYER_PRESET: String = "loading path"
    }
}
