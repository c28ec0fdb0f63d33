/*
 * Builds a team's roster from a roster node by turning each Section child, in document order, into
 * a SortRosterSection that parses its own heading and players.
 */
package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A team's roster, in sections: {@code <Roster><Section ..>..</Section>..</Roster>}. */
public class SortRosterData {

    public ArrayList<SortRosterSection> sections = new ArrayList<>();

    /**
     * A roster node with no Section children leaves sections empty rather than null.
     */
    public SortRosterData(Node node) {
        for (Node section : node.getChildrenWithName("Section")) {
            sections.add(new SortRosterSection(section));
        }
    }
}
