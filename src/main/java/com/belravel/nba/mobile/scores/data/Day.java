package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One day of the scores feed: its heading and its games in feed order.
 * {@code <Day Name="Saturday, Feb 8"><Game ..>..</Game>..</Day>}
 */
public class Day extends ArrayList<Game> {

    public String name;

    public Day(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node game : node.getChildrenWithName("Game")) {
            add(new Game(game));
        }
    }
}
