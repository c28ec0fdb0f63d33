package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A conference's standings table: its header rows, name and divider, and its teams. */
public class Conference extends StandingsGroup {

    private static final long serialVersionUID = 1L;

    public ArrayList<Standing> conf_teams;

    public Conference(Node node) {
        super(node);
        conf_teams = standings(node);
    }

    @Override
    public ArrayList<Standing> getTeams() {
        return conf_teams;
    }
}
