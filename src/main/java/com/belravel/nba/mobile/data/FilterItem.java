package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

/** One choice of a feed's filter (a week, a round, ...): {@code <Items Id=".." Name=".."/>}. */
public class FilterItem {

    public String id;
    public String name;

    public FilterItem(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
    }
}
