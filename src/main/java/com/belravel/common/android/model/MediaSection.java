/*
 * Wraps each "Item" child of the node in a MediaItem, in the node's child order.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class MediaSection {

    private final ArrayList<MediaItem> items = new ArrayList<>();

    public MediaSection(Node node) {
        for (Node item : node.getChildrenWithName("Item"))
            items.add(new MediaItem(item));
    }

    public List<MediaItem> getItems() {
        // Returns the list itself, so any change a caller makes alters this section.
        return items;
    }
}
