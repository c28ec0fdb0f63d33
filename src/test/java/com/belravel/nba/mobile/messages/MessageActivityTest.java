/*
 * Opens the message inbox from its feature link and checks the rows built from a messages feed.
 * There is no setUp, so each test serves its own feed before calling start(). start() waits until
 * the list has any row. title() builds a row through the adapter directly, which needs no layout
 * pass.
 */
package com.belravel.nba.mobile.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message inbox on its feed served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private ListView start() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                Links.open("yc://feature/MESSAGES")).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // A count above zero also holds for the single placeholder row of an empty inbox, so this
        // wait ends in both tests.
        FeedServerRule.waitUntil(() -> list.getCount() > 0);
        return list;
    }

    private static String title(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a fresh row each time.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.message_list_item_title)).getText().toString();
    }

    @Test
    public void listsTheMessagesSentSinceTheAppWasInstalled() throws Exception {
        // The third message carries an old date and no Url. The expected count of two rows shows
        // that it is left out, while the first two keep feed order.
        feeds.serve("Messages/Index", "<Messages>"
                + "<Message Id=\"1\" Date=\"2099-03-01T10:00:00\" Title=\"Game day\" Description=\"Doors open at 6\" Url=\"http://127.0.0.1/m1\"/>"
                + "<Message Id=\"2\" Date=\"2099-03-02T10:00:00\" Title=\"Tickets\" Url=\"http://127.0.0.1/m2\"/>"
                + "<Message Id=\"0\" Date=\"2001-01-01T10:00:00\" Title=\"Before install\"/>"
                + "</Messages>");
        ListView list = start();
        assertEquals(2, list.getCount());
        assertEquals("Game day", title(list, 0));
        assertEquals("Tickets", title(list, 1));
    }

    @Test
    public void anEmptyInboxShowsTheNoMessagesRow() throws Exception {
        feeds.serve("Messages/Index", "<Messages/>");
        ListView list = start();
        assertEquals(1, list.getCount());
        // The single row has no title view, which tells the empty-inbox row apart from a message
        // row.
        assertNull(list.getAdapter().getView(0, null, list).findViewById(R.id.message_list_item_title));
    }
}
