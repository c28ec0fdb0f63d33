package com.belravel.nba.mobile.calendar.data;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One dated entry of a calendar feed. Its day (EventDate) is the key a CalendarData files it under.
 */
public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	public GregorianCalendar date_cal;

	public Event(Calendar date) {
		date_cal = new GregorianCalendar();
		date_cal.setTimeInMillis(date.getTimeInMillis());
	}

	/**
	 * A calendar day (year, month, day of month): two EventDates of the same day are equal, whatever
	 * their time of day.
	 */
	public static class EventDate implements Serializable {

		private static final long serialVersionUID = 1L;

		public final int year, month, day;

		public EventDate(Calendar date) {
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH);
			day = date.get(Calendar.DAY_OF_MONTH);
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof EventDate)) return false;
			EventDate d = (EventDate) o;
			return year == d.year && month == d.month && day == d.day;
		}

		@Override
		public int hashCode() {
			return (year * 12 + month) * 31 + day;
		}
	}
}
