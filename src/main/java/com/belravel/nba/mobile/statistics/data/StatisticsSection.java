package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A table of players: its header rows (the column labels) and its players, from
 * &lt;StatsSection Heading=""&gt;&lt;Row&gt;&lt;Stat Value="PTS"/&gt;...&lt;/Row&gt;&lt;Player .../&gt;...&lt;/StatsSection&gt;.
 */
public class StatisticsSection extends StatsGroup {

    public String heading;
    public ArrayList<StatisticsPlayer> players = new ArrayList<>();

    public StatisticsSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        readRows(this, node);
        for (Node playerNode : node.getChildrenWithName("Player")) {
            players.add(new StatisticsPlayer(playerNode));
        }
    }

    /**
     * Adds one row per &lt;Row&gt; child of node, one cell per &lt;Stat Value="" Type=""/&gt; of the row (Type
     * TEXT, LOGO or WL, TEXT when absent). A row shows Count columns, or all its cells.
     */
    public static void readRows(StatsGroup group, Node node) {
        for (Node rowNode : node.getChildrenWithName("Row")) {
            StatsGroup.Row row = new StatsGroup.Row();
            for (Node statNode : rowNode.getChildrenWithName("Stat")) {
                SortStat.Type type = SortStat.Type.TEXT;
                String typeName = statNode.getAttributeWithName("Type");
                for (SortStat.Type t : SortStat.Type.values()) {
                    if (t.name().equalsIgnoreCase(typeName)) type = t;
                }
                row.add(new SortStat(statNode.getAttributeWithName("Value"), type));
            }
            row.count = rowNode.getIntAttributeWithName("Count", row.size());
            group.add(row);
        }
    }
}
