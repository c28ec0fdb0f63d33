package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

/** A team whose notifications can be set: its id, push-tag prefix, tricode and full name. */
public class TeamData {

    public String id;
    public String pushPrefix;
    public String triCode;
    public String fullName;

    public TeamData(Node node) {
        id = node.getAttributeWithName("Id");
        pushPrefix = node.getAttributeWithName("PushPrefix");
        triCode = node.getAttributeWithName("TriCode");
        fullName = node.getAttributeWithName("FullName");
    }
}
