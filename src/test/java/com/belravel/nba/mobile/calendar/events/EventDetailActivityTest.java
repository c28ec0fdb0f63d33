/*
 * Tests the event detail screen, started by id with the detail feed served at Venue/Event/42. The
 * start helper opens the activity and waits until the title is filled. The tests then compare the
 * text and visibility of its views for a live event with buttons and for an ended event with HTML
 * text. Timestamps are set relative to the current time, so whether the event is live or expired
 * does not depend on the day the tests run.
 */
package com.belravel.nba.mobile.calendar.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An event opened by id (as the events list and the venue calendar open it), on its detail feed. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * The id extra "42" must match the served path's last segment, because the activity requests
     * its feed by that id; the wait covers the asynchronous load.
     */
    private EventDetailActivity start(String feed) throws Exception {
        feeds.serve("Venue/Event/42", feed);
        Intent intent = EventDetailActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("YinzMenuActivity id param", "42");
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> !text(activity, R.id.event_title).isEmpty());
        return activity;
    }

    /**
     * Formats local time with no zone, in the same pattern the feeds use for Timestamp and
     * EndTimestamp.
     */
    private static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }

    @Test
    public void showsALiveEventWithItsButtonsThatOpenTheirPages() throws Exception {
        long now = System.currentTimeMillis();
        // The event started an hour ago and ends in an hour, which makes it LIVE. DropEndsText
        // supplies the "Ends" prefix that the date line is checked for.
        EventDetailActivity activity = start("<Event Id=\"42\" Timestamp=\"" + iso(now - 3600000L)
                + "\" EndTimestamp=\"" + iso(now + 3600000L) + "\"><Title>Fan Fest</Title><SubVenue>Plaza</SubVenue>"
                + "<Info>Games and food on the plaza.</Info><DropEndsText>Ends </DropEndsText>"
                + "<Buttons><Button><Title>MAP</Title><Url>http://127.0.0.1/map</Url></Button>"
                + "<Button><Title>TICKETS</Title><Url>http://127.0.0.1/tickets</Url></Button></Buttons></Event>");

        assertEquals("Fan Fest", text(activity, R.id.event_title));
        assertEquals("Plaza", text(activity, R.id.event_sub_venue));
        assertEquals("Games and food on the plaza.", text(activity, R.id.event_description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_state).getVisibility());
        assertEquals("LIVE", text(activity, R.id.event_state));
        assertEquals(true, text(activity, R.id.event_date_time).startsWith("Ends"));
        ViewGroup buttons = activity.findViewById(R.id.buttons_container);
        assertEquals(2, buttons.getChildCount());
        assertEquals("MAP", ((TextView) buttons.getChildAt(0).findViewById(R.id.drop_button)).getText().toString());
        assertEquals("TICKETS", ((TextView) buttons.getChildAt(1).findViewById(R.id.drop_button)).getText().toString());

        // Tapping the first button opens WebActivity with that button's Url as the extra.
        buttons.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/map", opened.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void anEndedEventShowsExpiredAndAnHtmlDescriptionInThePage() throws Exception {
        long now = System.currentTimeMillis();
        // The event started two hours ago and ended one hour ago, which makes it EXPIRED. The
        // description is escaped HTML text inside DescriptionHtml.
        EventDetailActivity activity = start("<Event Id=\"42\" Timestamp=\"" + iso(now - 7200000L)
                + "\" EndTimestamp=\"" + iso(now - 3600000L) + "\"><Title>Draft Party</Title>"
                + "<DescriptionHtml>&lt;p&gt;Thanks for coming&lt;/p&gt;</DescriptionHtml></Event>");

        assertEquals("EXPIRED", text(activity, R.id.event_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.event_description_html).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.event_description).getVisibility());
        // With DescriptionHtml, the HTML view shows and the plain view hides; with no Buttons
        // element, the container is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.buttons_container).getVisibility());
    }

    /**
     * Reads the displayed text of the TextView with the given id.
     */
    private static String text(EventDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
