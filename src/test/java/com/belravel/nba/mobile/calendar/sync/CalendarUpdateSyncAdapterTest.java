package com.belravel.nba.mobile.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belravel.common.android.ui.menu.FeedServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device-calendar sync: the team's games of the calendar feed become events of the account's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUpdateSyncAdapterTest {

    /** The device's calendar, as far as the sync uses it: it has no calendar for the account yet. */
    public static class DeviceCalendar extends ContentProvider {
        static final List<ContentValues> calendars = new ArrayList<>();
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            boolean calendar = uri.getPath().startsWith("/calendars");
            (calendar ? calendars : events).add(values);
            return ContentUris.withAppendedId(uri, calendar ? 7 : events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        DeviceCalendar.calendars.clear();
        DeviceCalendar.events.clear();
        Robolectric.buildContentProvider(DeviceCalendar.class).create(CalendarContract.AUTHORITY);
    }

    @Test
    public void addsTheFeedsGamesToTheAccountsNewCalendar() throws Exception {
        feeds.serve(RuntimeEnvironment.getApplication().getString(com.belravel.xfl.league.R.string.LOADING_PATH_CALENDAR), "<Calendar><Team Id=\"t1\" Name=\"Harbor\" FullName=\"Harbor Hawks\" TriCode=\"HAR\"/>"
                + "<Game Id=\"g1\" Home=\"true\" Type=\"SCHEDULED\" Timestamp=\"2026-03-14T19:00:00Z\"><Opponent TriCode=\"RIV\" Name=\"Rivertown\"/></Game>"
                + "<Game Id=\"g2\" Home=\"false\" Type=\"SCHEDULED\" Timestamp=\"2026-03-18T19:00:00Z\"><Opponent TriCode=\"LAK\" Name=\"Lakeside\"/></Game>"
                + "</Calendar>");
        final boolean[] result = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        CalendarUpdateSyncAdapter.updateCalendar(RuntimeEnvironment.getApplication(), new Account("fan", "com.belravel.league"),
                new CalendarSyncListener() {
                    @Override
                    public void onCalendarSyncComplete(boolean success) {
                        result[0] = success;
                        done.countDown();
                    }
                }, 0, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(result[0]);
        assertEquals(1, DeviceCalendar.calendars.size());
        assertEquals("Harbor Hawks Schedule", DeviceCalendar.calendars.get(0).getAsString(CalendarContract.Calendars.NAME));
        assertEquals(2, DeviceCalendar.events.size());
        List<String> titles = new ArrayList<>();
        for (ContentValues event : DeviceCalendar.events) {
            titles.add(event.getAsString(CalendarContract.Events.TITLE));
            assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
            assertEquals(3 * 60 * 60 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        }
        assertTrue(titles.contains("Harbor vs Rivertown"));
        assertTrue(titles.contains("Harbor @ Lakeside"));
    }
}
