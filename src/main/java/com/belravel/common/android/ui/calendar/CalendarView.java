package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month grid of day cells, one row per week. The cells come from a {@link CalendarAdapter}. A
 * tap on a cell selects its day (moving to its month when it lies outside the one shown) and is
 * reported to the {@link OnCalendarClickListener}; each change of month is reported to the
 * {@link OnCalendarChangeListener}.
 */
public class CalendarView extends LinearLayout {

    /** Layout of one week row (a horizontal LinearLayout); 0 makes plain rows. */
    public static int RESOURCE_ID_LAYOUT_WEEK = 0;
    /** From version 1 on, the selected cell's view RESOURCE_ID_SELECTED_VIEW gets the background RESOURCE_SELECTED_BG. */
    public static int CAL_VERSION = 0;
    public static int RESOURCE_ID_SELECTED_VIEW = 0;
    public static int RESOURCE_SELECTED_BG = 0;

    private GregorianCalendar currentMonth;
    private GregorianCalendar selectedDay;
    private CalendarAdapter adapter;
    private OnCalendarChangeListener changeListener;
    private OnCalendarClickListener clickListener;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        currentMonth = firstOfMonth(new GregorianCalendar());
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        invalidateDays();
    }

    /** The listener hears the month shown now, and each later change. */
    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.changeListener = listener;
        if (listener != null) listener.onMonthChanged(this, getCurrentMonth());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    /** The first day of the month shown. */
    public GregorianCalendar getCurrentMonth() {
        return (GregorianCalendar) currentMonth.clone();
    }

    public GregorianCalendar getSelectedDay() {
        return selectedDay == null ? null : (GregorianCalendar) selectedDay.clone();
    }

    /** Shows the month of date. */
    public void setMonth(GregorianCalendar date) {
        currentMonth = firstOfMonth(date);
        invalidateDays();
        if (changeListener != null) changeListener.onMonthChanged(this, getCurrentMonth());
    }

    public void incrementMonth() {
        GregorianCalendar next = getCurrentMonth();
        next.add(Calendar.MONTH, 1);
        setMonth(next);
    }

    public void decrementMonth() {
        GregorianCalendar previous = getCurrentMonth();
        previous.add(Calendar.MONTH, -1);
        setMonth(previous);
    }

    /** Selects a day, showing its month, and tells the adapter. */
    public void selectDay(GregorianCalendar date) {
        selectedDay = dayOnly(date);
        if (!sameMonth(selectedDay, currentMonth)) setMonth(selectedDay);
        else invalidateDays();
        if (adapter != null) adapter.selectDay(getSelectedDay());
    }

    /** Rebuilds every cell of the month shown from the adapter. */
    public void invalidateDays() {
        removeAllViews();
        if (adapter == null) return;

        GregorianCalendar today = dayOnly(new GregorianCalendar());
        GregorianCalendar day = getCurrentMonth();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DATE, -lead);

        do {
            ViewGroup week = newWeek();
            for (int i = 0; i < 7; i++) {
                final GregorianCalendar date = (GregorianCalendar) day.clone();
                boolean inMonth = sameMonth(date, currentMonth);
                boolean selected = selectedDay != null && selectedDay.equals(date);
                View cell = adapter.getDay(date, inMonth, selected, today.equals(date));
                if (cell == null) {
                    cell = new View(getContext());
                    cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    if (selected && CAL_VERSION >= 1 && RESOURCE_ID_SELECTED_VIEW != 0 && RESOURCE_SELECTED_BG != 0) {
                        View selectedView = cell.findViewById(RESOURCE_ID_SELECTED_VIEW);
                        if (selectedView != null) selectedView.setBackgroundResource(RESOURCE_SELECTED_BG);
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClicked(date);
                        }
                    });
                }
                week.addView(cell);
                day.add(Calendar.DATE, 1);
            }
            addView(week);
        } while (sameMonth(day, currentMonth));
    }

    private void onDayClicked(GregorianCalendar date) {
        selectDay(date);
        if (clickListener != null) clickListener.onCalendarClick(this, (GregorianCalendar) date.clone());
    }

    private ViewGroup newWeek() {
        if (RESOURCE_ID_LAYOUT_WEEK != 0) {
            return (ViewGroup) LayoutInflater.from(getContext()).inflate(RESOURCE_ID_LAYOUT_WEEK, this, false);
        }
        LinearLayout week = new LinearLayout(getContext());
        week.setOrientation(HORIZONTAL);
        week.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return week;
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static GregorianCalendar dayOnly(Calendar date) {
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
    }

    private static GregorianCalendar firstOfMonth(Calendar date) {
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
    }
}
