package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Makes a game's teams tab: the two teams' line-ups.
 */
public class TeamsFragmentFactory {

	public static Fragment createFragment(String gameId, BoxScoreData.BoxState boxState) {
		return TeamsFragment.newInstance(gameId);
	}
}
