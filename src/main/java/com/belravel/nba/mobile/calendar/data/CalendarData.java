package com.belravel.nba.mobile.calendar.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * A calendar feed: what each day holds, filed by its EventDate, and every event in date order for
 * moving between months.
 */
public abstract class CalendarData<V> extends HashMap<Event.EventDate, V> {

	protected final ArrayList<Event> events = new ArrayList<Event>();

	/** Puts the events in date order; subclasses call it once they have parsed the feed. */
	protected void sortEvents() {
		Collections.sort(events, new Comparator<Event>() {
			@Override
			public int compare(Event a, Event b) {
				return a.date_cal.compareTo(b.date_cal);
			}
		});
	}

	/** The first event of today or later, or null. */
	public Event getNextFutureEvent() {
		Calendar today = startOfDay(Calendar.getInstance());
		for (Event e : events) {
			if (!e.date_cal.before(today)) return e;
		}
		return null;
	}

	/** The last event, or null when there is none. */
	public Event getLatestEvent() {
		return events.isEmpty() ? null : events.get(events.size() - 1);
	}

	public boolean hasEventBeforeMonth(GregorianCalendar month) {
		return !events.isEmpty() && monthIndex(events.get(0).date_cal) < monthIndex(month);
	}

	public boolean hasEventAfterMonth(GregorianCalendar month) {
		return !events.isEmpty() && monthIndex(events.get(events.size() - 1).date_cal) > monthIndex(month);
	}

	/** True when some event falls in this month of the year (the month the calendar opens at). */
	public boolean hasEventInCurrentMonth() {
		int now = monthIndex(Calendar.getInstance());
		for (Event e : events) {
			if (monthIndex(e.date_cal) == now) return true;
		}
		return false;
	}

	private static int monthIndex(Calendar c) {
		return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
	}

	private static Calendar startOfDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
