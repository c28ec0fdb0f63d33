package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A division's standings table: its header rows, name and divider, and its teams. */
public class Division extends StandingsGroup {

    private static final long serialVersionUID = 1L;

    public ArrayList<Standing> teams;

    public Division(Node node) {
        super(node);
        teams = standings(node);
    }

    @Override
    public ArrayList<Standing> getTeams() {
        return teams;
    }
}
