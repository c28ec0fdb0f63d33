package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The photos of the cheerleader calendar (or its gallery) feed, in feed order. */
public class CheerleaderCalendarData extends ArrayList<CheerleaderCalendarPhoto> {

    private static final long serialVersionUID = 1L;

    public CheerleaderCalendarData(Node node) {
        for (Node photo : node.getChildrenWithName("Photo")) {
            add(new CheerleaderCalendarPhoto(photo));
        }
    }

    public CheerleaderCalendarData(ArrayList<CheerleaderCalendarPhoto> photos) {
        super(photos);
    }
}
