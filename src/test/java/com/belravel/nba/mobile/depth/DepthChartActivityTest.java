/*
 * Robolectric tests for the depth chart activity. setUp sets the static overlay ids that the
 * screen uses for its "not available" overlay, and tearDown sets them back to 0. start serves a
 * depth chart with optional root attributes, waits for loading to finish, and then runs the main
 * looper so posted view updates are applied. The tests check the default QB list, switching to
 * defense, and the overlay text for an unavailable chart.
 */
package com.belravel.nba.mobile.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The depth chart screen as the team screen opens it, on the depth chart feed. */
@RunWith(RobolectricTestRunner.class)
public class DepthChartActivityTest {

    /**
     * Serves the depth chart feed that start registers.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // As Config.configYinzMenuActivity gives the screens their "not available" overlay.
        YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;
    }

    /**
     * The overlay ids are static, so they outlive a test; putting them back to 0 keeps later tests
     * from inheriting them.
     */
    @After
    public void tearDown() throws Exception {
        YinzMenuActivity.RESOURCE_ID_OVERLAY = 0;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = 0;
    }

    /**
     * A Player element with a fixed Stat1; id, number and name go into its attributes unescaped.
     */
    private static String player(String id, String number, String name) {
        return "<Player Id=\"" + id + "\" Number=\"" + number + "\" Name=\"" + name + "\" Stat1=\"16 GP\"/>";
    }

    /**
     * attributes is pasted inside the DepthChart tag, so it must be empty or begin with a space.
     */
    private DepthChartActivity start(String attributes) throws Exception {
        // The offense has QB with two players and RB with one; defense and special teams have one
        // position each.
        feeds.serve("Team/DepthChart/", "<DepthChart" + attributes + ">"
                + "<Offense><Row><Position Id=\"qb\" Name=\"QB\">" + player("2", "12", "Sam Jones") + player("3", "7", "Alex Brown")
                + "</Position><Position Id=\"rb\" Name=\"RB\">" + player("8", "28", "Jonah Reed") + "</Position></Row></Offense>"
                + "<Defense><Row><Position Id=\"lde\" Name=\"LDE\">" + player("4", "91", "Dan End") + "</Position></Row></Defense>"
                + "<Special><Row><Position Id=\"kr\" Name=\"KR\">" + player("6", "22", "Kai Returner") + "</Position></Row></Special>"
                + "</DepthChart>");
        DepthChartActivity activity = Robolectric.buildActivity(DepthChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepthChartActivity.class)).setup().get();
        // Loading ends off the main thread, so the test polls for it.
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        // Runs view updates that were posted once loading finished; without this, the player list
        // could still be empty.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads the player name shown in the row at index.
     */
    private static String name(LinearLayout players, int index) {
        return ((TextView) players.getChildAt(index).findViewById(R.id.roster_player_name)).getText().toString();
    }

    @Test
    public void showsTheQuarterbacksThenTheDefenseWhenPicked() throws Exception {
        DepthChartActivity activity = start("");

        LinearLayout players = activity.findViewById(R.id.depth_chart_activity_flinger);
        // The screen opens on the QB position even though RB is in the same row.
        assertEquals("QB", ((TextView) activity.findViewById(R.id.depth_chart_position_indicator)).getText().toString());
        // Both quarterbacks are listed, in feed order.
        assertEquals(2, players.getChildCount());
        assertEquals("Sam Jones", name(players, 0));
        assertEquals("Alex Brown", name(players, 1));
        // An available chart leaves the overlay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());

        // The center segment of the title bar switches to defense.
        View defense = activity.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
        defense.performClick();
        assertTrue(defense.isSelected());
        // Defense has a single position, LDE, with one player.
        assertEquals(1, players.getChildCount());
        assertEquals("Dan End", name(players, 0));
    }

    @Test
    public void anUnavailableChartShowsTheFeedsTextOverTheScreen() throws Exception {
        // The leading space keeps the attributes apart from the tag name.
        DepthChartActivity activity = start(" Unavailable=\"true\" UnavailableText=\"Depth charts arrive in August.\"");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());
        // The overlay label shows the feed's UnavailableText word for word.
        assertEquals("Depth charts arrive in August.",
                ((TextView) activity.findViewById(R.id.yinz_menu_activity_overlay_label)).getText().toString());
    }
}
