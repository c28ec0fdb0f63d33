/*
 * Opens a player page through the feature link with id 7, over the player feeds that PlayerFeeds
 * registers. It waits until both the stat arc and the recent games frame exist. It then checks the
 * card stats, the bio button, a hidden third bar stat, the recent games header, and that the stats
 * request went to a path built from the id.
 */
package com.belravel.nba.mobile.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** A player's page for the id in the intent: card, bars and recent games from the player feed. */
@RunWith(RobolectricTestRunner.class)
public class AflPlayerActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // Registers the feeds this page needs on the rule's server. It has to run before the
        // activity starts.
        PlayerFeeds.serve(feeds);
    }

    @Test
    public void showsTheCardStatsAndRecentGamesOfThePlayerInTheIntent() throws Exception {
        // The id parameter selects the player, and the stats request path checked at the end ends
        // in it.
        Intent intent = Links.open("yc://feature/AFL_PLAYER?id=7");
        final AflPlayerActivity activity = Robolectric.buildActivity(AflPlayerActivity.class, intent).setup().get();
        // Waits for both views, so neither the card checks nor the recent games checks read a view
        // that has not appeared yet.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.player_card_stat_arc) != null
                && activity.findViewById(R.id.player_season_stats_frame) != null);

        // The none-selected view is hidden once a player from the intent is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.player_none_selected).getVisibility());
        assertEquals("62%", ((TextView) activity.findViewById(R.id.player_card_stat_one_arc_label)).getText().toString());
        assertEquals("Accuracy", ((TextView) activity.findViewById(R.id.player_card_stat_arc_title)).getText().toString());
        assertEquals("Season", ((TextView) activity.findViewById(R.id.player_card_stat_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_card_bio_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.player_card_bar_stat_three).getVisibility());
        ViewGroup recent = activity.findViewById(R.id.player_season_stats_frame);
        assertEquals("Last games of Ann Alpha", ((TextView) recent.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        // The query string is cut off at '?', so only the path ending in id 7 is compared.
        assertEquals("/api/Stats/Player/7", feeds.takeRequest("Stats/Player/").getPath().split("\\?")[0]);
    }
}
