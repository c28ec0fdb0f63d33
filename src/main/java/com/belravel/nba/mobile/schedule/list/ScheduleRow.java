package com.belravel.nba.mobile.schedule.list;

import com.belravel.nba.mobile.schedule.data.GameSection;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;

/** A row of the schedule list: a section's heading or one of its games. */
public class ScheduleRow {

    public enum Type { SECTION, GAME }

    public final Type type;
    public final GameSection section;
    public final ScheduleGame game;

    public ScheduleRow(GameSection section) {
        this.type = Type.SECTION;
        this.section = section;
        this.game = null;
    }

    public ScheduleRow(ScheduleGame game) {
        this.type = Type.GAME;
        this.section = null;
        this.game = game;
    }
}
