package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/**
 * One page of the cards home headline: a box score, an event, a link, media, key dates, the draft
 * or a web page, as its type says. The id is the game id for a box score.
 */
public class HeadlineItem implements Headline {

    public String id;
    public HeadlineItemType type;
    public String title;
    public String url;
    public String imageUrl;
    private boolean defaultItem;
    /** The item's node, for the views that draw its type. */
    public Node node;

    public HeadlineItem(Node node) {
        this.node = node;
        id = node.getAttributeWithName("Id");
        type = HeadlineItemType.fromValue(node.getAttributeWithName("Type"));
        if (type == null) {
            type = HeadlineItemType.BLANK;
        }
        defaultItem = node.getBooleanAttributeWithName("Default");
        title = node.getTextForChild("Title");
        url = node.getTextForChild("Url");
        imageUrl = node.getTextForChild("ImageUrl");
    }

    @Override
    public boolean isDefault() {
        return defaultItem;
    }
}
