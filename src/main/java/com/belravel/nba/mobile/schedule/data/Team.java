package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

/**
 * A league team as the league teams config lists it and as a team's schedule is opened for:
 * {@code <Team Id=".." Name=".." FullName=".." TriCode=".."/>}, the same team node the scores feeds use.
 */
public class Team extends com.belravel.nba.mobile.gamestats.scores.Team {

    private static final long serialVersionUID = 1L;

    public Team(Node node) {
        super(node);
    }
}
