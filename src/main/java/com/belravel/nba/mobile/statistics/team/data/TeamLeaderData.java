package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;

/**
 * A team's leader in one category (NHL team pages): the category heading, the player and his two
 * stats, from &lt;Leader Heading="" Id="" Name="" Number="" Position="" ImageUrl="" Stat0="" Stat1=""/&gt;.
 */
public class TeamLeaderData {

    public String heading;
    public String id;
    public String name;
    public String number;
    public String position;
    public String imageUrl;
    public String stat0;
    public String stat1;

    public TeamLeaderData(Node node) {
        heading = node.getAttributeWithName("Heading");
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        position = node.getAttributeWithName("Position");
        imageUrl = node.getAttributeWithName("ImageUrl");
        stat0 = node.getAttributeWithName("Stat0");
        stat1 = node.getAttributeWithName("Stat1");
    }
}
