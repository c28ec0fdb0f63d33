/*
 * Checks the tickets page, which reads a feed from the url passed in a TICKETS link and adds one
 * text button per Item. When the feed has no Item, it shows Button nodes instead. The start helper
 * serves the feed, opens the page, keeps the activity for later shadow lookups and waits for the
 * first button before returning the frame. The first test follows a web Item and a phone Item to
 * their started intents; the second checks the Button case.
 */
package com.belravel.nba.mobile.tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tickets page on its feed (the url its menu entry passes): one button per item. */
@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Serves the feed and opens the page on it. It must run before any assertion, since it also
     * sets the activity field.
     */
    private LinearLayout start(String feed) throws Exception {
        feeds.serve("tickets.xml", feed);
        Intent intent = Links.open("yc://feature/TICKETS?url=" + feeds.server.url("/api/tickets.xml"));
        // Kept in a field so that tests can read the intents this page starts.
        activity = Robolectric.buildActivity(TicketsActivity.class, intent).setup().get();
        LinearLayout frame = activity.findViewById(R.id.tickets_activity_button_frame);
        // Returns only once at least one button is in the frame.
        FeedServerRule.waitUntil(() -> frame.getChildCount() > 0);
        return frame;
    }

    private TicketsActivity activity;

    @Test
    public void showsTheFeedsButtonsAndOpensAWebButtonsPage() throws Exception {
        String page = feeds.server.url("/season.html").toString();
        // The feed has two Items and one Button. With Items present the Button is expected to be
        // left out, which gives 2 buttons.
        LinearLayout frame = start("<Tickets>"
                + "<Item><Title>SEASON TICKETS</Title><URL>" + page + "</URL><AltName>Season</AltName></Item>"
                + "<Item><Title>CALL US</Title><Phone>(555) 010-2000</Phone></Item>"
                + "<Button><Title>IGNORED</Title></Button></Tickets>");

        assertEquals(2, frame.getChildCount());
        assertEquals("SEASON TICKETS", ((TextView) frame.getChildAt(0)).getText().toString());
        assertEquals("CALL US", ((TextView) frame.getChildAt(1)).getText().toString());

        frame.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("YinzMenuActivity url param"));
        // A URL item opens the web page with its URL, and with AltName rather than Title as the
        // page title.
        assertEquals("Season", web.getStringExtra("YinzMenuActivity title param"));

        frame.getChildAt(1).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A Phone item dials its number with every character but the digits dropped from the tel:
        // data.
        assertEquals("tel:5550102000", dial.getDataString());
    }

    @Test
    public void buttonNodesAreReadOnlyWithoutItems() throws Exception {
        // With no Item at all, the Button node's Title becomes the only button.
        LinearLayout frame = start("<Tickets><Button><Title>GROUPS</Title><URL>http://127.0.0.1/g</URL></Button></Tickets>");

        assertEquals(1, frame.getChildCount());
        assertEquals("GROUPS", ((TextView) frame.getChildAt(0)).getText().toString());
    }
}
