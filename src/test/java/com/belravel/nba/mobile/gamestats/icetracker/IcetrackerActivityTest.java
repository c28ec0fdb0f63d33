/*
 * Tests the stand-alone ice tracker screen for game H4. The game id goes in the intent extra, and
 * the test waits until the shot line has text. This feed has overtime, so the OT button is enabled
 * and can be tapped to drop the OT period from the count. The test then switches teams with the
 * home button and checks the shot line again.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ice tracker screen of a hockey game on its feed. */
@RunWith(RobolectricTestRunner.class)
public class IcetrackerActivityTest {

    /**
     * A fresh rule for the test, used to serve the H4 path before the screen is built.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheTeamsAndTheShotLineOfTheSelectedTeamAndPeriods() throws Exception {
        // HasOT is true, and the client team has period 1 and an OT period, but no period 2.
        feeds.serve("Game/IceTracker/H4", "<IceTracker HasOT=\"true\">"
                + "<ClientTeam Name=\"Pittsburgh\" Mascot=\"Penguins\"><Period Id=\"1\" Shots=\"10\" ShotDistance=\"300\"/>"
                + "<Period Id=\"OT\" Shots=\"2\" ShotDistance=\"40\"/></ClientTeam>"
                + "<OtherTeam Name=\"Boston\"><Period Id=\"1\" Shots=\"4\" ShotDistance=\"100\"/></OtherTeam>"
                + "<Event Type=\"SHOT\" Team=\"CLIENT\" Period=\"1\" X=\"0.2\" Y=\"0.5\"/>"
                + "<Event Type=\"GOAL\" Team=\"OTHER\" Period=\"1\" X=\"0.3\" Y=\"0.4\"/>"
                + "</IceTracker>");
        // The id travels under the menu activity's id key, and H4 must match the served path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IcetrackerActivity.class)
                .putExtra("YinzMenuActivity id param", "H4");
        final IcetrackerActivity activity = Robolectric.buildActivity(IcetrackerActivity.class, intent).setup().get();
        final TextView stats = activity.findViewById(R.id.icetracker_shot_stats);
        FeedServerRule.waitUntil(() -> stats.getText().length() > 0);

        assertEquals("PENGUINS", ((TextView) activity.findViewById(R.id.button_page_seg2_l_text)).getText().toString());
        assertEquals("Boston", ((TextView) activity.findViewById(R.id.button_page_seg2_r_text)).getText().toString());
        // Period 1 and OT combined: 10 + 2 = 12 shots, and (300 + 40) / 12 = 28.33, shown as 28.3.
        assertEquals("12 SHOTS - AVG DISTANCE 28.3 ft", stats.getText().toString());
        // The OT button is enabled because HasOT is true.
        assertTrue(activity.findViewById(R.id.icetracker_button_ot).isEnabled());

        activity.findViewById(R.id.icetracker_button_ot).performClick();
        // Tapping OT removes that period: 10 shots and 300 / 10 = 30.0.
        assertEquals("10 SHOTS - AVG DISTANCE 30.0 ft", stats.getText().toString());

        activity.findViewById(R.id.icetracker_button_home).performClick();
        // Switching to the other team keeps period 1 selected: 4 shots and 100 / 4 = 25.0.
        assertEquals("4 SHOTS - AVG DISTANCE 25.0 ft", stats.getText().toString());
    }
}
