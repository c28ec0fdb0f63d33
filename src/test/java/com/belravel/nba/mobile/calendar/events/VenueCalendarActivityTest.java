/*
 * Tests the venue calendar against a feed at Venue/Calendar, with dates set relative to today. The
 * first test first puts an event in the saved-event cache with an old title. It then opens the
 * calendar, checks the selected day, the two-page pager and the game day's single frame. Finally
 * it polls the database until the saved row carries the title from the feed. The second test
 * serves only a past event and checks that no day is selected until one is chosen.
 */
package com.belravel.nba.mobile.calendar.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.calendar.events.cache.SavedEventCache;
import com.belravel.nba.mobile.calendar.events.db.EventDataHelper;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The venue calendar on its feed: it opens at the next event's day, two events of a day page in the
 * pager, a game day shows the game; a saved event shown again gets the feed's latest data in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueCalendarActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Returns a date days away from today at the given hour, with minutes, seconds and
     * milliseconds zeroed, so a timestamp formats on the hour, for example "…T12:00:00".
     */
    private static GregorianCalendar daysAhead(int days, int hour) {
        GregorianCalendar day = new GregorianCalendar();
        day.add(Calendar.DATE, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Builds an Event element with IsHome always true and the timestamp in the feed's local,
     * zone-free format.
     */
    private static String event(String id, String type, GregorianCalendar when, String inner) {
        return "<Event Id=\"" + id + "\" Type=\"" + type + "\" IsHome=\"true\" Timestamp=\""
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(when.getTime()) + "\">" + inner + "</Event>";
    }

    @Test
    public void opensAtTheNextEventsDayAndShowsEachDaysEvents() throws Exception {
        GregorianCalendar first = daysAhead(2, 12);
        GregorianCalendar game = daysAhead(3, 19);
        String savedEvent = "<Title>Old title</Title><TimeFormatted>12:00 PM</TimeFormatted>";
        // Saves e1 with "Old title" before the feed loads, so the later database check can see it
        // replaced.
        SavedEventCache.getInstance(RuntimeEnvironment.getApplication()).storeSelectedEvent(
                new VenueEvent(NodeFactory.nodeFromString(event("e1", "EVENT", first, savedEvent))), null);

        // e1 and e2 fall on the same day two days ahead, giving that day two pages, and g1 is a
        // final game the day after.
        feeds.serve("Venue/Calendar", "<Calendar>"
                + event("e1", "EVENT", first, "<Title>Open Practice</Title><TimeFormatted>12:00 PM</TimeFormatted><SubVenue>Court 2</SubVenue>")
                + event("e2", "EVENT", daysAhead(2, 18), "<Title>Skills Clinic</Title><TimeFormatted>6:00 PM</TimeFormatted>")
                + event("g1", "FINAL_GAME", game, "<Result>W 101-99</Result><ShortResult>W</ShortResult><Opponent TriCode=\"RIV\" Name=\"Rivertown\"/>")
                + "</Calendar>");
        VenueCalendarActivity activity = Robolectric.buildActivity(VenueCalendarActivity.class,
                Links.open("yc://feature/VENUE_CALENDAR")).setup().get();
        ViewPager pager = activity.findViewById(R.id.venue_calendar_detail_flinger);
        // The pager's adapter is set only after the feed has been parsed.
        FeedServerRule.waitUntil(() -> pager.getAdapter() != null);

        CalendarView calendar = activity.findViewById(R.id.calendar_calendar);
        // e1 is the earliest event, so its day is the one selected when the calendar opens.
        assertEquals(first.get(Calendar.DATE), calendar.getSelectedDay().get(Calendar.DATE));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_detail_dots).getVisibility());
        // Only the team calendar offers the schedule download; here its title-bar icon stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar_download_button).getVisibility());

        // Selecting the game day hides the pager and shows the game alone in the single-event
        // frame.
        calendar.selectDay(game);
        ViewGroup frame = activity.findViewById(R.id.single_event_frame);
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertEquals("Rivertown", ((TextView) frame.findViewById(R.id.calendar_detail_line1)).getText().toString());
        assertEquals("W 101-99", ((TextView) frame.findViewById(R.id.calendar_detail_result)).getText().toString());

        String title = "";
        EventDataHelper db = EventDataHelper.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 300 times at 10 ms intervals, about 3 seconds, because the saved row is
        // rewritten with the feed's data asynchronously. moveToFirst is not checked, so a missing
        // row makes getString throw.
        for (int i = 0; i < 300 && !title.equals("Open Practice"); i++) {
            Thread.sleep(10);
            Cursor row = db.getReadableDatabase().query(EventDataHelper.TABLE_SAVED_EVENTS,
                    new String[]{EventDataHelper.COLUMN_TITLE}, EventDataHelper.COLUMN_ID + " = ?", new String[]{"e1"}, null, null, null);
            row.moveToFirst();
            title = row.getString(0);
            row.close();
        }
        assertEquals("Open Practice", title);
    }

    @Test
    public void aCalendarOfOnlyPastEventsOpensWithNoDaySelectedAndShowsAPastDaysEvent() throws Exception {
        // The only event is three days in the past, so there is no upcoming day to open at.
        GregorianCalendar past = daysAhead(-3, 12);
        feeds.serve("Venue/Calendar", "<Calendar>"
                + event("e1", "EVENT", past, "<Title>Open Practice</Title><TimeFormatted>12:00 PM</TimeFormatted>")
                + "</Calendar>");
        VenueCalendarActivity activity = Robolectric.buildActivity(VenueCalendarActivity.class,
                Links.open("yc://feature/VENUE_CALENDAR")).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendar_calendar);
        // Waits until day cells exist in the calendar, which shows the feed has been applied.
        FeedServerRule.waitUntil(() -> calendar.findViewById(R.id.calendar_day_date_in) != null);

        // With no future event, the calendar opens with no day selected.
        assertNull(calendar.getSelectedDay());
        calendar.selectDay(past);
        ViewGroup frame = activity.findViewById(R.id.single_event_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertEquals("Open Practice", ((TextView) frame.findViewById(R.id.event_title)).getText().toString());
    }
}
