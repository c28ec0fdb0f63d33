package com.belravel.nba.mobile.calendar.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Adds an event to the user's calendar through the calendar app's insert screen, where the user
 * confirms it.
 */
public class CalendarHelper {

    /** endMillis null: the event is given no end. */
    public static void addEventToCalendar(Context context, String title, String description, long startMillis, Long endMillis) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis);
        if (endMillis != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis.longValue());
        }
        context.startActivity(intent);
    }
}
