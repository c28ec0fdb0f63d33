/*
 * Reads a Team node of the injury feed: its Name attribute, then one InjuryPlayer per Player
 * child, in the node's order.
 */
package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A team's injured players, in feed order. */
public class InjuryTeam extends ArrayList<InjuryPlayer> {

    public String name;

    public InjuryTeam(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) {
            add(new InjuryPlayer(player));
        }
    }
}
