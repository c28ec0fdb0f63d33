/*
 * Robolectric test for the depth chart fragment on the VIPERS team feed. setUp serves a chart with
 * LT and QB on offense, LDE and MLB on defense, and KR on special teams. The test hosts the
 * fragment in a bare FragmentActivity, waits for player rows, then switches to defense through the
 * segment and to MLB through onPositionClick.
 */
package com.belravel.nba.mobile.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The depth chart fragment on a team's feed: the offense's quarterbacks first, then a unit and position picked. */
@RunWith(RobolectricTestRunner.class)
public class RedesignDepthChartFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * A Player element with an empty Stat2 and an ImageUrl built from the id.
     */
    private static String player(String id, String number, String name, String stat) {
        return "<Player Id=\"" + id + "\" Number=\"" + number + "\" Name=\"" + name + "\" Stat1=\"" + stat
                + "\" Stat2=\"\" ImageUrl=\"http://127.0.0.1:1/img/" + id + ".png\"/>";
    }

    @Before
    public void setUp() throws Exception {
        feeds.serve("Team/DepthChart/VIP", "<DepthChart>"
                + "<Offense><Row><Position Id=\"lt\" Name=\"LT\">" + player("1", "71", "Lee Tackle", "16 GP") + "</Position>"
                + "<Position Id=\"qb\" Name=\"QB\">" + player("2", "12", "Sam Jones", "2,100 YDS")
                + player("3", "7", "Alex Brown", "310 YDS") + "</Position></Row></Offense>"
                + "<Defense><Row><Position Id=\"lde\" Name=\"LDE\">" + player("4", "91", "Dan End", "6 SCK") + "</Position>"
                + "<Position Id=\"mlb\" Name=\"MLB\">" + player("5", "54", "Mike Backer", "80 TKL") + "</Position></Row></Defense>"
                + "<Special><Row><Position Id=\"kr\" Name=\"KR\">" + player("6", "22", "Kai Returner", "24.1 AVG") + "</Position></Row></Special>"
                + "</DepthChart>");
    }

    private static String name(LinearLayout players, int index) {
        return ((TextView) players.getChildAt(index).findViewById(R.id.roster_player_name)).getText().toString();
    }

    @Test
    public void showsTheQuarterbacksFirstThenThePickedUnitsPosition() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedesignDepthChartFragment fragment = RedesignDepthChartFragment.getInstance("VIP", null);
        // commitNow runs the transaction at once, so getView below returns the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        final LinearLayout players = root.findViewById(R.id.depth_chart_activity_flinger);
        // Player rows are added only once the feed has loaded.
        FeedServerRule.waitUntil(() -> players.getChildCount() > 0);

        // The quarterbacks come first even though LT is listed before QB in the row.
        assertEquals(2, players.getChildCount());
        assertEquals("Sam Jones", name(players, 0));
        // The number text is the jersey number, two spaces, then the position name.
        assertEquals("12  QB", ((TextView) players.getChildAt(0).findViewById(R.id.roster_player_number)).getText().toString());
        assertEquals("Alex Brown", name(players, 1));
        TextView offense = root.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
        assertEquals("OFFENSE", offense.getText().toString());
        assertTrue(offense.isSelected());

        // The center segment picks defense, which opens on its first position, LDE.
        root.findViewById(R.id.gamestats_activity_titlebar_segmented_center).performClick();
        assertTrue(root.findViewById(R.id.gamestats_activity_titlebar_segmented_center).isSelected());
        assertEquals(1, players.getChildCount());
        assertEquals("Dan End", name(players, 0));

        // Called directly with a position id, in the same way as a tap on the field.
        fragment.onPositionClick("mlb");
        assertEquals("Mike Backer", name(players, 0));
    }
}
