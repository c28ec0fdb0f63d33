package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One week of scores: the week's label, the ids of the weeks before and after it (empty at either end of the
 * season) and its days. {@code <Scores Week="Week 3"><Weeks Previous="2" Next="4"/><Day ..>..</Day>..</Scores>}
 */
public class ScoresData extends ArrayList<Day> {

    /** The ids that page to the neighbouring weeks; empty when there is none. */
    public static class Weeks {
        public String previous;
        public String next;

        Weeks(Node node) {
            previous = node.getAttributeWithName("Previous");
            next = node.getAttributeWithName("Next");
        }
    }

    public String week;
    public Weeks weeks;

    public ScoresData(Node node) {
        week = node.getAttributeWithName("Week");
        weeks = new Weeks(node.getChildWithName("Weeks"));
        for (Node day : node.getChildrenWithName("Day")) {
            add(new Day(day));
        }
    }
}
