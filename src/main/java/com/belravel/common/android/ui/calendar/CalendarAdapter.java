package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/**
 * Supplies the cells of a {@link CalendarView} and hears which day is selected.
 */
public interface CalendarAdapter {

    /**
     * The cell of one day; in_month tells whether the day belongs to the month shown. A null cell
     * leaves the day blank.
     */
    View getDay(GregorianCalendar date, boolean in_month, boolean selected, boolean today);

    /** Called when a day becomes the selected one. */
    void selectDay(GregorianCalendar date);
}
