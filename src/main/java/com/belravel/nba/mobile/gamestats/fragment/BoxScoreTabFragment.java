package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;

/**
 * The team stats tab of a game: the teams' stats compared side by side.
 */
public class BoxScoreTabFragment extends HeadToHeadFragment {

	public static Fragment newInstance(String gameId) {
		return withGameId(new BoxScoreTabFragment(), gameId);
	}

	@Override
	public int getType() {
		return GameStatsTabActivity.Type.TEAM_STATS;
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}
}
