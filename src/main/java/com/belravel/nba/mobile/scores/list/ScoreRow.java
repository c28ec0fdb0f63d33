/*
 * One entry in the scores list, either a day header or a game. Its Type is set by the constructor
 * used. The LeagueScoreFragment.Row constructor leaves type, day and game null.
 */
package com.belravel.nba.mobile.scores.list;

import com.belravel.nba.mobile.leaguescores.LeagueScoreFragment;
import com.belravel.nba.mobile.scores.data.Day;
import com.belravel.nba.mobile.scores.data.Game;

public class ScoreRow {
    public static enum Type { HEADER, SCORE_1_LINE, SCORE_2_LINE };
    
    public Type type;
    public Day day;
    public Game game;
    public LeagueScoreFragment.Row gameRow;
    
    public ScoreRow (Day day) {
        this.type = Type.HEADER;
        this.day = day;
    }
    
    public ScoreRow (Game game) {
        this.game = game;
        // An empty line2 marks a one-line game. line2 must be non-null here.
        if (game.line2.equals(""))
            this.type = Type.SCORE_1_LINE;
        else
            this.type = Type.SCORE_2_LINE;
    }

    public ScoreRow(LeagueScoreFragment.Row gameRow) {
        this.gameRow = gameRow;
    }
}
