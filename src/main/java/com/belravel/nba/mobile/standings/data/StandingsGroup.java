package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * One standings table (a division, conference, league, ...): its header rows, its name, the row after which a
 * divider is drawn (-1 for none) and its teams in feed order.
 * {@code <Division Name=".." DividerIndex="3"><Row><Stat Value="W"/>..</Row><Standing ..>..</Standing>..</Division>}
 */
public abstract class StandingsGroup extends StatsGroups {

    private static final long serialVersionUID = 1L;

    public String name;
    /** The group's heading (the team pages show their division's). */
    public String heading;
    public int dividerIndex;

    StandingsGroup(Node node) {
        name = node.getAttributeWithName("Name");
        heading = node.getAttributeWithName("Heading");
        dividerIndex = node.getIntAttributeWithName("DividerIndex", -1);
        StatisticsSection.readRows(this, node);
    }

    /** The table's teams, in feed order. */
    public abstract ArrayList<Standing> getTeams();

    static ArrayList<Standing> standings(Node node) {
        ArrayList<Standing> teams = new ArrayList<>();
        for (Node team : node.getChildrenWithName("Standing")) {
            teams.add(new Standing(team));
        }
        return teams;
    }
}
