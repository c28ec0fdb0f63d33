package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.injury.InjuryFragment;

/**
 * Makes the injuries tab of a game: the injury report of the game's teams, in a list of its own.
 */
public class InjuriesFragmentFactory {

	public static Fragment createFragment(String gameId) {
		return InjuryFragment.createFragment(2, gameId, true, null);
	}
}
