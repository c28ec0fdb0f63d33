/*
 * Fills a score box from game-flow data and the touched moment. onDataSet writes the team codes
 * and latest totals, then calls onPointSelected with null to reset the current line.
 * onPointSelected shows that line with the moment's clock and scores, or hides it unless
 * showCurrentLine is set. The constructor binds this object with ButterKnife to the view that
 * scoreViewId finds under root, and the methods use the TextView fields without null checks.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;

import butterknife.ButterKnife;

/**
 * The score box beside a game-flow chart: the teams and their latest scores, and while a moment is
 * touched, the scores then (the current line). showCurrentLine keeps that line shown throughout.
 */
public class ScoreViewGameFlowListener implements GameFlowListener {

    TextView homeTeam;
    TextView awayTeam;
    TextView homeTeamTotal;
    TextView awayTeamTotal;
    TextView currentScoreLine;
    TextView currentHomeScore;
    TextView currentAwayScore;
    TextView totalScoreLine;

    private final boolean showCurrentLine;

    public ScoreViewGameFlowListener(Activity activity, View root, int scoreViewId, boolean showCurrentLine) {
        this.showCurrentLine = showCurrentLine;
        ButterKnife.bind(this, root.findViewById(scoreViewId));
    }

    @Override
    public void onDataSet(GameFlowData data) {
        homeTeam.setText(data.homeTriCode);
        awayTeam.setText(data.awayTriCode);
        Point latest = data.getLatestPoint();
        // Before the game has any point both totals are left empty rather than 0.
        homeTeamTotal.setText(latest == null ? "" : String.valueOf(latest.home_score));
        awayTeamTotal.setText(latest == null ? "" : String.valueOf(latest.away_score));
        onPointSelected(null);
    }

    @Override
    public void onPointSelected(Point point) {
        // With showCurrentLine the line stays visible even when point is null.
        int visibility = point != null || showCurrentLine ? View.VISIBLE : View.GONE;
        currentScoreLine.setVisibility(visibility);
        currentHomeScore.setVisibility(visibility);
        currentAwayScore.setVisibility(visibility);
        // A cleared selection stops here, so a line kept visible by showCurrentLine keeps whatever
        // text it last had.
        if (point == null) return;
        currentScoreLine.setText(point.time);
        currentHomeScore.setText(String.valueOf(point.home_score));
        currentAwayScore.setText(String.valueOf(point.away_score));
    }
}
