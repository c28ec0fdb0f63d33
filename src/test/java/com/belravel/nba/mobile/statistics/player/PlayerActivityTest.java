/*
 * Tests the player stat card screen for player "7" on a served player feed. `open` serves the
 * feed, starts the screen with the id extra and waits until the stats root becomes visible. The
 * card shows the player's details, the summary grid shows the `StatRanks`, and the frame holds the
 * per-section tables. Each test starts from the same `FEED`, and the second changes only the
 * player's name.
 */
package com.belravel.nba.mobile.statistics.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player stat card for the id a team leader row passes: card, summary grid and one table per stats section. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * The card fields include a `Bio` but no draft entry, and there are four stat ranks for the
     * four grid cells. The third section, "Empty", has no seasons.
     */
    static final String FEED = "<Player><Id>7</Id><PlayerCard><Name>Ann Alpha</Name><Number>7</Number>"
            + "<Position>QB</Position><Height>6-2</Height><Weight>215</Weight><College>Ohio</College>"
            + "<Birth>May 1</Birth><Age>27</Age><Bio>Starter since 2023.</Bio></PlayerCard>"
            + "<StatRanks><StatRank><Title>YDS</Title><First Value=\"3120\"/></StatRank>"
            + "<StatRank><Title>TD</Title><First Value=\"24\"/></StatRank>"
            + "<StatRank><Title>INT</Title><First Value=\"6\"/></StatRank>"
            + "<StatRank><Title>RTG</Title><First Value=\"101.4\"/></StatRank></StatRanks>"
            + "<Leader><Stats StatName=\"Passing Yards\" StatValueShort=\"3120\"/><Stats StatName=\"Touchdowns\" StatValueShort=\"24\"/></Leader>"
            + "<StatsSections><StatsSection Heading=\"Passing\"><Row><Stat Value=\"YEAR\"/><Stat Value=\"YDS\"/></Row>"
            + "<Season><Row><Stat Value=\"2024\"/><Stat Value=\"3120\"/></Row></Season></StatsSection>"
            + "<StatsSection Heading=\"Rushing\"><Row><Stat Value=\"YEAR\"/><Stat Value=\"YDS\"/></Row>"
            + "<Season><Row><Stat Value=\"2024\"/><Stat Value=\"210\"/></Row></Season></StatsSection>"
            + "<StatsSection Heading=\"Empty\"/></StatsSections></Player>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** Player 7's page on the feed, once it shows. */
    private PlayerActivity open(String feed) throws Exception {
        // The served path ends in the same id "7" that the intent extra carries, so the screen's
        // request matches it.
        feeds.serve("Stats/Player/7", feed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("YinzMenuActivity id param", "7");
        final PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.player_stats);
        // The stats root is shown only after the feed is loaded and bound. The wait uses
        // `RosterScreens.waitFor` rather than the feed rule's wait.
        RosterScreens.waitFor(() -> root.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsTheCardTheSummaryGridAndEachSectionWithSeasons() throws Exception {
        PlayerActivity activity = open(FEED);

        View card = activity.findViewById(R.id.player_view);
        // A two-word name is shown in capitals with one word per line: "Ann Alpha" becomes
        // "ANN\nALPHA".
        assertEquals("ANN\nALPHA", ((TextView) card.findViewById(R.id.roster_player_name)).getText().toString());
        assertEquals("6-2", ((TextView) card.findViewById(R.id.height)).getText().toString());
        assertEquals("215", ((TextView) card.findViewById(R.id.weight)).getText().toString());
        assertEquals("Ohio", ((TextView) card.findViewById(R.id.college)).getText().toString());
        // The feed has no draft element, and the draft row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.draft).getVisibility());
        View grid = activity.findViewById(R.id.stats_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Grid cell 1 shows the value of the first stat rank, YDS at 3120.
        assertEquals("3120", ((TextView) grid.findViewById(R.id.summary_stat_view_1).findViewById(R.id.summary_stat_view_stat)).getText().toString());
        // Grid cell 4 takes the label of the fourth rank, RTG.
        assertEquals("RTG", ((TextView) grid.findViewById(R.id.summary_stat_view_4).findViewById(R.id.summary_stat_view_label)).getText().toString());
        // The bio button shows because the card has a `Bio`.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bio_button).getVisibility());

        ViewGroup frame = activity.findViewById(R.id.player_stats_frame);
        // a header and a table for each section with seasons, then the closing header
        assertEquals(5, frame.getChildCount());
        // The two sections with seasons come in feed order, Passing then Rushing; "Empty" adds no
        // table.
        assertEquals("Passing", ((TextView) frame.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        assertEquals("Rushing", ((TextView) frame.getChildAt(2).findViewById(R.id.header_in_page_text)).getText().toString());
        // Child 3 is the Rushing table, whose 2024 row holds 210 yards.
        assertTrue(RosterScreens.texts(frame.getChildAt(3)).contains("210"));
    }

    @Test
    public void aPlayerWithAOneWordNameShowsThatNameOnTheCard() throws Exception {
        // "Ann Alpha" occurs once in `FEED`, in the card's `Name`, so only the card name changes.
        PlayerActivity activity = open(FEED.replace("Ann Alpha", "Nene"));

        View card = activity.findViewById(R.id.player_view);
        // The text is trimmed, so leading or trailing whitespace around the single word does not
        // fail the check.
        assertEquals("NENE", ((TextView) card.findViewById(R.id.roster_player_name)).getText().toString().trim());
    }
}
