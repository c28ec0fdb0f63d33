package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A league's standings table: its header rows, name and divider, and its teams. */
public class League extends StandingsGroup {

    private static final long serialVersionUID = 1L;

    public ArrayList<Standing> teams;

    public League(Node node) {
        super(node);
        teams = standings(node);
    }

    @Override
    public ArrayList<Standing> getTeams() {
        return teams;
    }
}
