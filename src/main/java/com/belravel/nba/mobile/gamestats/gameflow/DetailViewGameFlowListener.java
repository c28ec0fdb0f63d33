/*
 * Shows the touched moment's clock and both teams' scores in one TextView, hiding it whenever no
 * moment is selected, including right after new data arrives.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.view.View;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;

/** The detail line of a game-flow chart (a TextView): the touched moment's clock and score. */
public class DetailViewGameFlowListener implements GameFlowListener {

    private final TextView detailView;

    public DetailViewGameFlowListener(View root, int detailViewId) {
        detailView = (TextView) root.findViewById(detailViewId);
    }

    @Override
    public void onDataSet(GameFlowData data) {
        onPointSelected(null);
    }

    @Override
    public void onPointSelected(Point point) {
        // When the id matches no view this is null and every update is ignored.
        if (detailView == null) return;
        // INVISIBLE rather than GONE keeps the line's space, so surrounding views do not move as
        // touches start and end.
        detailView.setVisibility(point == null ? View.INVISIBLE : View.VISIBLE);
        // The text is the clock, two spaces, the away code and score, a dash, then the home code
        // and score.
        if (point != null)
            detailView.setText(point.time + "  " + point.away_team + " " + point.away_score + " - " + point.home_team + " " + point.home_score);
    }
}
