package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A playoff's standings table: its header rows, name and divider, and its teams. */
public class Playoff extends StandingsGroup {

    private static final long serialVersionUID = 1L;

    public ArrayList<Standing> playoff_teams;

    public Playoff(Node node) {
        super(node);
        playoff_teams = standings(node);
    }

    @Override
    public ArrayList<Standing> getTeams() {
        return playoff_teams;
    }
}
