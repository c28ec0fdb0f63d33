package com.belravel.nba.mobile.gamestats.fragment;

import android.widget.LinearLayout;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * The hockey overview's scoring summary: the goals of each period, then the penalties of each
 * period in the same form.
 */
public class ScoringPlaysFragment extends ScoringFragment {

	public static final String TAG = "ScoringPlaysFragment";

	public static ScoringPlaysFragment newInstance(String gameId) {
		return withGameId(new ScoringPlaysFragment(), gameId);
	}

	@Override
	protected String getLoadingTag() {
		return TAG;
	}

	@Override
	protected void show(BoxScoreData data) {
		super.show(data);
		addPeriods((LinearLayout) getView(), data.penaltyPeriods);
	}
}
