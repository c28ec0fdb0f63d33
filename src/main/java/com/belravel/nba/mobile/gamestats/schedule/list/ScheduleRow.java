package com.belravel.nba.mobile.gamestats.schedule.list;

import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

/** A row of a team's schedule: a section's heading, or a game (played or still to come) of the client team. */
public class ScheduleRow {

    public enum Type { HEADER, GAME_FINAL, GAME_SCHEDULED }

    public final Type type;
    public final GameSection section;
    public final ScheduleGame game;
    public final Team client;

    public ScheduleRow(GameSection section) {
        this.type = Type.HEADER;
        this.section = section;
        this.game = null;
        this.client = null;
    }

    public ScheduleRow(ScheduleGame game, Team client) {
        this.type = game.type == ScheduleGame.Type.FINAL ? Type.GAME_FINAL : Type.GAME_SCHEDULED;
        this.section = null;
        this.game = game;
        this.client = client;
    }
}
