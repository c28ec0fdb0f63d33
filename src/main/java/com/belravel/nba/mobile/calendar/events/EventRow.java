package com.belravel.nba.mobile.calendar.events;

/**
 * A row of the events list: an event with its picture (EVENT), one without (SIMPLE_EVENT), or a
 * game played at the venue (GAME).
 */
public class EventRow {

	public enum RowType { EVENT, SIMPLE_EVENT, GAME }

	public final RowType type;
	public final VenueEvent event;

	public EventRow(VenueEvent event) {
		this.event = event;
		if (event.type != VenueEvent.Type.EVENT)
			type = RowType.GAME;
		else
			type = event.image_url.length() > 0 ? RowType.EVENT : RowType.SIMPLE_EVENT;
	}
}
