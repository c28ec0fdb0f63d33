/*
 * Checks the team page built from a team feed: header, division standings, stat blocks, last
 * games, leaders and the statistics button. Each test serves a feed at Stats/Team/7, starts
 * TeamActivity with the team id extra and waits for the page root to turn visible. The first test
 * uses a full feed and also follows the first button to the team statistics screen. The second
 * drops the division, last games and leaders, and checks that the page still shows with the
 * division views hidden.
 */
package com.belravel.nba.mobile.statistics.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.statistics.TeamStatisticsActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The team page the team list opens: name, division table, stat blocks, last games and leaders from the team feed. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    /**
     * The feed has Division East with a header Row and two Standings, and two last Games, the
     * second one away. It has an Offense block with two stats and a Defense block with one. Its
     * two Leaders each have an empty HomeLeader and a filled AwayLeader.
     */
    private static final String FEED = "<Team><Id>7</Id><Name>Rio Vipers</Name><TriCode>RGD</TriCode>"
            + "<Division Name=\"East\"><Row><Stat Value=\"Team\"/><Stat Value=\"W\"/></Row>"
            + "<Standing Team=\"Vipers\"><Row><Stat Value=\"Vipers\"/><Stat Value=\"7\"/></Row></Standing>"
            + "<Standing Team=\"Hawks\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"5\"/></Row></Standing></Division>"
            + "<LastGames Heading=\"LAST GAMES\" Detail=\"RESULT\">"
            + "<Game Id=\"G1\" Home=\"true\" Type=\"FINAL\"><Opponent Name=\"Renegades\" TriCode=\"ARL\"/><Result>W 24-17</Result><DateFormatted>Feb 18</DateFormatted></Game>"
            + "<Game Id=\"G2\" Home=\"false\" Type=\"FINAL\"><Opponent Name=\"Brahmas\" TriCode=\"SA\"/><Result>L 10-13</Result><DateFormatted>Feb 25</DateFormatted></Game></LastGames>"
            + "<Stats Header=\"Offense\"><Stat Name=\"Points\" ShortName=\"PTS\" Value=\"24.5\"/><Stat Name=\"Yards\" ShortName=\"YDS\" Value=\"356\"/></Stats>"
            + "<Stats Header=\"Defense\"><Stat Name=\"Sacks\" ShortName=\"SCK\" Value=\"12\"/></Stats>"
            + "<Leaders><Leader><Title>Passing</Title><HomeLeader/><AwayLeader><Id>11</Id><Name>Ann Alpha</Name><Stat0>3120</Stat0><Stat1>24 TD</Stat1></AwayLeader></Leader>"
            + "<Leader><Title>Rushing</Title><HomeLeader/><AwayLeader><Id>12</Id><Name>Bea Bravo</Name><Stat0>880</Stat0><Stat1>6 TD</Stat1></AwayLeader></Leader></Leaders>"
            + "</Team>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheTeamFeedAndItsStatisticsButtonOpensTheTeamsStatistics() throws Exception {
        feeds.serve("Stats/Team/7", FEED);
        // The activity is given only the team id, under TeamActivity.EXTRA_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class).putExtra(TeamActivity.EXTRA_ID, "7");
        final TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.team_activity_root);
        // The root is waited on until it turns visible, and only then are the filled views read.
        RosterScreens.waitFor(() -> root.getVisibility() == View.VISIBLE);

        assertEquals("Rio Vipers", ((TextView) activity.findViewById(R.id.team_stats_team_name)).getText().toString());
        // The Division Name is shown upper-cased with DIVISION appended, so East becomes EAST
        // DIVISION.
        assertEquals("EAST DIVISION", ((TextView) activity.findViewById(R.id.team_stats_team_division)).getText().toString());
        // The standings table holds the second Standing's Row values.
        assertTrue(RosterScreens.texts(activity.findViewById(R.id.team_standings)).containsAll(java.util.List.of("Hawks", "5")));

        ViewGroup statRows = activity.findViewById(R.id.team_stat_row_frame);
        // Each Stats block gives a header and one row, so two blocks give 4 children: 0 is the
        // Offense header, 1 its row, 2 the Defense header and 3 its row.
        assertEquals(4, statRows.getChildCount());
        assertEquals("Offense", ((TextView) statRows.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
        // Offense's second stat, YDS 356, fills the row's second box.
        assertEquals("356", ((TextView) statRows.getChildAt(1).findViewById(R.id.stat_2_value)).getText().toString());
        // Defense has only one stat, so its row hides the second box.
        assertEquals(View.GONE, statRows.getChildAt(3).findViewById(R.id.stat_box_2).getVisibility());

        ViewGroup lastGames = activity.findViewById(R.id.team_stats_last_games_layout);
        // two games and the game tracker button
        assertEquals(3, lastGames.getChildCount());
        // Child 1 is the second game, with Home false, so it shows @ and its Result text as given.
        assertEquals("@", ((TextView) lastGames.getChildAt(1).findViewById(R.id.team_last_game_at)).getText().toString());
        assertEquals("L 10-13", ((TextView) lastGames.getChildAt(1).findViewById(R.id.team_last_game_result)).getText().toString());

        ViewGroup leaders = activity.findViewById(R.id.leaders_frame);
        assertEquals(2, leaders.getChildCount());
        // Child 1 is the Rushing leader, and its name comes from AwayLeader because HomeLeader is
        // empty.
        assertEquals("Bea Bravo", ((TextView) leaders.getChildAt(1).findViewById(R.id.leader_view_player_name)).getText().toString());
        assertEquals("Rushing", ((TextView) leaders.getChildAt(1).findViewById(R.id.leader_view_category)).getText().toString());

        ViewGroup buttons = activity.findViewById(R.id.team_activity_button_layout);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamStatisticsActivity.class.getName(), opened.getComponent().getClassName());
        // The team id 7 is passed on under the statistics screen's own extra key.
        assertEquals("7", opened.getStringExtra("team stats activity extra team id"));
    }

    @Test
    public void aTeamWithNoDivisionShowsItsPageWithoutTheDivisionLine() throws Exception {
        // This feed has no Division, LastGames or Leaders, only a single Stats block.
        feeds.serve("Stats/Team/7", "<Team><Id>7</Id><Name>Rio Vipers</Name><TriCode>RGD</TriCode>"
                + "<Stats Header=\"Offense\"><Stat Name=\"Points\" ShortName=\"PTS\" Value=\"24.5\"/></Stats></Team>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class).putExtra(TeamActivity.EXTRA_ID, "7");
        final TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.team_activity_root);
        RosterScreens.waitFor(() -> root.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("Rio Vipers", ((TextView) activity.findViewById(R.id.team_stats_team_name)).getText().toString());
        // Without a Division element, both the division line and the standings table are GONE, yet
        // the root still shows.
        assertEquals(View.GONE, activity.findViewById(R.id.team_stats_team_division).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.team_standings).getVisibility());
        ViewGroup statRows = activity.findViewById(R.id.team_stat_row_frame);
        // The stat block still renders its header when the other parts are missing.
        assertEquals("Offense", ((TextView) statRows.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString());
    }
}
