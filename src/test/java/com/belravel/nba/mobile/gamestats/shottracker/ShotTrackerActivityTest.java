/*
 * Checks the shot tracker for basketball game B2 in two ways, using the same feed. The first test
 * opens ShotTrackerActivity from a feature link and follows the team buttons, the court icons and
 * the stat table as the quarter and team buttons change the selection. The second opens the game's
 * tab activity, whose box score feed lists a Shots button, pages to that tab and reads the
 * ShotTrackerFragment's table for the whole game. Both tests read the table as TableRows of
 * TextViews: a heading row, then away, then home.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shot tracker screen of a basketball game on its feed, and the game's Shots tab. */
@RunWith(RobolectricTestRunner.class)
public class ShotTrackerActivityTest {

    /**
     * Worked totals for home are 3+2 of 4+2 free throws = 5/6, paint plus two-pointers 5+1 of 8+4
     * = 6/12, and threes 2/5. Away has free throws of 1/2. Home has two shots, in quarters 1 and
     * 2, and away has one, in quarter 1.
     */
    private static final String FEED = "<ShotTracker Client=\"HOME\" HasOT=\"false\">"
            + "<HomeTeam Name=\"Lakeside Bears\" TriCode=\"LAK\">"
            + "<FreeThrows><Quarter Id=\"1\" Made=\"3\" Attempted=\"4\"/><Quarter Id=\"2\" Made=\"2\" Attempted=\"2\"/></FreeThrows>"
            + "<Paint><Quarter Id=\"1\" Made=\"5\" Attempted=\"8\"/></Paint>"
            + "<TwoPoint><Quarter Id=\"2\" Made=\"1\" Attempted=\"4\"/></TwoPoint>"
            + "<ThreePoint><Quarter Id=\"1\" Made=\"2\" Attempted=\"5\"/></ThreePoint>"
            + "<Player Id=\"p1\" Name=\"Reed\"/>"
            + "<Shot PlayerId=\"p1\" Quarter=\"1\" Made=\"true\" X=\"0.2\" Y=\"0.3\"/>"
            + "<Shot PlayerId=\"p1\" Quarter=\"2\" Made=\"false\" X=\"0.4\" Y=\"0.5\"/>"
            + "</HomeTeam>"
            + "<AwayTeam Name=\"Riverton Hawks\" TriCode=\"RIV\">"
            + "<FreeThrows><Quarter Id=\"1\" Made=\"1\" Attempted=\"2\"/></FreeThrows>"
            + "<Shot PlayerId=\"p9\" Quarter=\"1\" Made=\"true\" X=\"0.6\" Y=\"0.3\"/>"
            + "</AwayTeam></ShotTracker>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Returns the text of one cell, where the row picks a TableRow child of the table and the
     * column picks a TextView inside it; column 0 holds the team name.
     */
    private static String cell(ShotTrackerTable table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /**
     * Hidden shots stay in getIcons() with visible cleared, so the number of shots showing has to
     * be counted by that flag.
     */
    private static int visibleIcons(AbsoluteIconView court) {
        int visible = 0;
        for (AbsoluteIconView.Icon icon : court.getIcons()) if (icon.visible) visible++;
        return visible;
    }

    @Test
    public void showsTheClientTeamsShotsAndTheTableForTheSelectedQuarters() throws Exception {
        feeds.serve("Game/ShotTracker/B2", FEED);
        Intent intent = Links.open("yc://feature/SHOT_TRACKER?id=B2");
        final ShotTrackerActivity activity = Robolectric.buildActivity(ShotTrackerActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);

        assertEquals("Lakeside Bears", ((TextView) activity.findViewById(R.id.st_button_team_home)).getText().toString());
        assertEquals("Riverton Hawks", ((TextView) activity.findViewById(R.id.st_button_team_away)).getText().toString());
        // With HasOT false in the feed, the OT button is expected disabled.
        assertFalse(activity.findViewById(R.id.st_button_ot).isEnabled());
        AbsoluteIconView court = activity.findViewById(R.id.st_shot_court);
        // The court holds an icon for each of the three shots, but only the client team's two,
        // home here, are visible at first.
        assertEquals(3, court.getIcons().size());
        assertEquals(2, visibleIcons(court));
        ShotTrackerTable table = activity.findViewById(R.id.st_stat_table);
        // rows: heading, away, home; paint and two-pointers count together
        assertEquals("1/2", cell(table, 1, 1));
        // Row 2 is home, and its columns run free throws, paint plus two-pointers, then threes,
        // matching the totals worked out at the feed.
        assertEquals("5/6", cell(table, 2, 1));
        assertEquals("6/12", cell(table, 2, 2));
        assertEquals("2/5", cell(table, 2, 3));

        // The selection starts with both quarters in, and tapping 2nd takes quarter 2 out. Only
        // the quarter 1 made shot stays visible, home free throws fall to 3/4, and paint plus
        // two-pointers fall to 5/8, since the lone two-pointer came in quarter 2.
        activity.findViewById(R.id.st_button_2nd).performClick();
        assertEquals(1, visibleIcons(court));
        assertEquals("3/4", cell(table, 2, 1));
        assertEquals("5/8", cell(table, 2, 2));

        // The away button puts the away team's shots on the court, and with quarter 2 still out
        // its one quarter 1 shot is visible. The table keeps both teams' rows, so the away free
        // throws still read 1/2.
        activity.findViewById(R.id.st_button_team_away).performClick();
        assertEquals(1, visibleIcons(court));
        assertEquals("1/2", cell(table, 1, 1));
    }

    @Test
    public void theGamesShotsTabShowsTheTeamsLinesForTheWholeGame() throws Exception {
        feeds.serve("Game/ShotTracker/B2", FEED);
        // The box score feed's Resources list a Game button and a Shots button, and the Shots tab
        // is expected at pager index 1.
        feeds.serve("Game/Boxscore/B2", "<BoxScore><State>F</State><Resources><Resource Major=\"GT_BOX\">"
                + "<Button Title=\"Game\" Type=\"GT_BOX\"/><Button Title=\"Shots\" Type=\"GT_SHOT\"/></Resource></Resources></BoxScore>");
        GameStatsTabActivity activity = Robolectric.buildActivity(GameStatsTabActivity.class, Links.open("yc://feature/BOX?id=B2")).setup().get();
        // The view pager and its adapter are polled for because both exist only after the box
        // score feed has been read.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.tab_segmented_viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.tab_segmented_viewpager)).getAdapter() != null);
        ((ViewPager) activity.findViewById(R.id.tab_segmented_viewpager)).setCurrentItem(1);
        // Paging to index 1 brings up the shots fragment. Waiting for three table rows (heading,
        // away, home) means its feed has been bound.
        FeedServerRule.waitUntil(() -> table(activity) != null && table(activity).getChildCount() == 3);

        ShotTrackerTable table = table(activity);
        // Row 1 names the away team, and the figures match the first test's totals for both
        // quarters, so the tab counts the whole game.
        assertEquals("Riverton Hawks", cell(table, 1, 0));
        assertEquals("1/2", cell(table, 1, 1));
        assertEquals("5/6", cell(table, 2, 1));
        assertEquals("6/12", cell(table, 2, 2));
        assertEquals("2/5", cell(table, 2, 3));
    }

    /**
     * Finds the ShotTrackerFragment among the activity's fragments and takes its root's first
     * child as the table. It returns null while that fragment or its view does not yet exist,
     * which lets the wait above poll on it.
     */
    private static ShotTrackerTable table(GameStatsTabActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof ShotTrackerFragment && fragment.getView() != null)
                return (ShotTrackerTable) ((ViewGroup) fragment.getView()).getChildAt(0);
        return null;
    }
}
