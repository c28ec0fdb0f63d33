package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One day of the scores feed: its heading (Name) and its games ("Game" nodes) in feed order.
 */
public class ScoresDay extends ArrayList<ScoresGame> {

    public String name;

    public ScoresDay(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node game : node.getChildrenWithName("Game")) {
            add(new ScoresGame(game));
        }
    }
}
