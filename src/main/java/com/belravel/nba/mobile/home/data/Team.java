package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * One side of a score bar game: the team and its score.
 */
public class Team {

    public String triCode;
    public String name;
    public String score;

    public Team(Node node) {
        triCode = node.getAttributeWithName("TriCode");
        name = node.getTextForChild("Name");
        score = node.getTextForChild("Score");
    }
}
