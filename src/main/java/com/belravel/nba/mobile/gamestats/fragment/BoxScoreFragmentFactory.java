package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the fragment of a game's player box score (the players' stats, team by team).
 */
public class BoxScoreFragmentFactory {

	public static Fragment createFragment(String gameId) {
		return BoxPlayersFragment.newInstance(gameId);
	}
}
