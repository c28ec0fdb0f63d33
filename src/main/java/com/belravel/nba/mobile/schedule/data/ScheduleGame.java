package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

/**
 * One game of a team's schedule (or the previous and upcoming meetings a box score names): the same
 * {@code <Game>} node as the game-stats schedule.
 */
public class ScheduleGame extends com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame {

    private static final long serialVersionUID = 1L;

    public ScheduleGame(Node node) {
        super(node);
    }
}
