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
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_CALENDAR), "<Calendar>" + game("g1", 13, "Lakeside", "Harbor")
                + game("g2", 19, "Rivertown", "Summit") + "</Calendar>");
        LeagueCalendarActivity activity = Robolectric.buildActivity(LeagueCalendarActivity.class,
                Links.open("yc://feature/LEAGUE_CALENDAR")).setup().get();
        ViewGroup pages = activity.findViewById(R.id.detail_flinger);
        FeedServerRule.waitUntil(() -> pages.getChildCount() > 0);

        assertEquals(2, pages.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_dots).getVisibility());
        View second = pages.getChildAt(1).findViewById(R.id.calendar_item_view);
        assertEquals("RIVERTOWN", ((TextView) second.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("SUMMIT", ((TextView) second.findViewById(R.id.schedule_item_right_team)).getText().toString());
    }
}
