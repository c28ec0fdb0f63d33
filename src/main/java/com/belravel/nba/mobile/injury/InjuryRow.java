package com.belravel.nba.mobile.injury;

/** A row of the injury list: a team's header, one of its players, its "no injuries" row, or the updated line. */
public class InjuryRow {

    /** In the order the rows of a team stand, whatever column sorts its players. */
    public enum Type { TEAM, NO_PLAYERS, PLAYER, UPDATED }

    public Type type;
    public InjuryTeam team;
    public InjuryPlayer player;
    public String updated;

    public InjuryRow(InjuryTeam team) {
        this.type = Type.TEAM;
        this.team = team;
    }

    public InjuryRow(InjuryPlayer player) {
        this.type = Type.PLAYER;
        this.player = player;
    }

    public InjuryRow(Type type) {
        this.type = type;
    }

    public InjuryRow(String updated) {
        this.type = Type.UPDATED;
        this.updated = updated;
    }
}
