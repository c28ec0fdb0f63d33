/*
 * Tests the ice tracker tab, a fragment added to a bare FragmentActivity and fed game H3's ice
 * tracker feed. The test waits for the fragment's root to become visible, then checks the team
 * segment labels and the shot line. It then taps a period button and the home button and checks
 * how the shot count and average distance change with the selected periods and team. The feed has
 * no overtime, so the OT button is disabled.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ice tracker tab (as the game stats screen makes it for a game) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class IceTrackerFragmentTest {

    /**
     * A fresh rule for the test, used to serve the H3 path before the fragment is added.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheSelectedTeamsShotsAndAverageDistanceForTheSelectedPeriods() throws Exception {
        // Two periods for the client team and one for the other team. The events are not part of
        // the shot line asserted below.
        feeds.serve("Game/IceTracker/H3", "<IceTracker HasOT=\"false\">"
                + "<ClientTeam Name=\"Pittsburgh\" Mascot=\"Penguins\"><Period Id=\"1\" Shots=\"10\" ShotDistance=\"300\"/>"
                + "<Period Id=\"2\" Shots=\"5\" ShotDistance=\"200\"/></ClientTeam>"
                + "<OtherTeam Name=\"Boston\"><Period Id=\"1\" Shots=\"4\" ShotDistance=\"100\"/></OtherTeam>"
                + "<Event Type=\"SHOT\" Team=\"CLIENT\" Period=\"1\" X=\"0.2\" Y=\"0.5\"/>"
                + "<Event Type=\"GOAL\" Team=\"OTHER\" Period=\"1\" X=\"0.3\" Y=\"0.4\"/>"
                + "</IceTracker>");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = IceTrackerFragment.newInstance("H3");
        // commitNow creates the fragment's view synchronously, so getView is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View root = fragment.getView();
        FeedServerRule.waitUntil(() -> root.getVisibility() == View.VISIBLE);

        // The left segment shows the client team's Mascot in upper case; the right segment shows
        // the other team's Name as given.
        assertEquals("PENGUINS", ((TextView) root.findViewById(R.id.button_page_seg2_l_text)).getText().toString());
        assertEquals("Boston", ((TextView) root.findViewById(R.id.button_page_seg2_r_text)).getText().toString());
        TextView stats = root.findViewById(R.id.icetracker_shot_stats);
        // With both periods selected, shots are 10 + 5 = 15. Distance is (300 + 200) / 15 = 33.33,
        // printed with one decimal as 33.3.
        assertEquals("15 SHOTS - AVG DISTANCE 33.3 ft", stats.getText().toString());
        // The OT button is disabled because HasOT is false.
        assertFalse(root.findViewById(R.id.icetracker_button_ot).isEnabled());

        root.findViewById(R.id.icetracker_button_second).performClick();
        // Tapping the second-period button leaves only period 1 counted: 10 shots and 300 / 10 =
        // 30.0.
        assertEquals("10 SHOTS - AVG DISTANCE 30.0 ft", stats.getText().toString());

        root.findViewById(R.id.icetracker_button_home).performClick();
        // The home button switches to the other team while keeping period 1 selected: 4 shots and
        // 100 / 4 = 25.0.
        assertEquals("4 SHOTS - AVG DISTANCE 25.0 ft", stats.getText().toString());
    }
}
