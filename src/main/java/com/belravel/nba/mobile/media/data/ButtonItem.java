package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

/**
 * A filter button of the media screen, read from a {@code <Button>} node. Its type is the
 * single-letter code of the media it shows ("L" all, "N" news, "B" blogs, "G" photos, "V" video,
 * "A" audio).
 */
public class ButtonItem {

    public String type;
    public String title;

    public ButtonItem(Node node) {
        type = node.getTextForChild("Type").trim();
        title = node.getTextForChild("Title");
    }
}
