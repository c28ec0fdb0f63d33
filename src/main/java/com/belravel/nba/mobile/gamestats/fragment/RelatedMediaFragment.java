package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * The media related to a game, under its overview: the game's default media feed as a list.
 */
public class RelatedMediaFragment extends NewsFragment {

	public static Fragment createFragment(String gameId) {
		return withArguments(new RelatedMediaFragment(), gameId, null, null);
	}
}
