/*
 * Shows the box score feed as a head-to-head: a label row with both tri-codes, then one
 * LinearGraphStatView per stat, section after section. The analytics major and minor strings come
 * from the arguments that newInstance sets, and the parent is told under TAG when showing is done.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

/**
 * The overview's head-to-head: the teams' tri-codes (away left, home right), then one graph per
 * team stat in the teams' colours, a gap between stat sections. It reports to analytics under
 * the major and minor strings its screen gives it.
 */
public class HeadToHeadFragment extends GameChildFragment {

	public static final String TAG = "HeadToHeadFragment";

	private static final String ARG_MAJOR = "Head to head fragment analytics major";
	private static final String ARG_MINOR = "Head to head fragment analytics minor";

	public static HeadToHeadFragment newInstance(String gameId, String analyticsMajor, String analyticsMinor) {
		// withGameId already creates the arguments bundle, so the analytics strings are added to
		// that same bundle.
		HeadToHeadFragment fragment = withGameId(new HeadToHeadFragment(), gameId);
		fragment.getArguments().putString(ARG_MAJOR, analyticsMajor);
		fragment.getArguments().putString(ARG_MINOR, analyticsMinor);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is a bare vertical layout; show() casts getView() back to it and fills it.
		LinearLayout graphs = new LinearLayout(inflater.getContext());
		graphs.setOrientation(LinearLayout.VERTICAL);
		return graphs;
	}

	@Override
	public String getAnalyticsMajorString() {
		return getArguments().getString(ARG_MAJOR);
	}

	@Override
	public String getAnalyticsMinorString() {
		return getArguments().getString(ARG_MINOR);
	}

	@Override
	protected String getLoadingTag() {
		return TAG;
	}

	@Override
	protected void show(BoxScoreData data) {
		LinearLayout graphs = (LinearLayout) getView();
		// show can run again after a reload, so the old label row and graphs are dropped first.
		graphs.removeAllViews();
		View labels = inflate.inflate(R.layout.box_graph_labels, graphs, false);
		((TextView) labels.findViewById(R.id.box_score_graph_away_team)).setText(data.awayTeam.triCode.toUpperCase());
		((TextView) labels.findViewById(R.id.box_score_graph_home_team)).setText(data.homeTeam.triCode.toUpperCase());
		graphs.addView(labels);
		// Each team's primary colour is looked up by tri-code once and then passed to every graph.
		int awayColor = LogoFactory.primaryColorIntForTriCode(data.awayTeam.triCode);
		int homeColor = LogoFactory.primaryColorIntForTriCode(data.homeTeam.triCode);
		for (int s = 0; s < data.statsSections.size(); s++) {
			for (BoxScoreStat stat : data.statsSections.get(s).stats) {
				LinearGraphStatView graph = new LinearGraphStatView(getContext());
				graph.setColors(awayColor, homeColor);
				graph.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
				graphs.addView(graph);
			}
			// A gap goes only between sections: with 3 sections, s = 0 and s = 1 each add one and
			// the last adds none, 2 gaps in all.
			if (s < data.statsSections.size() - 1) graphs.addView(inflate.inflate(R.layout.box_graph_space, graphs, false));
		}
	}
}
