/*
 * Builds a vertical list of scoring-period headings and play rows from box score data, rebuilding
 * it on each show call. onCreateView supplies an empty vertical LinearLayout as the root. show
 * clears it and passes the data's scoring periods to addPeriods, which a subclass can call again
 * with another period list to append more sections below. Each logo request gets the same
 * main-looper handler together with a setter for its row's logo view.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.List;

/**
 * The overview's scoring summary: per scoring period a heading ("main - sub"), then each scoring
 * play with the scoring team's logo, its time, type and description.
 */
public class ScoringFragment extends GameChildFragment {

	public static final String TAG = "ScoringFragment";

	/**
	 * A single handler shared by every logo request across all rows.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static ScoringFragment newInstance(String gameId) {
		return withGameId(new ScoringFragment(), gameId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout rows = new LinearLayout(inflater.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		return rows;
	}

	@Override
	protected String getLoadingTag() {
		return TAG;
	}

	@Override
	protected void show(BoxScoreData data) {
		// The cast relies on onCreateView returning a LinearLayout, and getView is null whenever
		// no view exists.
		LinearLayout rows = (LinearLayout) getView();
		// Clearing first keeps a repeated show from stacking duplicate rows.
		rows.removeAllViews();
		addPeriods(rows, data.scoringPeriods);
	}

	/**
	 * Appends without clearing, so a subclass can add further periods under the scoring ones; each
	 * period is iterated directly for its plays.
	 */
	protected void addPeriods(LinearLayout rows, List<BoxScoreScoringPeriod> periods) {
		for (BoxScoreScoringPeriod period : periods) {
			// Inflated with attachToRoot false so rows supplies the layout params, while addView
			// fixes the order heading, then plays.
			View header = inflate.inflate(R.layout.header_in_page_lr, rows, false);
			// A mainHeading of "1st Period" and a subHeading of "Scoring" give "1st Period -
			// Scoring".
			format.formatTextView(header, R.id.header_in_page_text, period.mainHeading + " - " + period.subHeading);
			rows.addView(header);
			for (BoxScoreScoringPlay play : period) {
				View row = inflate.inflate(R.layout.box_score_row_scoring_play, rows, false);
				format.formatTextView(row, R.id.box_score_row_play_time, play.time);
				format.formatTextView(row, R.id.box_score_row_play_title, play.type, true);
				format.formatTextView(row, R.id.box_score_row_play_description, play.description);
				// The logo is looked up by the play's team tri-code in its light-background form.
				LogoFactory.logoForTriCode(play.team, LogoFactory.BackgroundType.LIGHT, handler,
						new ImageCacheSetter((ImageView) row.findViewById(R.id.box_score_row_play_team_logo)), null);
				rows.addView(row);
			}
		}
	}
}
