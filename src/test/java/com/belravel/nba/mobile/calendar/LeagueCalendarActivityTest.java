/*
 * Tests the league-wide game calendar against a feed served by the rule, with the activity opened
 * through its feature link. The first test puts two games on the same day two days ahead and
 * checks that each game gets its own page in the detail flinger, with page dots. The second test
 * uses fixed past dates in two months and checks that a game day falling outside the shown month
 * displays a game count instead of game details.
 */
package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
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

/** The league's game calendar on its feed: the next game day's games, one page each. */
@RunWith(RobolectricTestRunner.class)
public class LeagueCalendarActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds a PREVIEW game two days from now at the given hour, with tricodes from the first
     * three letters of each team name upper-cased.
     */
    private static String game(String id, int hour, String away, String home) {
        GregorianCalendar when = new GregorianCalendar();
        when.add(Calendar.DATE, 2);
        when.set(Calendar.HOUR_OF_DAY, hour);
        return "<Game Id=\"" + id + "\" State=\"PREVIEW\" Timestamp=\""
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(when.getTime()) + "\">"
                + "<HomeTeam Name=\"" + home + "\" TriCode=\"" + home.substring(0, 3).toUpperCase(Locale.US) + "\"/>"
                + "<AwayTeam Name=\"" + away + "\" TriCode=\"" + away.substring(0, 3).toUpperCase(Locale.US) + "\"/></Game>";
    }

    @Test
    public void showsEachGameOfTheNextGameDay() throws Exception {
        // Both games fall on the same day, at 13:00 and 19:00, so that day has two pages.
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_CALENDAR), "<Calendar>" + game("g1", 13, "Lakeside", "Harbor")
                + game("g2", 19, "Rivertown", "Summit") + "</Calendar>");
        // Links.open turns the feature link into the intent the activity is started with.
        LeagueCalendarActivity activity = Robolectric.buildActivity(LeagueCalendarActivity.class,
                Links.open("yc://feature/LEAGUE_CALENDAR")).setup().get();
        ViewGroup pages = activity.findViewById(R.id.detail_flinger);
        FeedServerRule.waitUntil(() -> pages.getChildCount() > 0);

        // One page per game on the day, and the dots show because there is more than one page.
        assertEquals(2, pages.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_dots).getVisibility());
        View second = pages.getChildAt(1).findViewById(R.id.calendar_item_view);
        // The second page is g2: the away team Rivertown is on the left and the home team Summit
        // is on the right.
        assertEquals("RIVERTOWN", ((TextView) second.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("SUMMIT", ((TextView) second.findViewById(R.id.schedule_item_right_team)).getText().toString());
    }

    @Test
    public void aGameDayOutsideTheShownMonthShowsItsGameCount() throws Exception {
        // Both games share the same final teams and scores; only their dates differ, April 30 and
        // May 10, 2024.
        String teams = "<HomeTeam Name=\"Harbor\" TriCode=\"HAR\" Score=\"98\"/><AwayTeam Name=\"Lakeside\" TriCode=\"LAK\" Score=\"91\"/>";
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_CALENDAR), "<Calendar>"
                + "<Game Id=\"g1\" State=\"FINAL\" Timestamp=\"2024-04-30T19:00:00\">" + teams + "</Game>"
                + "<Game Id=\"g2\" State=\"FINAL\" Timestamp=\"2024-05-10T19:00:00\">" + teams + "</Game></Calendar>");
        LeagueCalendarActivity activity = Robolectric.buildActivity(LeagueCalendarActivity.class,
                Links.open("yc://feature/LEAGUE_CALENDAR")).setup().get();
        ViewGroup pages = activity.findViewById(R.id.detail_flinger);
        FeedServerRule.waitUntil(() -> pages.getChildCount() > 0);

        // the calendar opens at May 2024, whose first week begins with the last days of April
        ViewGroup firstWeek = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendar_calendar)).getChildAt(0);
        // The loop keeps the last cell in the first week that is not tagged "BYE", which the test
        // takes to be April 30, its only game day; if no cell qualifies, april30 stays null and
        // the next lookup throws.
        View april30 = null;
        for (int i = 0; i < firstWeek.getChildCount(); i++) {
            if (!"BYE".equals(firstWeek.getChildAt(i).getTag())) april30 = firstWeek.getChildAt(i);
        }
        TextView count = april30.findViewById(R.id.calendar_day_opponent_out);
        assertEquals(View.VISIBLE, count.getVisibility());
        // A day outside the shown month displays its game count, here "1 GMS" for one game.
        assertEquals("1 GMS", count.getText().toString());
    }
}
