package com.belravel.nba.mobile.gamestats;

import java.io.Serializable;

/**
 * The base of the data a game stats screen loads for one game: the id of that game.
 */
public class GameStatsData implements Serializable {

    private static final long serialVersionUID = 5012493128477309412L;

    public String gameId;

    public GameStatsData(String gameId) {
        this.gameId = gameId;
    }
}
