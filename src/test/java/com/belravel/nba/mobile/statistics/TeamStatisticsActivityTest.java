/*
 * Tests the team statistics screen for team "12". Each `StatsSection` of the feed adds a heading
 * view and then a table to `team_statistics_frame`, in feed order, so children alternate between
 * heading and table. The feed path is the string resource for team player stats with the team id
 * appended, and that id also travels in the intent extra.
 */
package com.belravel.nba.mobile.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.standings.StandingsActivityTest;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A team's player statistics, as the team page's statistics button opens them: a table per section. */
@RunWith(RobolectricTestRunner.class)
public class TeamStatisticsActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsEachSectionUnderItsHeadingWithItsPlayers() throws Exception {
        // The served path must equal the resource value followed by the same id passed in the
        // intent extra below.
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_TEAM_PLAYER_STATS) + "12", "<TeamStats><StatsSections>"
                + "<StatsSection Heading=\"Passing\"><Row><Stat Value=\"Player\"/><Stat Value=\"YDS\"/></Row>"
                + "<Player Id=\"7\" Name=\"Ann Alpha\"><Row><Stat Value=\"Ann Alpha\"/><Stat Value=\"2410\"/></Row></Player>"
                + "<Player Id=\"9\" Name=\"Bea Beta\"><Row><Stat Value=\"Bea Beta\"/><Stat Value=\"312\"/></Row></Player></StatsSection>"
                + "<StatsSection Heading=\"Rushing\"><Row><Stat Value=\"Player\"/><Stat Value=\"ATT\"/></Row>"
                + "<Player Id=\"4\" Name=\"Cy Gamma\"><Row><Stat Value=\"Cy Gamma\"/><Stat Value=\"88\"/></Row></Player></StatsSection>"
                + "</StatsSections></TeamStats>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamStatisticsActivity.class);
        // The screen reads the team id from this extra key.
        intent.putExtra("team stats activity extra team id", "12");
        TeamStatisticsActivity activity = Robolectric.buildActivity(TeamStatisticsActivity.class, intent).setup().get();
        final ViewGroup frame = activity.findViewById(R.id.team_statistics_frame);
        FeedServerRule.waitUntil(() -> frame.getChildCount() > 0);

        // Two sections, each giving a heading then a table: 2 × 2 = 4 children.
        assertEquals(4, frame.getChildCount());
        assertEquals("Passing", ((TextView) frame.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        assertEquals("Rushing", ((TextView) frame.getChildAt(2).findViewById(R.id.header_in_page_text)).getText().toString());
        // Child 1 is the Passing table, holding both players' yards; child 3 is the Rushing table.
        assertTrue(StandingsActivityTest.texts(frame.getChildAt(1)).containsAll(java.util.List.of("2410", "312")));
        assertTrue(StandingsActivityTest.texts(frame.getChildAt(3)).contains("88"));
    }
}
