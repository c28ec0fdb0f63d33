/*
 * Opens the table roster from its deep link and checks that each stats section of the served feed
 * becomes a heading view followed by a stats table. It then checks that tapping a player row
 * starts the player screen with that player's id. table digs the row container out of a
 * StatsGroupView, so the test can count and read the rows.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The roster as one stats table per section; a row opens its player. */
@RunWith(RobolectricTestRunner.class)
public class TableRosterActivityTest {

    /**
     * Each StatsSection opens with a Row of column labels, followed by one Player per table row
     * carrying its own stat Row. Offense has two players and Defense has one.
     */
    static final String FEED = "<Roster>"
            + "<StatsSection Heading=\"Offense\"><Row><Stat Value=\"HT\"/><Stat Value=\"WT\"/></Row>"
            + "<Player Id=\"11\" Name=\"Ann Alpha\" Number=\"1\" Position=\"QB\"><Row><Stat Value=\"6-2\"/><Stat Value=\"210\"/></Row></Player>"
            + "<Player Id=\"12\" Name=\"Bea Beta\" Number=\"8\" Position=\"WR\"><Row><Stat Value=\"5-11\"/><Stat Value=\"190\"/></Row></Player>"
            + "</StatsSection>"
            + "<StatsSection Heading=\"Defense\"><Row><Stat Value=\"HT\"/><Stat Value=\"WT\"/></Row>"
            + "<Player Id=\"21\" Name=\"Cid Gamma\" Number=\"55\" Position=\"LB\"><Row><Stat Value=\"6-3\"/><Stat Value=\"240\"/></Row></Player>"
            + "</StatsSection></Roster>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** The table rows (header first) of a StatsGroupView: its scroll view's table. */
    static ViewGroup table(StatsGroupView view) {
        // Child 0 is the scroll view and its child 0 is the table. The table's children are the
        // header row, then one row per player.
        return (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsEachSectionsHeadingAndTableAndARowOpensThePlayer() throws Exception {
        feeds.serve("Roster/Sorted/", FEED);
        final TableRosterActivity activity = Robolectric.buildActivity(TableRosterActivity.class,
                Links.open("yc://feature/TABLE_ROSTER")).setup().get();
        final LinearLayout frame = activity.findViewById(R.id.stats_frame);
        // Two sections give four children, alternating heading and table, so the wait ends once
        // both tables have been added.
        RosterScreens.waitFor(() -> frame.getChildCount() == 4);

        assertEquals("Offense", ((TextView) frame.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        assertEquals("Defense", ((TextView) frame.getChildAt(2).findViewById(R.id.header_in_page_text)).getText().toString());
        ViewGroup offense = table((StatsGroupView) frame.getChildAt(1));
        // One header row plus two player rows.
        assertEquals(3, offense.getChildCount());
        // A player row reads name, number and position, then the stat values in column order.
        assertEquals(Arrays.asList("Bea Beta", "8", "WR", "5-11", "190"), RosterScreens.texts(offense.getChildAt(2)));
        // Defense has its header row plus its one player.
        assertEquals(2, table((StatsGroupView) frame.getChildAt(3)).getChildCount());

        // PlayerActivity.getIntent builds the intent itself in an NHL app (elsewhere through the PLAYER deep link).
        Config.APP_ID = "NHL";
        // Row 2 of the offense table is Bea Beta, feed Id 12, which arrives as the started
        // intent's id extra.
        offense.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra(YinzMenuActivity.EXTRA_ID));
        // The path is cut at ? so that only the path, not the query string, is compared.
        assertEquals("/api/Roster/Sorted/", feeds.takeRequest("Roster/Sorted/").getPath().split("\\?")[0]);
    }
}
