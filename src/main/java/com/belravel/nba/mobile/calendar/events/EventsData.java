package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The events list feed: its Event nodes in feed order. */
public class EventsData extends ArrayList<VenueEvent> {

	public EventsData(Node node) {
		for (Node eventNode : node.getChildrenWithName("Event")) {
			add(new VenueEvent(eventNode));
		}
	}
}
