package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The photo submit destinations feed: its {@code <Destination>} children in feed order. */
public class Destinations extends ArrayList<Destination> {

    public Destinations(Node node) {
        for (Node destination : node.getChildrenWithName("Destination")) {
            add(new Destination(destination));
        }
    }
}
