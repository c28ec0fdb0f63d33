package com.belravel.nba.mobile.gamestats.gameflow;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;

/** A view that follows a game-flow chart: its data, and the moment the user touches (null: none). */
public interface GameFlowListener {
    void onDataSet(GameFlowData data);

    void onPointSelected(Point point);
}
