package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One stat of a player card block: &lt;Stat Title="" Value="" ValueNum="" MaxNum="" GraphType=""/&gt;.
 * graphType ("PercentCircle" or "Bar") is null when the stat is shown without a graph.
 */
public class PlayerCardStatItem implements Serializable {

    public String title;
    public String stat;
    public float statValueNum;
    public float statMaxNum;
    public String graphType;

    public PlayerCardStatItem(Node n) {
        title = n.getAttributeWithName("Title");
        stat = n.getAttributeWithName("Value");
        statValueNum = number(n.getAttributeWithName("ValueNum"));
        statMaxNum = number(n.getAttributeWithName("MaxNum"));
        graphType = n.hasAttributeWithName("GraphType") ? n.getAttributeWithName("GraphType") : null;
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
