/*
 * Checks that the player link helper routes to the tablet player page, and that this page lays out
 * the card, the bio and one table per stats section. A FeedServerRule serves the feed at
 * Stats/Player/9 for the length of the test. The test builds the intent with
 * PlayerActivity.getIntent and asserts its target class. It then starts that activity with the
 * same intent, waits for the name to appear and reads each card view and the stats frame's
 * children in order.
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

/**
 * A player row outside the NHL app opens yc://feature/PLAYER?id=... (PlayerActivity.getIntent): the
 * player page with the card and a table for each stats section of that player's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletPlayerActivityTest {

    /**
     * The feed has two StatsSections, each with a header Row and one Season Row. The card has an
     * Age but no experience value, and the experience line is expected to be hidden.
     */
    private static final String FEED = "<Player><Id>9</Id><PlayerCard><Name>Bea Bravo</Name><Number>12</Number>"
            + "<Position>WR</Position><Height>6-0</Height><Weight>190</Weight><College>Utah</College>"
            + "<BirthDate>Jan 2, 1999</BirthDate><Age>25</Age><Bio>Led the team in catches.</Bio></PlayerCard>"
            + "<StatsSections><StatsSection Heading=\"Receiving\"><Row><Stat Value=\"YEAR\"/><Stat Value=\"REC\"/></Row>"
            + "<Season><Row><Stat Value=\"2024\"/><Stat Value=\"61\"/></Row></Season></StatsSection>"
            + "<StatsSection Heading=\"Returns\"><Row><Stat Value=\"YEAR\"/><Stat Value=\"KR\"/></Row>"
            + "<Season><Row><Stat Value=\"2024\"/><Stat Value=\"14\"/></Row></Season></StatsSection></StatsSections></Player>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void thePlayerLinkOpensThePlayersCardAndStatsSections() throws Exception {
        feeds.serve("Stats/Player/9", FEED);
        Intent intent = PlayerActivity.getIntent(RuntimeEnvironment.getApplication(), "9");
        // getIntent is expected to choose TabletPlayerActivity, so the same intent then builds
        // that class.
        assertEquals(TabletPlayerActivity.class.getName(), intent.getComponent().getClassName());

        final TabletPlayerActivity activity = Robolectric.buildActivity(TabletPlayerActivity.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.player_activity_player_card_name);
        // The name is filled only once the feed has loaded, so the assertions wait for it.
        RosterScreens.waitFor(() -> name.getText().length() > 0);

        assertEquals("Bea Bravo", name.getText().toString());
        // The card decorates raw feed values: Number 12 becomes "#12", Height 6-0 and Weight 190
        // join as "6-0, 190", and College and BirthDate get the "College: " and "Born: " prefixes.
        assertEquals("#12", ((TextView) activity.findViewById(R.id.player_activity_player_card_number)).getText().toString());
        assertEquals("WR", ((TextView) activity.findViewById(R.id.player_activity_player_card_position)).getText().toString());
        assertEquals("6-0, 190", ((TextView) activity.findViewById(R.id.player_activity_player_basic_info)).getText().toString());
        assertEquals("College: Utah", ((TextView) activity.findViewById(R.id.player_activity_player_card_college)).getText().toString());
        assertEquals("Born: Jan 2, 1999", ((TextView) activity.findViewById(R.id.player_activity_player_card_birthday)).getText().toString());
        // With no experience value in the feed, that line is expected to be GONE rather than shown
        // empty.
        assertEquals(View.GONE, activity.findViewById(R.id.player_activity_player_card_experience).getVisibility());
        assertEquals("Led the team in catches.", ((TextView) activity.findViewById(R.id.player_activity_bio_card_text)).getText().toString());

        ViewGroup frame = activity.findViewById(R.id.player_activity_stats_frame);
        // Each section adds two children, a header and then its table, so two sections give 4.
        // Indexes 0 and 2 are the headers, and index 3 is the Returns table holding its season
        // value 14.
        assertEquals(4, frame.getChildCount());
        assertEquals("Receiving", ((TextView) frame.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        assertEquals("Returns", ((TextView) frame.getChildAt(2).findViewById(R.id.header_in_page_text)).getText().toString());
        assertTrue(RosterScreens.texts(frame.getChildAt(3)).contains("14"));
    }
}
