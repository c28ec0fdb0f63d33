/*
 * Loads a game's players feed and keeps one StatisticsSection per StatsSection node. From these it
 * rebuilds a vertical list inside a scroll view: for each section, a header and then a
 * StatsGroupView table. loadWithNode fills the section list and populate draws it, so populate
 * always shows whatever the last load left.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * A game's player box score: for each team section of the feed
 * (&lt;StatsSection Heading&gt;&lt;Row/&gt;&lt;Player/&gt;...&lt;/StatsSection&gt;) its heading and a table of its
 * players (name, number, position, then the stats), sortable by a stat column.
 */
public class BoxPlayersFragment extends GameStatsTabFragment {

	/** The type of the players tab (GameStatsTabActivity.Type.PLAYER). */
	public static final int TYPE = 1;

	private final ArrayList<StatisticsSection> sections = new ArrayList<>();
	/**
	 * This is the vertical container inside the scroll view; it is null until onCreateView runs,
	 * so populate draws nothing before then.
	 */
	private LinearLayout rows;

	public static Fragment newInstance(String gameId) {
		return withGameId(new BoxPlayersFragment(), gameId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(inflater.getContext());
		rows = new LinearLayout(inflater.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		return scroll;
	}

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_PLAYERS;
	}

	@Override
	protected void loadWithNode(int id, Node node) {
		// The list is cleared first so a reload replaces the sections instead of adding the new
		// ones after the old.
		sections.clear();
		for (Node section : node.getChildrenWithName("StatsSection")) {
			sections.add(new StatisticsSection(section));
		}
	}

	@Override
	protected void populate(int id) {
		if (rows == null) return;
		// Old headers and tables are removed first, so a second populate does not show each
		// section twice.
		rows.removeAllViews();
		for (StatisticsSection section : sections) {
			// The header is inflated with rows as its parent but not attached, so it gets
			// LinearLayout params before addView.
			View header = inflate.inflate(R.layout.header_in_page_lr, rows, false);
			format.formatTextView(header, R.id.header_in_page_text_left, section.heading);
			rows.addView(header);
			StatsGroupView table = new StatsGroupView(getContext());
			table.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, false, true);
			rows.addView(table);
		}
	}

	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_player;
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}
}
