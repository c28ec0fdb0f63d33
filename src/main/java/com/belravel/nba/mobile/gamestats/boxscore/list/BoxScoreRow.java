package com.belravel.nba.mobile.gamestats.boxscore.list;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;

/**
 * A row of the box score list: the score (with its game flow and play-by-play buttons), the
 * stats' header with the teams, one stat, a scoring period's header, one scoring play, or a gap.
 */
public class BoxScoreRow implements View.OnClickListener {

	public enum Type {
		Score, StatsHeader, Stats, PlayHeader, Play, Padding
	}

	public final Type type;
	public BoxScoreData data;
	public BoxScoreStat stat;
	public BoxScoreScoringPlay play;
	public String heading;
	public String awayTeam;
	public String homeTeam;

	private Button leftButton;
	private Button rightButton;

	/** A row of that type with nothing to show (a gap). */
	public BoxScoreRow(Type type) {
		this.type = type;
	}

	public BoxScoreRow(BoxScoreData data) {
		this(Type.Score);
		this.data = data;
	}

	public BoxScoreRow(String awayTeam, String homeTeam) {
		this(Type.StatsHeader);
		this.awayTeam = awayTeam;
		this.homeTeam = homeTeam;
	}

	public BoxScoreRow(BoxScoreStat stat) {
		this(Type.Stats);
		this.stat = stat;
	}

	public BoxScoreRow(String heading) {
		this(Type.PlayHeader);
		this.heading = heading;
	}

	public BoxScoreRow(BoxScoreScoringPlay play) {
		this(Type.Play);
		this.play = play;
	}

	/** The score row's button that opens the game flow. */
	public void addLeftButton(Button button) {
		leftButton = button;
	}

	/** The score row's button that opens the play-by-play. */
	public void addRightButton(Button button) {
		rightButton = button;
	}

	@Override
	public void onClick(View v) {
		if (data == null) return;
		if (v == leftButton) {
			Intent intent = new Intent(v.getContext(), GameFlowActivity.class);
			intent.putExtra(YinzMenuActivity.EXTRA_ID, data.gameId);
			v.getContext().startActivity(intent);
		} else if (v == rightButton) {
			Intent intent = new Intent(v.getContext(), PlayByPlayActivity.class);
			intent.putExtra(PlayByPlayActivity.EXTRA_GAME_ID, data.gameId);
			v.getContext().startActivity(intent);
		}
	}
}
