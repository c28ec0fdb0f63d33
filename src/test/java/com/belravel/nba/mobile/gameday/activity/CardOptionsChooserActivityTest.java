/*
 * Runs the card options chooser against a dispatcher that serves two options, fails image loads,
 * and records every path under /cards/. Picking the second option and confirming must start the
 * card list screen with that option's path and finish the chooser. Building that screen must then
 * send a card request for the path under the configured cards base.
 */
package com.belravel.nba.mobile.gameday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.home.CardOptionsCardListActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The card options chooser on its options feed (served by mockwebserver): picking an option and confirming
 * opens the cards list of that option's path, whose CardListFragment asks for those cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CardOptionsChooserActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * The server thread adds card paths here. The test thread later waits on poll, which works
     * across threads.
     */
    private final LinkedBlockingQueue<String> cardRequests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Image requests return 404 so the option images fail at once and don't hold up the list.
        // Both options use the same image URL.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith(".png")) return new MockResponse().setResponseCode(404);
                if (path.endsWith("/options")) return new MockResponse().setBody("<Options>"
                        + "<Option Title=\"Families\" Path=\"gameday/families\" ImageUrl=\"" + feeds.server.url("/fans.png") + "\"/>"
                        + "<Option Title=\"Superfans\" Path=\"gameday/superfans\" ImageUrl=\"" + feeds.server.url("/fans.png") + "\"/></Options>");
                // Card requests are recorded first and then still answered with 404, because the
                // test only needs the path.
                if (path.startsWith("/cards/")) cardRequests.add(path);
                return new MockResponse().setResponseCode(404);
            }
        });
        // Sets the static cards base to the mock server, so the list screen's request path becomes
        // /cards/ followed by the option's path.
        Config.BASE_CARDS_URL = feeds.server.url("/cards/").toString();
    }

    @Test
    public void confirmingAPickOpensTheCardsOfItsPath() throws Exception {
        // The options feed's address is passed as the link's url parameter.
        Intent intent = Links.open("yc://feature/CARD_OPTIONS?url=" + feeds.server.url("/options"));
        CardOptionsChooserActivity chooser = Robolectric.buildActivity(CardOptionsChooserActivity.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.gameday_exp_recycler_View);
        // A RecyclerView only creates child views during layout. Each of up to 100 passes, about 5
        // seconds in total, idles the main looper and forces measure and layout at 1000 by 1000
        // until both options are children.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < 2); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
        }
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 1 is the second option, whose path is "gameday/superfans".
        list.getChildAt(1).performClick();
        chooser.findViewById(R.id.gameday_confirm_button).performClick();
        Intent next = Shadows.shadowOf(chooser).getNextStartedActivity();
        assertEquals(CardOptionsCardListActivity.class.getName(), next.getComponent().getClassName());
        // The picked option's path travels in this extra.
        assertEquals("gameday/superfans", next.getStringExtra("YinzMenuActivity path param"));
        assertTrue(chooser.isFinishing());

        // The card list screen is built from the recorded intent. Its fragment is expected to
        // request the base plus the path.
        Robolectric.buildActivity(CardOptionsCardListActivity.class, next).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 10 seconds for the request. null means none arrived.
        String cards = cardRequests.poll(10, TimeUnit.SECONDS);
        assertNotNull(cards);
        assertEquals("/cards/gameday/superfans", cards);
    }
}
