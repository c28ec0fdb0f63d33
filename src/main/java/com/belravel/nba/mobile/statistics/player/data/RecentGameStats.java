package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A player's recent games (or game log): its header rows and one group per game, from
 * &lt;StatsSection Heading=""&gt;&lt;Row/&gt;..&lt;Game&gt;&lt;Row/&gt;&lt;/Game&gt;..&lt;/StatsSection&gt;.
 */
public class RecentGameStats extends StatsGroup {

    public String heading;
    public ArrayList<StatsGroup> games = new ArrayList<>();

    public RecentGameStats(Node n) {
        heading = n.getAttributeWithName("Heading");
        StatisticsSection.readRows(this, n);
        for (Node game : n.getChildrenWithName("Game")) {
            StatsGroup group = new StatsGroup();
            StatisticsSection.readRows(group, game);
            games.add(group);
        }
    }
}
