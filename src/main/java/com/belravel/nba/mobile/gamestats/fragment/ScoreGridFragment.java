/*
 * Fills the box_score_row_score_grid layout from the box score: team names, a state line, five
 * fixed columns (periods one to four and the total), and an overtime column shown only when
 * played. LABELS, AWAY, HOME and COLUMNS are parallel arrays read at the same index, so column i's
 * label, away cell, home cell and period key must stay aligned.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.xfl.league.R;

/**
 * The overview's score grid: the game's state and, per team, the score of each period, overtime
 * (only when played) and the total. Before the game the periods are blank and the totals "--".
 */
public class ScoreGridFragment extends GameChildFragment {

	public static final String TAG = "ScoreGridFragment";

	private static final int[] LABELS = {R.id.box_score_row_score_label_one, R.id.box_score_row_score_label_two,
			R.id.box_score_row_score_label_three, R.id.box_score_row_score_label_four, R.id.box_score_row_score_label_total};
	private static final int[] AWAY = {R.id.box_score_row_score_period_one_away, R.id.box_score_row_score_period_two_away,
			R.id.box_score_row_score_period_three_away, R.id.box_score_row_score_period_four_away, R.id.box_score_row_score_period_total_away};
	private static final int[] HOME = {R.id.box_score_row_score_period_one_home, R.id.box_score_row_score_period_two_home,
			R.id.box_score_row_score_period_three_home, R.id.box_score_row_score_period_four_home, R.id.box_score_row_score_period_total_home};
	private static final BoxScoreBoxPeriod.Column[] COLUMNS = {BoxScoreBoxPeriod.Column.ONE, BoxScoreBoxPeriod.Column.TWO,
			BoxScoreBoxPeriod.Column.THREE, BoxScoreBoxPeriod.Column.FOUR, BoxScoreBoxPeriod.Column.TOTAL};

	public static ScoreGridFragment newInstance(String gameId) {
		return withGameId(new ScoreGridFragment(), gameId);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.box_score_row_score_grid;
	}

	@Override
	protected String getLoadingTag() {
		return TAG;
	}

	@Override
	protected void show(BoxScoreData data) {
		View grid = getView();
		BoxScoreBoxData box = data.boxData;
		format.formatTextView(grid, R.id.box_score_row_score_away_team, box.awayTeam);
		format.formatTextView(grid, R.id.box_score_row_score_home_team, box.homeTeam);
		// In preview the state line shows the game's date and time instead of box.state, and the
		// score cells are blanked.
		boolean preview = box.box_state == BoxScoreData.BoxState.PREVIEW;
		format.formatTextView(grid, R.id.box_score_row_score_state, preview ? data.date_formatted + ", " + data.time_formatted : box.state);
		for (int i = 0; i < COLUMNS.length; i++) {
			// A period missing from the map still gets its cells filled, using fallback values.
			BoxScoreBoxPeriod period = box.periods.get(COLUMNS[i]);
			boolean total = COLUMNS[i] == BoxScoreBoxPeriod.Column.TOTAL;
			// Fallback labels come from the index: index 2 becomes "3", and the total column
			// becomes "T".
			format.formatTextView(grid, LABELS[i], period != null ? period.name : (total ? "T" : String.valueOf(i + 1)));
			// A score shows only when the period exists and the game is not in preview; otherwise
			// a period cell is empty and a total cell shows "--".
			format.formatTextView(grid, AWAY[i], period != null && !preview ? period.away : (total ? "--" : ""));
			format.formatTextView(grid, HOME[i], period != null && !preview ? period.home : (total ? "--" : ""));
		}
		// Overtime shows only when the box has one and the game is not in preview; otherwise its
		// frames are hidden.
		int ot = box.hasOT && !preview ? View.VISIBLE : View.GONE;
		if (ot == View.VISIBLE) {
			// This relies on hasOT meaning that periods holds an OT entry.
			BoxScoreBoxPeriod overtime = box.periods.get(BoxScoreBoxPeriod.Column.OT);
			format.formatTextView(grid, R.id.box_score_row_score_label_ot, overtime.name);
			format.formatTextView(grid, R.id.box_score_row_score_period_ot_away, overtime.away);
			format.formatTextView(grid, R.id.box_score_row_score_period_ot_home, overtime.home);
		}
		// Visibility is set on every call, so a grid that showed overtime before hides it again
		// once hasOT is false.
		format.setViewVisibility(grid, R.id.box_score_row_score_label_ot_frame, ot);
		format.setViewVisibility(grid, R.id.box_score_row_score_period_ot_away_frame, ot);
		format.setViewVisibility(grid, R.id.box_score_row_score_period_ot_home_frame, ot);
	}
}
