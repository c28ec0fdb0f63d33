package com.belravel.nba.mobile.gamestats.plays.list;

import com.belravel.nba.mobile.gamestats.plays.data.Play;

/** A row of the play-by-play list: a play of the home team, of the away team, of neither, or the "no plays" row. */
public class PlayRow {

    public enum PlayRowType { Home, Away, Neutral, NoPlay }

    public final PlayRowType type;
    public final Play play;

    /** A play of neither team. */
    public PlayRow(Play play) {
        this.type = PlayRowType.Neutral;
        this.play = play;
    }

    public PlayRow(Play play, boolean home) {
        this.type = home ? PlayRowType.Home : PlayRowType.Away;
        this.play = play;
    }

    public PlayRow(PlayRowType type) {
        this.type = type;
        this.play = null;
    }
}
