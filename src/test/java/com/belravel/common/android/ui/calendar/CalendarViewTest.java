package com.belravel.common.android.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void monthArrowsAndDayTapsMoveTheMonthAndSelectTheDay() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<GregorianCalendar> months = new ArrayList<>();
        final List<GregorianCalendar> clicked = new ArrayList<>();
        final List<GregorianCalendar> selected = new ArrayList<>();
        CalendarView calendar = new CalendarView(activity);
        calendar.setOnCalendarChangeListener((sender, month) -> months.add(month));
        calendar.setOnCalendarClickListener((sender, day) -> clicked.add(day));
        calendar.setCalendarAdapter(new CalendarAdapter() {
            @Override
            public View getDay(GregorianCalendar date, boolean in_month, boolean isSelected, boolean today) {
                TextView cell = new TextView(activity);
                cell.setText((in_month ? "" : "-") + date.get(Calendar.DATE) + (isSelected ? "*" : ""));
                return cell;
            }

            @Override
            public void selectDay(GregorianCalendar date) {
                selected.add(date);
            }
        });

        // March 2025 starts on a Saturday: six week rows, the first led by 23..28 February.
        calendar.setMonth(new GregorianCalendar(2025, Calendar.MARCH, 17));
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 1), calendar.getCurrentMonth());
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 1), months.get(months.size() - 1));
        assertEquals(6, calendar.getChildCount());
        ViewGroup firstWeek = (ViewGroup) calendar.getChildAt(0);
        assertEquals("-23", ((TextView) firstWeek.getChildAt(0)).getText().toString());
        assertEquals("1", ((TextView) firstWeek.getChildAt(6)).getText().toString());

        calendar.incrementMonth();
        assertEquals(new GregorianCalendar(2025, Calendar.APRIL, 1), calendar.getCurrentMonth());
        calendar.decrementMonth();
        calendar.decrementMonth();
        assertEquals(new GregorianCalendar(2025, Calendar.FEBRUARY, 1), months.get(months.size() - 1));
        // February 2025 starts on a Saturday too; its five rows end with 1 March.
        assertEquals(5, calendar.getChildCount());

        // A tap on 10 February selects it, redraws it as selected and reports the tap.
        ViewGroup thirdWeek = (ViewGroup) calendar.getChildAt(2);
        thirdWeek.getChildAt(1).performClick();
        GregorianCalendar feb10 = new GregorianCalendar(2025, Calendar.FEBRUARY, 10);
        assertEquals(feb10, clicked.get(0));
        assertEquals(feb10, selected.get(0));
        assertEquals("10*", ((TextView) ((ViewGroup) calendar.getChildAt(2)).getChildAt(1)).getText().toString());

        // A tap on a day of the next month moves the calendar there.
        int monthChanges = months.size();
        ViewGroup lastWeek = (ViewGroup) calendar.getChildAt(calendar.getChildCount() - 1);
        lastWeek.getChildAt(6).performClick();
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 1), calendar.getCurrentMonth());
        assertEquals(monthChanges + 1, months.size());
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 1), selected.get(1));
    }

    @Test
    public void noCellsUntilTheAdapterHasData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity);
        final boolean[] loaded = {false};
        calendar.setCalendarAdapter(new CalendarAdapter() {
            @Override
            public View getDay(GregorianCalendar date, boolean in_month, boolean selected, boolean today) {
                return loaded[0] ? new TextView(activity) : null;
            }

            @Override
            public void selectDay(GregorianCalendar date) {
            }
        });
        ViewGroup week = (ViewGroup) calendar.getChildAt(0);
        assertEquals(7, week.getChildCount());
        assertNull(calendar.getSelectedDay());
        week.getChildAt(0).performClick();
        assertNull(calendar.getSelectedDay());
    }
}
