/*
 * Tests the venue events list against a three-entry feed that mixes a native event, a web event
 * and an away game. It checks the rows in feed order and that the game row is disabled. Tapping
 * each event row then starts the detail or web screen with the event's id or URL as an extra.
 */
package com.belravel.nba.mobile.calendar.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The venue's events list (its feed at the base URL's Venue/Events): events and games in feed order. */
@RunWith(RobolectricTestRunner.class)
public class EventsListActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void listsTheFeedsEventsAndOpensTheirDetails() throws Exception {
        // The entries are a NATIVE detail event, a WEB event with a Url, and a scheduled away game
        // with an Opponent but no Title.
        feeds.serve("Venue/Events", "<Events>"
                + "<Event Id=\"11\" Type=\"EVENT\" DetailType=\"NATIVE\" Timestamp=\"2026-03-14T19:00:00\">"
                + "<Title>Family Night</Title><SubVenue>Main Arena</SubVenue><TimeFormatted>7:00 PM</TimeFormatted></Event>"
                + "<Event Id=\"12\" Type=\"EVENT\" DetailType=\"WEB\" Timestamp=\"2026-03-15T18:00:00\">"
                + "<Title>Spring Concert</Title><Url>http://127.0.0.1/concert</Url><TimeFormatted>6:00 PM</TimeFormatted></Event>"
                + "<Event Id=\"g1\" Type=\"SCHEDULED_GAME\" IsHome=\"false\" Timestamp=\"2026-03-16T19:30:00\">"
                + "<TimeFormatted>7:30 PM</TimeFormatted><Opponent TriCode=\"RIV\" Name=\"Rivertown\"/></Event>"
                + "</Events>");
        EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class,
                Links.open("yc://feature/EVENTS")).setup().get();
        ListView list = activity.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Family Night", title(list, 0));
        assertEquals("Spring Concert", title(list, 1));
        // The game row's title is built from the opponent, with "@" because IsHome is false, and
        // the row cannot be tapped.
        assertEquals("@ Rivertown", title(list, 2));
        assertFalse(list.getAdapter().isEnabled(2));

        // A click with a null view at position 0 opens the NATIVE event's detail screen, passing
        // its Id "11".
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("YinzMenuActivity id param"));

        // The WEB event opens WebActivity with its Url instead of the detail screen.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/concert", web.getStringExtra("YinzMenuActivity url param"));
    }

    /**
     * Builds a fresh row with no view to reuse and returns its title text.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.events_list_item_title)).getText().toString();
    }
}
