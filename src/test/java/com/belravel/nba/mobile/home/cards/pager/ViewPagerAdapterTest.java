/*
 * Loads a two-view carousel card for game G3 into a ViewPager, with the drives and box score feeds
 * served locally. It waits until the drive page, which is drawn after the stats load, has its stat
 * row, then checks both pages' contents and where a tap on the drive page leads.
 */
package com.belravel.nba.mobile.home.cards.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.home.cards.Card;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card of the cards feed whose views are a game's drive and matchup: the pager draws each page with the card
 * creators once the game's stats (box score and drives feeds) have loaded through the game stats cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    /**
     * Both views point at game G3, so page 0 (tag 0) is the drive and page 1 is the matchup.
     */
    private static final String CARD = "<Card ID=\"c1\" Type=\"Views\" Layout=\"Carousel\"><Views>"
            + "<View Type=\"Drive\" ID=\"G3\"/><View Type=\"GameMatchup\" ID=\"G3\"/></Views></Card>";
    /**
     * The featured drive's attributes fill the drive page's text fields, and its two Stat entries
     * should become two stat cells in feed order.
     */
    private static final String DRIVES = "<Drives>"
            + "<FeaturedDrive Id=\"D9\" Team=\"Sea Dragons\" StartTime=\"Q2 8:14\" From=\"SEA 20\" To=\"ARL 5\" FinalPlay=\"Smith 5 yd run\">"
            + "<Graphic Start=\"20\" End=\"95\"/><Stat ShortName=\"PLAYS\" Value=\"9\"/><Stat ShortName=\"YDS\" Value=\"75\"/></FeaturedDrive>"
            + "<Quarter Name=\"2nd Quarter\"><Drive Id=\"D9\" Team=\"SEA\" Result=\"Touchdown\"/></Quarter></Drives>";
    /**
     * Team Stats holds two entries and Passing one, which gives the two graph rows counted below.
     */
    private static final String BOX = "<BoxScore><State>F</State>"
            + "<AwayTeam Name=\"Renegades\" TriCode=\"ARL\"/><HomeTeam Name=\"Sea Dragons\" TriCode=\"SEA\"/>"
            + "<Stats Title=\"Team Stats\"><Stat Name=\"First Downs\" Away=\"18\" Home=\"22\"/>"
            + "<Stat Name=\"Total Yards\" Away=\"301\" Home=\"377\"/></Stats>"
            + "<Stats Title=\"Passing\"><Stat Name=\"Completions\" Away=\"20\" Home=\"25\"/></Stats></BoxScore>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // These are the two feeds the game stats cache loads for G3 before either page can draw.
        feeds.serve("Game/Drives/G3", DRIVES);
        feeds.serve("Game/Boxscore/G3", BOX);
        // Replacing the static cache with one built on this test's application makes the test load
        // G3's stats from the feeds served above.
        Config.gameStatsCache = new GameStatsCache(RuntimeEnvironment.getApplication());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsTheFeaturedDriveAndTheMatchupStatsOnceTheGamesStatsHaveLoaded() throws Exception {
        Card card = new Card(NodeFactory.nodeFromString(CARD));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // The page listener passed in does nothing, because the test only needs the pages drawn.
        pager.setAdapter(new ViewPagerAdapter(card.getViews(activity), activity, position -> { }, "home", card));
        // Stat cells appear only after the stats load, so the wait requires the drive page to
        // exist and its stat row to have children.
        FeedServerRule.waitUntil(() -> pager.findViewWithTag(0) != null && pager.findViewWithTag(0).findViewById(R.id.drive_stat_row) != null
                && ((ViewGroup) pager.findViewWithTag(0).findViewById(R.id.drive_stat_row)).getChildCount() > 0);

        View drive = pager.findViewWithTag(0);
        assertEquals("SEA 20", text(drive, R.id.drive_from));
        assertEquals("ARL 5", text(drive, R.id.drive_to));
        assertEquals("Sea Dragons", text(drive, R.id.team));
        assertEquals("Q2 8:14", text(drive, butterknife.R.id.time));
        assertEquals("Smith 5 yd run", text(drive, R.id.final_play));
        ViewGroup stats = drive.findViewById(R.id.drive_stat_row);
        assertEquals(2, stats.getChildCount());
        // Child 1 is the second Stat, YDS with 75; PLAYS is child 0.
        assertEquals("75", text(stats.getChildAt(1), R.id.stat_value));
        assertEquals("YDS", text(stats.getChildAt(1), R.id.stat_name));

        // the matchup graphs the first stats section only, one row per stat
        ViewGroup graphs = pager.findViewWithTag(1).findViewById(R.id.stats_graph_frame);
        assertEquals(2, graphs.getChildCount());

        // Tapping the drive page is expected to open the game stats screen for G3. The id goes
        // under the menu's id-param extra, and the selected type is 8.
        drive.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G3", opened.getStringExtra("YinzMenuActivity id param"));
        assertEquals(8, opened.getIntExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, -1));
    }
}
