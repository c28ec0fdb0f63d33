package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

/**
 * An injured player: the injury, the practice report for Wednesday, Thursday and Friday, and the
 * game status of the week.
 */
public class InjuryPlayer {

    public String id;
    public String firstName;
    public String lastName;
    public String position;
    public String injury;
    public String wedStatus;
    public String thuStatus;
    public String friStatus;
    public String week_status;

    public InjuryPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        firstName = node.getAttributeWithName("FirstName");
        lastName = node.getAttributeWithName("LastName");
        position = node.getAttributeWithName("Position");
        injury = node.getAttributeWithName("Injury");
        wedStatus = node.getAttributeWithName("Wed");
        thuStatus = node.getAttributeWithName("Thu");
        friStatus = node.getAttributeWithName("Fri");
        week_status = node.getAttributeWithName("Status");
    }
}
