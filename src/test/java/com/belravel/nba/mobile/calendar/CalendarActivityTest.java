package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import org.junit.Before;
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

/** The team's game calendar on its feed: it opens at the next game's day and shows that game. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = NBAMobileApplication.class)
public class CalendarActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        Config.APP_ID = RuntimeEnvironment.getApplication().getString(R.string.app_id);
    }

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
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_CALENDAR), "<Calendar><Team Id=\"t1\" Name=\"Harbor\" TriCode=\"HAR\" Record=\"2-2\"/>"
                + game("g1", "FINAL", false, -3, "Lakeside", "<HomeScore>90</HomeScore><AwayScore>88</AwayScore><Result>L 88-90</Result>")
                + game("g2", "SCHEDULED", true, 2, "Rivertown", "<TimeFormatted>7:00 PM</TimeFormatted>")
                + "</Calendar>");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        ViewGroup detail = activity.findViewById(R.id.calendar_detail_frame);
        FeedServerRule.waitUntil(() -> detail.getChildCount() > 0);

        GregorianCalendar next = new GregorianCalendar();
        next.add(Calendar.DATE, 2);
        CalendarView calendar = activity.findViewById(R.id.calendar_calendar);
        assertEquals(next.get(Calendar.DATE), calendar.getSelectedDay().get(Calendar.DATE));
        assertEquals(View.VISIBLE, detail.getVisibility());
        View item = detail.findViewById(R.id.calendar_item_view);
        assertEquals("RIVERTOWN", ((TextView) item.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("HARBOR", ((TextView) item.findViewById(R.id.schedule_item_right_team)).getText().toString());
        assertEquals("7:00 PM", ((TextView) item.findViewById(R.id.schedule_item_right_time)).getText().toString());
    }
}
