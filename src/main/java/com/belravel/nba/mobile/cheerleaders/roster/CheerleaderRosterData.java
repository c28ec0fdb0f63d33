package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The photos of a cheerleader roster or gallery feed, in feed order. */
public class CheerleaderRosterData extends ArrayList<CheerleaderRosterPhoto> {

    private static final long serialVersionUID = 1L;

    public CheerleaderRosterData(Node node) {
        for (Node photo : node.getChildrenWithName("Photo")) {
            add(new CheerleaderRosterPhoto(photo));
        }
    }

    public CheerleaderRosterData(ArrayList<CheerleaderRosterPhoto> photos) {
        super(photos);
    }
}
