package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

/**
 * The shot tracker feed of a basketball game.
 */
public class ShotTrackerData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    public ShotTrackerData(Node root, String gameId) {
        super(gameId);
    }
}
