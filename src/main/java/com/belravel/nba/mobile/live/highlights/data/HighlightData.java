package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The highlights feed: its sections in feed order, and the text and image shown when there are no
 * highlights or the user is outside the venue:
 * {@code <Highlights><UnavailableText/><UnavailableImageUrl/><Section>..</Section>..</Highlights>}.
 */
public class HighlightData extends ArrayList<HighlightSection> {

    public String unavailable_text;
    public String unavailableImageUrl;

    public HighlightData(Node node) {
        unavailable_text = node.getTextForChild("UnavailableText");
        unavailableImageUrl = node.getTextForChild("UnavailableImageUrl");
        for (Node section : node.getChildrenWithName("Section"))
            add(new HighlightSection(section));
    }
}
