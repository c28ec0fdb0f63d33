/*
 * Tests the team game calendar against feeds served by the rule, where the game times are built
 * relative to today so that "next game" always means the same feed entry. The first test loads the
 * calendar without a team and checks the selected day and the detail item. The second test starts
 * the calendar for team id 7 and registers a fake calendar provider under the platform's calendar
 * authority. It then confirms the subscribe dialog and inspects the rows the sync inserted,
 * followed by the final success dialog.
 */
package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The team's game calendar on its feed: it opens at the next game's day and shows that game; subscribing copies the
 * team's games into a device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Serves each test's feed body at a path, and its static waitUntil polls a condition, because
     * the activities load their feeds off the main thread.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds one Game element dated daysAhead days from now, with the hour set to 19 and the
     * current minutes and seconds kept, formatted in local time with no zone. The TriCode is the
     * opponent's first three letters upper-cased, so "Rivertown" gives "RIV", and a name shorter
     * than three characters throws. The inner markup goes inside the element after the Opponent.
     */
    private static String game(String id, String type, boolean home, int daysAhead, String opponent, String inner) {
        GregorianCalendar when = new GregorianCalendar();
        when.add(Calendar.DATE, daysAhead);
        when.set(Calendar.HOUR_OF_DAY, 19);
        return "<Game Id=\"" + id + "\" Home=\"" + home + "\" Type=\"" + type + "\" Timestamp=\""
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(when.getTime()) + "\">"
                + "<Opponent TriCode=\"" + opponent.substring(0, 3).toUpperCase(Locale.US) + "\" Name=\"" + opponent + "\" Record=\"3-1\"/>"
                + inner + "</Game>";
    }

    @Test
    public void opensAtTheNextGameAndShowsIt() throws Exception {
        // One final game three days ago and one scheduled home game two days ahead, so the
        // calendar has to skip the past game and pick g2 as the next one.
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_CALENDAR), "<Calendar><Team Id=\"t1\" Name=\"Harbor\" TriCode=\"HAR\" Record=\"2-2\"/>"
                + game("g1", "FINAL", false, -3, "Lakeside", "<HomeScore>90</HomeScore><AwayScore>88</AwayScore><Result>L 88-90</Result>")
                + game("g2", "SCHEDULED", true, 2, "Rivertown", "<TimeFormatted>7:00 PM</TimeFormatted>")
                + "</Calendar>");
        // setup() drives the activity through create, start and resume, so its feed request is
        // already in flight when this returns.
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        ViewGroup detail = activity.findViewById(R.id.calendar_detail_frame);
        // The detail frame gets its child only after the feed has loaded and been parsed, so the
        // assertions must wait for it.
        FeedServerRule.waitUntil(() -> detail.getChildCount() > 0);

        // Computed the same way as g2's date, two days ahead; only the day of month is compared,
        // so the month itself is not checked.
        GregorianCalendar next = new GregorianCalendar();
        next.add(Calendar.DATE, 2);
        CalendarView calendar = activity.findViewById(R.id.calendar_calendar);
        assertEquals(next.get(Calendar.DATE), calendar.getSelectedDay().get(Calendar.DATE));
        assertEquals(View.VISIBLE, detail.getVisibility());
        View item = detail.findViewById(R.id.calendar_item_view);
        // For this home game the opponent is on the left and the feed's own team, upper-cased, is
        // on the right.
        assertEquals("RIVERTOWN", ((TextView) item.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("HARBOR", ((TextView) item.findViewById(R.id.schedule_item_right_team)).getText().toString());
        assertEquals("7:00 PM", ((TextView) item.findViewById(R.id.schedule_item_right_time)).getText().toString());
    }

    /** The device's calendar, as far as the sync uses it: it has no calendar for the account yet. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static so the test can read the rows without a handle to the provider instance;
         * CopyOnWriteArrayList lets the test iterate the list while the sync may still be adding
         * to it.
         */
        static final List<ContentValues> events = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An empty cursor with the requested columns, so every lookup finds nothing, for
            // example no existing calendar for the account.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts under /calendars are not recorded, so events holds only event rows. Every
            // insert returns its URI with id 7 appended, which becomes the id of the newly created
            // calendar.
            if (!uri.getPath().startsWith("/calendars")) events.add(values);
            return ContentUris.withAppendedId(uri, 7);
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

    @Test
    public void subscribingCopiesTheTeamsGamesIntoTheDeviceCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The team calendar's feed path is the calendar path with the team id "7" appended; the
        // two scheduled games are a home game and an away game.
        feeds.serve(app.getString(R.string.LOADING_PATH_CALENDAR) + "7", "<Calendar><Team Id=\"7\" Name=\"Harbor\" FullName=\"Harbor Hawks\" TriCode=\"HAR\"/>"
                + game("g2", "SCHEDULED", true, 2, "Rivertown", "") + game("g3", "SCHEDULED", false, 5, "Lakeside", "") + "</Calendar>");
        // The list is static, so rows left over from another test are cleared first.
        DeviceCalendar.events.clear();
        // Registering under CalendarContract.AUTHORITY routes the sync's ContentResolver calls to
        // DeviceCalendar.
        Robolectric.buildContentProvider(DeviceCalendar.class).create(CalendarContract.AUTHORITY);
        // Grants the calendar and account permissions up front, so the sync does not stop at a
        // permission check.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_ACCOUNTS);
        // the team page's schedule button opens the team's calendar
        Team team = new Team(new Node());
        // The id selects the feed path suffix; the name is used to build the event titles checked
        // below.
        team.id = "7";
        team.name = "Harbor";
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(app, CalendarActivity.class).putExtra(CalendarActivity.EXTRA_TEAM, team)).setup().get();
        View download = activity.findViewById(R.id.titlebar_download_button);
        // The download button becomes visible only once the team's feed has loaded.
        FeedServerRule.waitUntil(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        // Confirms the subscribe dialog, which starts the sync.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two scheduled games in the feed should produce exactly two event inserts.
        FeedServerRule.waitUntil(() -> DeviceCalendar.events.size() == 2);

        List<String> titles = new ArrayList<>();
        for (ContentValues event : DeviceCalendar.events) titles.add(event.getAsString(CalendarContract.Events.TITLE));
        // Compared as sets because the insert order is not asserted. The home game gives "vs" and
        // the away game gives "@".
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Harbor vs Rivertown", "Harbor @ Lakeside")), new java.util.HashSet<>(titles));
        // the sync ends with the success message
        String success = app.getString(R.string.calendar_sub_success_message, "Harbor Hawks Schedule");
        // The message is built from the feed's FullName plus " Schedule"; the dialog shows it only
        // after the sync ends, so the test waits for it.
        FeedServerRule.waitUntil(() -> success.contentEquals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(success, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
