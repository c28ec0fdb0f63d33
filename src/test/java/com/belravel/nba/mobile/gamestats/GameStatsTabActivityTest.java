/*
 * Tests the game stats tab screen for one game, using a served box score feed and a drives feed.
 * The box score's buttons become tabs. One test opens on the drives tab through an extra and
 * checks the drive rows. Another opens through the box link on the overview and follows its
 * leaders button. A third shows that when the feed names no teams, the plays tab falls back to the
 * game id from the link.
 */
package com.belravel.nba.mobile.gamestats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.DriveFragment;
import com.belravel.nba.mobile.leaders.LeadersActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The game stats tabs of a game: opened on its drives tab as the home drive card opens them, and on its overview. */
@RunWith(RobolectricTestRunner.class)
public class GameStatsTabActivityTest {

    /**
     * State F with two buttons, which should give exactly two tabs named after the button titles.
     */
    private static final String BOX = "<BoxScore><State>F</State>"
            + "<AwayTeam Name=\"Renegades\" TriCode=\"ARL\"/><HomeTeam Name=\"Sea Dragons\" TriCode=\"SEA\"/>"
            + "<Resources><Resource Major=\"GT_BOX\">"
            + "<Button Title=\"Game\" Type=\"GT_BOX\"/><Button Title=\"Drives\" Type=\"GT_DRIVE\"/>"
            + "</Resource></Resources></BoxScore>";
    /**
     * One quarter holding two drives. The second drive's result is "Punt".
     */
    private static final String DRIVES = "<Drives><Quarter Name=\"1st Quarter\">"
            + "<Drive Id=\"D1\" Team=\"SEA\" Result=\"Touchdown\" Plays=\"6\" Yards=\"75\" Duration=\"3:12\"/>"
            + "<Drive Id=\"D2\" Team=\"ARL\" Result=\"Punt\" Plays=\"3\" Yards=\"4\" Duration=\"1:40\"/>"
            + "</Quarter></Drives>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("Game/Boxscore/G3", BOX);
        feeds.serve("Game/Drives/G3", DRIVES);
    }

    /**
     * The pager can keep fragments whose views are gone, so only a DriveFragment with a live view
     * counts. It returns null until one exists.
     */
    private static DriveFragment drives(GameStatsTabActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof DriveFragment && fragment.getView() != null) return (DriveFragment) fragment;
        return null;
    }

    @Test
    public void makesATabPerFeedButtonAndOpensOnTheDrivesTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameStatsTabActivity.class)
                .putExtra(GameStatsTabActivity.EXTRA_GAME_ID, "G3")
                .putExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, GameStatsTabActivity.Type.DRIVES);
        final GameStatsTabActivity activity = Robolectric.buildActivity(GameStatsTabActivity.class, intent).setup().get();
        // Waits until the drives fragment exists and its list has loaded rows.
        FeedServerRule.waitUntil(() -> drives(activity) != null
                && ((ListView) drives(activity).getView().findViewById(R.id.list)).getAdapter().getCount() > 0);

        ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Game", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Drives", pager.getAdapter().getPageTitle(1).toString());
        // Page 1 is the Drives tab, chosen through the selected-type extra rather than the first
        // tab.
        assertEquals(1, pager.getCurrentItem());
        ListView list = drives(activity).getView().findViewById(R.id.list);
        // Three rows for two drives, so there is one row beyond the drives. The second drive lands
        // at position 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Punt", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.drive_row_result)).getText().toString());
    }

    @Test
    public void theGameOverviewsLeadersButtonOpensTheGamesLeaders() throws Exception {
        // Opened through the box link with no selected type. The test expects the overview, which
        // holds the leaders button.
        final GameStatsTabActivity activity = Robolectric.buildActivity(GameStatsTabActivity.class, Links.open("yc://feature/BOX?id=G3")).setup().get();
        // The overview inflates its buttons only after the feed loads, so the test waits for the
        // button.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.overview_leaders_btn) != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.overview_plyerstats_btn_layout).getVisibility());
        activity.findViewById(R.id.overview_leaders_btn).performClick();
        Intent leaders = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadersActivity.class.getName(), leaders.getComponent().getClassName());
        // The game id is handed on in this extra.
        assertEquals("G3", leaders.getStringExtra("YinzMenuActivity id param"));
    }

    @Test
    public void thePlaysTabLoadsTheOpenedGameWhenTheBoxFeedNamesNone() throws Exception {
        // This G4 feed has no team elements, only a plays button. Its only tab is the play-by-play
        // tab.
        feeds.serve("Game/Boxscore/G4", "<BoxScore><State>F</State><Resources><Resource Major=\"GT_BOX\">"
                + "<Button Title=\"Plays\" Type=\"GT_PBP\"/></Resource></Resources></BoxScore>");
        Robolectric.buildActivity(GameStatsTabActivity.class, Links.open("yc://feature/BOX?id=G4")).setup();
        ShadowLooper.idleMainLooper();
        // The query string is split off, so only the path is compared. The id in the path comes
        // from the link.
        assertEquals("/api/Game/PlayByPlay/G4", feeds.takeRequest("Game/PlayByPlay/").getPath().split("\\?")[0]);
    }
}
