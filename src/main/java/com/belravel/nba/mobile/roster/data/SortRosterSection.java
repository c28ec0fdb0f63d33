package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;

/**
 * One section of a team's roster (offense, defense, ...): its heading, empty when the section shows none, and
 * its players in feed order. {@code <Section Heading="Offense"><Player ..>..</Player>..</Section>}
 */
public class SortRosterSection {

    public String heading;
    public ArrayList<StatisticsPlayer> players = new ArrayList<>();

    public SortRosterSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node player : node.getChildrenWithName("Player")) {
            players.add(new StatisticsPlayer(player));
        }
    }
}
