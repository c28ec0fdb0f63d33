package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerTable;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotBreakdown;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerTeam;
import com.belravel.xfl.league.R;

/**
 * The shot tracker tab of a game: the shooting table (free throws, twos, threes) of the game's
 * shot tracker feed, for all players. Inside the game overview it tells the overview when it has
 * loaded.
 */
public class ShotTrackerFragment extends GameStatsTabFragment {

	/** The tag the game overview knows this part by. */
	public static final String TAG = "ShotTrackerFragment";

	private ShotTrackerData data;
	private ShotTrackerTable table;

	public static Fragment newInstance(String gameId) {
		return withGameId(new ShotTrackerFragment(), gameId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(inflater.getContext());
		table = new ShotTrackerTable(inflater.getContext());
		scroll.addView(table);
		return scroll;
	}

	@Override
	public int getType() {
		return GameStatsTabActivity.Type.SHOT_TRACKER;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_TRACKER;
	}

	@Override
	protected void loadWithNode(int id, Node node) {
		data = new ShotTrackerData(node, gameId);
		// The teams' made/attempted lines over the whole game, as the shot tracker screen fills them (paint and twos as one).
		for (ShotTrackerTeam team : new ShotTrackerTeam[]{data.awayTeam, data.homeTeam}) {
			team.setStatsForFilters(line(team.freeThrowBreakdown), line(team.paintBreakdown, team.twoBreakdown), line(team.threeBreakdown));
		}
	}

	/** Made/attempted over every quarter of the breakdowns, e.g. "14/25". */
	private static String line(ShotBreakdown... breakdowns) {
		int made = 0, attempted = 0;
		for (ShotBreakdown breakdown : breakdowns) {
			for (ShotTrackerShot.Quarter quarter : ShotTrackerShot.Quarter.values()) {
				made += breakdown.getQuarter(quarter)[0];
				attempted += breakdown.getQuarter(quarter)[1];
			}
		}
		return made + "/" + attempted;
	}

	@Override
	protected void populate(int id) {
		if (data != null && table != null) table.setData(data, null);
		if (getParentFragment() instanceof LoadingCompleteListener) {
			((LoadingCompleteListener) getParentFragment()).onLoadingComplete(TAG);
		}
	}
}
