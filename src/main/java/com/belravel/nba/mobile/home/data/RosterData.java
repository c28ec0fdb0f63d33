package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;

/**
 * The team's players for the roster carousel, and the position filters it offers:
 * {@code <Roster><Filters><Filter>Guard</Filter>..</Filters><Player Id=".." Name=".." PositionLong=".."/>..</Roster>}.
 */
public class RosterData {

    public ArrayList<StatisticsPlayer> players = new ArrayList<>();
    public ArrayList<String> filters = new ArrayList<>();

    public RosterData(Node node) {
        for (Node filter : node.getChildWithName("Filters").getChildrenWithName("Filter")) {
            filters.add(filter.text.trim());
        }
        for (Node player : node.getChildrenWithName("Player")) {
            players.add(new StatisticsPlayer(player));
        }
    }
}
