/*
 * Tests the game flow screen. It serves a live game flow feed for G7, builds the screen with the
 * game id in the menu activity's id extra and waits until the home score text has content. It then
 * checks that each team's score line joins the team code with the latest score, and that the
 * preview text is hidden. The feed is a single constant shared with the test.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game flow screen that the box score's score row opens, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowActivityTest {

    /**
     * A live game with one section and two points. The last point, 12 to 9, matches the section's
     * totals, so both sources give the same expected scores.
     */
    private static final String FEED = "<GameFlow><State>LIVE</State><ClientIsHome>true</ClientIsHome>"
            + "<HomeTeam>LAK</HomeTeam><AwayTeam>RIV</AwayTeam>"
            + "<Sections><Section HomeScore=\"12\" AwayScore=\"9\" HomeTotalScore=\"12\" AwayTotalScore=\"9\"/></Sections>"
            + "<Points><Point Time=\"10:42\" Section=\"1\" Home=\"2\" Away=\"0\"/>"
            + "<Point Time=\"0:00\" Section=\"1\" Home=\"12\" Away=\"9\"/></Points></GameFlow>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheLatestScoreOfTheGamesFlow() throws Exception {
        feeds.serve("Game/GameFlow/G7", FEED);
        // The id goes under YinzMenuActivity.EXTRA_ID, and G7 must match the served path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameFlowActivity.class)
                .putExtra(YinzMenuActivity.EXTRA_ID, "G7");
        GameFlowActivity activity = Robolectric.buildActivity(GameFlowActivity.class, intent).setup().get();
        // Waits for any text in the home score view, since it is empty until the feed has been
        // drawn.
        FeedServerRule.waitUntil(() -> ((TextView) activity.findViewById(R.id.game_flow_home_score)).getText().length() > 0);

        // Expected as the HomeTeam code, a space, then the home score: "LAK" and 12 become "LAK
        // 12".
        assertEquals("LAK 12", ((TextView) activity.findViewById(R.id.game_flow_home_score)).getText().toString());
        assertEquals("RIV 9", ((TextView) activity.findViewById(R.id.game_flow_away_score)).getText().toString());
        // The preview text is hidden for this live feed that has points.
        assertEquals(View.GONE, activity.findViewById(R.id.flow_preview_text).getVisibility());
    }
}
