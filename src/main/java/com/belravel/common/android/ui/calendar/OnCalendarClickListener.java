package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarClickListener {

    /** A day cell was tapped. */
    void onCalendarClick(CalendarView sender, GregorianCalendar day);
}
