package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarChangeListener {

    /** The calendar now shows the month of new_month (its first day). */
    void onMonthChanged(CalendarView sender, GregorianCalendar new_month);
}
