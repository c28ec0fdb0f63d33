/*
 * Reads a media feed into one MediaSection per Section child, in document order.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media feed: &lt;Media&gt;&lt;Section&gt;&lt;Item/&gt;...&lt;/Section&gt;...&lt;/Media&gt;.
 */
public class Media {

    public final ArrayList<MediaSection> mediaSections = new ArrayList<>();

    public Media(Node node) {
        // A feed without Section children leaves the list empty.
        for (Node section : node.getChildrenWithName("Section"))
            mediaSections.add(new MediaSection(section));
    }
}
