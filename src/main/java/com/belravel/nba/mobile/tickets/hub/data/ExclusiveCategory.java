package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A category of the ticket hub's exclusive content, its items in feed order:
 * {@code <Category><Title/><ImageUrl/><Item>..</Item>..</Category>}.
 */
public class ExclusiveCategory extends ArrayList<ExclusiveItem> {

    private static final long serialVersionUID = 1L;

    public String title;
    public String imageUrl;

    public ExclusiveCategory(Node node) {
        title = node.getTextForChild("Title");
        imageUrl = node.getTextForChild("ImageUrl");
        for (Node item : node.getChildrenWithName("Item")) {
            add(new ExclusiveItem(item));
        }
    }
}
