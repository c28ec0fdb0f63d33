/*
 * Drives the prospect watch screen end to end under Robolectric. It builds the intent by resolving
 * a PROSPECT_WATCH link, starts the activity, and serves the prospects feed from the rule's local
 * server. The `shown` helper is the point where the test waits for the data before it reads any
 * rows. The test then checks each card's text and the intents its two buttons start. Last, it
 * serves a different body on the same path and calls onRefresh, which shows that a refresh fetches
 * the feed again and stops the refresh spinner.
 */
package com.belravel.nba.mobile.application.players.prospect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.resolvers.DLeagueProspectWatchResolver;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prospect watch, opened through its PROSPECT_WATCH deep link: the presenter's prospects, a card each, reloaded on a pull. */
@RunWith(RobolectricTestRunner.class)
public class DLeagueProspectWatchActivityTest {

    /**
     * The rule answers each feed path with the body last given to serve, so the test can change
     * the response halfway through by serving the path again.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * This runs before each test, so the connection factory is set up before any activity asks for
     * a feed.
     */
    @Before
    public void setUp() {
        // A client without the offline cache, so a pull asks the server again
        OkConnectionFactory.init(RuntimeEnvironment.getApplication(), "", false);
    }

    /**
     * Waits for the adapter to hold exactly `count` items, then measures and lays out the list so
     * the RecyclerView creates its child views. Without layout, getChildCount stays 0. The 4000 px
     * height leaves room for every card, for example all three after the refresh.
     */
    private static RecyclerView shown(DLeagueProspectWatchActivity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.prospect_recycler_view);
        // The count must match exactly: during the refresh call shown(activity, 3) keeps waiting
        // while the old two items are still bound.
        FeedServerRule.waitUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * The id must name a TextView in the row. Any other view fails the cast, and a missing id
     * fails on null.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsACardPerProspectWithItsLinksAndReloadsOnAPull() throws Exception {
        // Two prospects. Only the first one has a TeamTriCode, so both shapes of record have to
        // bind.
        feeds.serve("League/Prospects", "[{\"PlayerID\":\"7\",\"FirstName\":\"Ty\",\"LastName\":\"Ross\",\"TeamName\":\"Vipers\",\"TeamTriCode\":\"RGD\","
                + "\"JerseyNumber\":\"12\",\"Position\":\"G\",\"ProspectWatch\":\"Quick release\"},"
                + "{\"PlayerID\":\"9\",\"FirstName\":\"Lee\",\"LastName\":\"Park\",\"TeamName\":\"Hustle\",\"JerseyNumber\":\"3\","
                + "\"Position\":\"F\",\"ProspectWatch\":\"Rim protector\"}]");
        Intent intent = new DLeagueProspectWatchResolver().resolve(new YCUrl("yc://feature/PROSPECT_WATCH"), RuntimeEnvironment.getApplication());
        DLeagueProspectWatchActivity activity = Robolectric.buildActivity(DLeagueProspectWatchActivity.class, intent).setup().get();
        RecyclerView list = shown(activity, 2);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Ty Ross", text(first, R.id.playerName));
        assertEquals("Quick release", text(first, R.id.playerBio));
        // JerseyNumber "12" is the value shown in the playerRank view.
        assertEquals("12", text(first, R.id.playerRank));
        assertEquals("Vipers", text(first, R.id.playerTeam));
        assertEquals("G", text(first, R.id.playerPosition));
        assertEquals("Lee Park", text(list.getChildAt(1), R.id.playerName));

        // The second card's highlights button builds the media path from its PlayerID: 9 gives
        // "Media/Player/9".
        list.getChildAt(1).findViewById(R.id.highlightsButton).performClick();
        Intent highlights = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), highlights.getComponent().getClassName());
        assertEquals("Media/Player/9", highlights.getStringExtra("YinzMenuActivity path param"));
        // The first card's player page button passes its PlayerID "7" as the player id extra.
        first.findViewById(R.id.playerPageButton).performClick();
        Intent playerPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabletPlayerActivity.class.getName(), playerPage.getComponent().getClassName());
        assertEquals("7", playerPage.getStringExtra("Player activity extra player id"));

        // The refreshed feed holds three prospects with names only, so the card count changes from
        // 2 to 3.
        feeds.serve("League/Prospects", "[{\"PlayerID\":\"4\",\"FirstName\":\"Al\",\"LastName\":\"Moss\"},{\"PlayerID\":\"5\",\"FirstName\":\"Bo\",\"LastName\":\"Lane\"},"
                + "{\"PlayerID\":\"6\",\"FirstName\":\"Cy\",\"LastName\":\"Hart\"}]");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.prospect_swipe_refresh);
        // The spinner is set on, as a pull would, so the final assertFalse shows that the activity
        // turns it off once the reload finishes.
        refresh.setRefreshing(true);
        activity.onRefresh();
        list = shown(activity, 3);
        // The third row exists only if the new body replaced the old list.
        assertEquals("Cy Hart", text(list.getChildAt(2), R.id.playerName));
        assertFalse(refresh.isRefreshing());
    }
}
