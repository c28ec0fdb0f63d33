package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.plays.TabletPlayByPlayFragment;

/**
 * Makes the fragment of a game's play-by-play tab from its box score. The tab shows the game that its screen was
 * opened with (the box feed may carry no Id).
 */
public class PlayByPlayFragmentFactory {

	public static Fragment createFragment(BoxScoreData data) {
		return TabletPlayByPlayFragment.newInstance(null);
	}
}
