package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

/**
 * One replay of a highlights feed, read from a {@code <Highlight>} node:
 * {@code <Highlight><Id/><Title/><Description/><Time/><ThumbUrl/></Highlight>}. Its id is the
 * replay id the camera screens load.
 */
public class Highlight {

    public String id;
    public String title;
    public String description;
    public String time;
    public String thumbUrl;

    public Highlight(Node node) {
        id = node.getTextForChild("Id");
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        time = node.getTextForChild("Time");
        thumbUrl = node.getTextForChild("ThumbUrl");
    }
}
