package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The coaching staff, in feed order: {@code <Coaches><Coach ../>..</Coaches>}. */
public class CoachRosterData extends ArrayList<Coach> {

    public CoachRosterData(Node node) {
        for (Node coach : node.getChildrenWithName("Coach")) {
            add(new Coach(coach));
        }
    }
}
