package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.xml.Node;

/**
 * How a card view is laid out ("Layout" node of a View): its width and height in grid cells.
 */
public class Layout {

    public int width;
    public int height;

    public Layout(Node node) {
        width = node.getIntAttributeWithName("Width", 1);
        height = node.getIntAttributeWithName("Height", 1);
    }
}
