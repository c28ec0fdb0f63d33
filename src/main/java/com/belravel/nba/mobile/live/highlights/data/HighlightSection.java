package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A titled group of highlights in feed order, read from a {@code <Section>} node:
 * {@code <Section><Title/><ShowAllPlaysLink>true</ShowAllPlaysLink><Highlight>..</Highlight>..</Section>}.
 * With the all-plays link set, the list ends the section with a link to the drives screen.
 */
public class HighlightSection extends ArrayList<Highlight> {

    public String title;
    public boolean show_all_plays_link;

    public HighlightSection(Node node) {
        title = node.getTextForChild("Title");
        show_all_plays_link = node.getBooleanChildWithName("ShowAllPlaysLink");
        for (Node highlight : node.getChildrenWithName("Highlight"))
            add(new Highlight(highlight));
    }
}
