package com.belravel.nba.mobile.calendar.sync;

/** Told once a calendar sync has finished, on the sync's own thread. */
public interface CalendarSyncListener {
	void onCalendarSyncComplete(boolean success);
}
