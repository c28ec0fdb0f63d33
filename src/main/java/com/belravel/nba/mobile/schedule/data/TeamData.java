package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The league's teams, in config order: the {@code <Team>} children of the league teams config.
 */
public class TeamData extends ArrayList<Team> {

    public TeamData(Node node) {
        for (Node team : node.getChildrenWithName("Team")) {
            add(new Team(team));
        }
    }
}
