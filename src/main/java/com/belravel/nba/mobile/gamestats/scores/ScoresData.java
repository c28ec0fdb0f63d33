package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The scores feed: its game days ("Day" nodes) in feed order.
 */
public class ScoresData extends ArrayList<ScoresDay> {

    public ScoresData(Node node) {
        for (Node day : node.getChildrenWithName("Day")) {
            add(new ScoresDay(day));
        }
    }
}
