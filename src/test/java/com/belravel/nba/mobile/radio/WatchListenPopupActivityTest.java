/*
 * Opens the watch and listen popup by its link with path=WatchListen and checks it against a
 * served feed. A HEADER item fills the header text, and each ITEM becomes one row. When no feed is
 * served, the popup finishes itself. The start helper waits for whichever outcome the test
 * expects, because the feed loads asynchronously.
 */
package com.belravel.nba.mobile.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/**
 * The watch and listen popup opened through its link for a feed path, with the feed served where base_url
 * points (this machine, port 8080).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListenPopupActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Waits for rows to appear when the feed should load, or for the activity to finish when it
     * should fail. Waiting on rows alone would never succeed in the failing case.
     */
    private WatchListenPopupActivity start(boolean untilFinished) throws Exception {
        WatchListenPopupActivity activity = Robolectric.buildActivity(WatchListenPopupActivity.class,
                Links.open("yc://feature/WATCH_LISTEN?path=WatchListen")).setup().get();
        ViewGroup rows = activity.findViewById(R.id.watch_listen_items_container);
        FeedServerRule.waitUntil(() -> untilFinished ? activity.isFinishing() : rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void showsTheHeaderAndOneRowPerStream() throws Exception {
        // Served under the path named in the link. The header item is not counted as a row, so the
        // two ITEM entries give two rows.
        feeds.serve("/WatchListen", "<WatchListen><Item><Type>HEADER</Type><Text>Watch or listen</Text></Item>"
                + "<Item><Type>ITEM</Type><Text>Radio</Text><YCUrl>yc://feature/RADIO</YCUrl></Item>"
                + "<Item><Type>ITEM</Type><Text>TV</Text><YCUrl>yc://feature/TV</YCUrl></Item></WatchListen>");
        WatchListenPopupActivity activity = start(false);

        assertEquals("Watch or listen", ((TextView) activity.findViewById(R.id.watch_listen_header)).getText().toString());
        ViewGroup rows = activity.findViewById(R.id.watch_listen_items_container);
        assertEquals(2, rows.getChildCount());
        TextView second = rows.getChildAt(1).findViewById(R.id.item_title);
        assertEquals("TV", second.getText().toString());
        // The row's title view is left visible when the item has text.
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void aFeedThatCannotBeHadClosesThePopup() throws Exception {
        // nothing is served: the feed gets a 404
        WatchListenPopupActivity activity = start(true);
        // A failed load finishes the popup rather than leaving it open and empty.
        assertTrue(activity.isFinishing());
    }
}
