/*
 * Reads each Event node into a VenueEvent and adds it twice: to its day's list under an EventDate
 * key, and to the shared events list. sortEvents runs after the loop, once the list is complete.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;

import java.util.ArrayList;

/** A venue's calendar: each day's events and games, in feed order, filed by day. */
public class VenueCalendarData extends CalendarData<ArrayList<VenueEvent>> {

	public VenueCalendarData(Node node) {
		for (Node eventNode : node.getChildrenWithName("Event")) {
			VenueEvent event = new VenueEvent(eventNode);
			// An event with an unreadable time stamp was given the current time by VenueEvent, so
			// it is filed under today.
			Event.EventDate day = new Event.EventDate(event.date_cal);
			ArrayList<VenueEvent> dayEvents = get(day);
			// The first event of a day creates that day's list; later ones are appended in feed
			// order.
			if (dayEvents == null) {
				dayEvents = new ArrayList<VenueEvent>();
				put(day, dayEvents);
			}
			dayEvents.add(event);
			events.add(event);
		}
		sortEvents();
	}
}
