package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A feed's filter: the query parameter its choice is sent as, the id of the current choice and the choices in
 * order. {@code <Filter QueryParameter="week" Current="3"><FilterItems><Items Id=".." Name=".."/>..</FilterItems></Filter>}
 */
public class Filter {

    public String queryParam;
    public String current;
    public ArrayList<FilterItem> filterItems = new ArrayList<>();

    public Filter(Node node) {
        queryParam = node.getAttributeWithName("QueryParameter");
        current = node.getAttributeWithName("Current");
        for (Node item : node.getChildWithName("FilterItems").getChildrenWithName("Items")) {
            filterItems.add(new FilterItem(item));
        }
    }
}
