/*
 * Rebuilds a scrolling vertical list of a game's starting line-ups each time show receives box
 * score data. onCreateView creates the ScrollView and keeps its inner LinearLayout in rows, which
 * both show and addTeam write into, so show needs the view to exist first. Each starter becomes a
 * plain padded TextView rather than an inflated row.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.xfl.league.R;

import java.util.List;

/**
 * A game's teams: the starters' heading, then each team (away first) under its name with its
 * starters, one line each: number, name, position.
 */
public class TeamsFragment extends GameChildFragment {

	public static final String TAG = "TeamsFragment";

	/**
	 * Set in onCreateView and null before then.
	 */
	private LinearLayout rows;

	public static Fragment newInstance(String gameId) {
		return withGameId(new TeamsFragment(), gameId);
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
		return GameStatsTabActivity.Type.TEAMS;
	}

	@Override
	protected String getLoadingTag() {
		return TAG;
	}

	@Override
	protected void show(BoxScoreData data) {
		// Cleared so a repeated show replaces the list instead of appending to it.
		rows.removeAllViews();
		View title = inflate.inflate(R.layout.header_in_page_lr, rows, false);
		format.formatTextView(title, R.id.header_in_page_text, data.startersHeader);
		rows.addView(title);
		addTeam(data.awayTeam.full_name, data.awayTeamStarters);
		addTeam(data.homeTeam.full_name, data.homeTeamStarters);
	}

	private void addTeam(String name, List<StatisticsPlayer> starters) {
		View header = inflate.inflate(R.layout.header_in_page_lr, rows, false);
		// The team name goes in the left text slot of the same header layout whose main text slot
		// holds the starters' title.
		format.formatTextView(header, R.id.header_in_page_text_left, name);
		rows.addView(header);
		for (StatisticsPlayer player : starters) {
			TextView line = new TextView(getContext());
			// Six density-independent pixels converted to pixels; on a screen of density 2.0 this
			// gives 12 px on each side.
			int pad = (int) (6 * getResources().getDisplayMetrics().density);
			line.setPadding(pad, pad, pad, pad);
			// Fields are separated by two spaces: number, name, position.
			line.setText(player.number + "  " + player.name + "  " + player.position);
			rows.addView(line);
		}
	}
}
