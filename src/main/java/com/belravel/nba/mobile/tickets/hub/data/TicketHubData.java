package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The ticket hub's exclusive content feed: its categories in feed order. */
public class TicketHubData {

    public final ArrayList<ExclusiveCategory> categories = new ArrayList<ExclusiveCategory>();

    public TicketHubData(Node node) {
        for (Node category : node.getChildrenWithName("Category")) {
            categories.add(new ExclusiveCategory(category));
        }
    }
}
