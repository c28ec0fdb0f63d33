package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A team's roster as stat tables, one per section (offense, defense, ...), each its heading, column labels and
 * players: {@code <Roster><StatsSection Heading=".."><Row><Stat Value="#"/>..</Row><Player ..>..</Player>..</StatsSection>..</Roster>}.
 */
public class CFLRosterData {

    public ArrayList<StatisticsSection> sections = new ArrayList<>();

    public CFLRosterData(Node node) {
        for (Node section : node.getChildrenWithName("StatsSection")) {
            sections.add(new StatisticsSection(section));
        }
    }
}
