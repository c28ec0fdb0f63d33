package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A table of a player's seasons (or career lines): its header rows and one group per season,
 * from &lt;StatsSection Heading=""&gt;&lt;Row/&gt;..&lt;Season&gt;&lt;Row/&gt;&lt;/Season&gt;..&lt;/StatsSection&gt;.
 */
public class PlayerStatSection extends StatsGroup {

    public String heading;
    public ArrayList<StatsGroup> seasons = new ArrayList<>();

    public PlayerStatSection(Node n) {
        heading = n.getAttributeWithName("Heading");
        StatisticsSection.readRows(this, n);
        for (Node season : n.getChildrenWithName("Season")) {
            StatsGroup group = new StatsGroup();
            StatisticsSection.readRows(group, season);
            seasons.add(group);
        }
    }
}
