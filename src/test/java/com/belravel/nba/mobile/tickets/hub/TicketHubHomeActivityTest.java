/*
 * Checks the ticket hub screen's list, built from XML feeds that FeedServerRule serves. setUp
 * serves a three-item hub feed. Each test opens the screen through a deep link whose url points at
 * the rule's server, polls until the list adapter has rows, and then inspects them. The first test
 * checks that an item marked for the other platform letter is dropped. The second serves its own
 * hub feed with a game-detail item, plus home and schedule feeds, and matches the game row to the
 * home feed's current game id.
 */
package com.belravel.nba.mobile.tickets.hub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The season ticket holders' hub on its served feed: a row per item for this platform (an item for
 * another platform is left out), each with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketHubHomeActivityTest {

    private static final String HUB = "<TicketHub><Items>"
            + "<Item><Title>Parking</Title><IconURL>/icons/parking.png</IconURL><URL>yc://feature/NEWS?id=p1</URL></Item>"
            + "<Item Platforms=\"I\"><Title>Wallet</Title></Item>"
            + "<Item Platforms=\"A\"><Title>Seat Upgrades</Title><IconURL>/icons/seats.png</IconURL><URL>yc://feature/NEWS?id=s2</URL></Item>"
            + "</Items></TicketHub>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("hub", HUB);
    }

    @Test
    public void showsARowPerItemForThisPlatform() throws Exception {
        Intent intent = Links.open("yc://feature/TICKET_HUB?url=" + feeds.server.url("/api/hub"));
        TicketHubHomeActivity activity = Robolectric.buildActivity(TicketHubHomeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.ticket_home_list_view);
        // The adapter has no rows until the feed arrives, so the test polls for the first one
        // before counting.
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Parking", ((TextView) adapter.getView(0, null, list).findViewById(R.id.exclusive_category_title)).getText().toString());
        assertEquals("Seat Upgrades", ((TextView) adapter.getView(1, null, list).findViewById(R.id.exclusive_category_title)).getText().toString());
    }

    @Test
    public void theHomeFeedsCurrentGameMakesTheNextGameRow() throws Exception {
        // The expected count of two matches this feed's two items rather than HUB's three, which
        // shows this feed is the one the screen reads.
        feeds.serve("hub", "<TicketHub><Items><Item STHType=\"GAME_DETAIL\"/><Item><Title>Parking</Title></Item></Items></TicketHub>");
        feeds.serve("Home/Index", "<Home><Games><Current>g7</Current></Games></Home>");
        feeds.serve("Game/HomeList", "<Schedule><Client Name=\"Vipers\" TriCode=\"VIP\" Record=\"3-1\"/><Section Heading=\"March\">"
                + "<Game Id=\"g7\" Home=\"true\" Type=\"SCHEDULED\"><Opponent Name=\"Hawks\" TriCode=\"HAW\" Record=\"1-3\"/>"
                + "<DateFormatted>Mar 4</DateFormatted></Game></Section></Schedule>");
        TicketHubHomeActivity activity = Robolectric.buildActivity(TicketHubHomeActivity.class,
                Links.open("yc://feature/TICKET_HUB?url=" + feeds.server.url("/api/hub"))).setup().get();
        ListView list = activity.findViewById(R.id.ticket_home_list_view);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        // The first row's tag is g7. That is the id the home feed names as Current and the one the
        // schedule's only Game carries.
        assertEquals("g7", list.getAdapter().getView(0, null, list).getTag());
    }
}
