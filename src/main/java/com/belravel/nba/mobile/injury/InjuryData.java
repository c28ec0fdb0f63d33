package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.leaders.FilterData;

import java.util.ArrayList;

/**
 * An injury report: one InjuryTeam per team (home first for a game), when it was updated, and the
 * week filter of the league report.
 */
public class InjuryData extends ArrayList<InjuryTeam> {

    public String updated;
    public FilterData.Filter weekFilter;

    public InjuryData(Node node) {
        updated = node.getAttributeWithName("Updated");
        for (Node team : node.getChildrenWithName("Team")) {
            add(new InjuryTeam(team));
        }
        weekFilter = new FilterData.Filter(node.getChildWithName("Filters").getChildWithName("Filter"));
    }
}
