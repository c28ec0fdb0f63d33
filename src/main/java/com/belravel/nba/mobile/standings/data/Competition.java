package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A competition's standings table: its header rows, name and divider, and its teams. */
public class Competition extends StandingsGroup {

    private static final long serialVersionUID = 1L;

    public ArrayList<Standing> comp_teams;

    public Competition(Node node) {
        super(node);
        comp_teams = standings(node);
    }

    @Override
    public ArrayList<Standing> getTeams() {
        return comp_teams;
    }
}
