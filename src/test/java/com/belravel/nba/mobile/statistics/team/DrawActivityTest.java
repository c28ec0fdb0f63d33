/*
 * Checks the draw screen for one team: its game list grouped by round, its segmented title bar and
 * where taps lead. setUp switches the global Config.APP_ID and serves the squad and draw feeds for
 * team 9. tearDown puts the app id back so that later tests in the same process see the default.
 * The test opens the draw from a DRAW link and waits for the list to fill, reading rows through
 * the adapter. It then clicks the squad segment and a game row, inspecting each started intent in
 * turn.
 */
package com.belravel.nba.mobile.statistics.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An NRL team's draw: the squad screen's DRAW segment replaces it with DrawActivity for the same team,
 * which lists the team's games by round; a game opens its box score.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private static final String SQUAD = "<Roster><Section Heading=\"Squad\">"
            + "<Player Id=\"1\" Name=\"Ari Able\" NameRank=\"1\" NumberRank=\"1\" Position=\"Halfback\"/></Section></Roster>";
    /**
     * Package-visible so the squad test can reuse it. Two Sections with one Game each give a list
     * of four rows. Round 1's home game is final with scores, and Round 2's away game is only
     * scheduled.
     */
    static final String DRAW = "<Schedule><Client Name=\"Storm\" FullName=\"Melbourne Storm\" TriCode=\"MEL\"/>"
            + "<Section Heading=\"Round 1\">"
            + "<Game Id=\"G1\" Home=\"true\" Type=\"FINAL\"><Opponent Name=\"Broncos\" TriCode=\"BRI\"/>"
            + "<HomeScore>24</HomeScore><AwayScore>12</AwayScore><Result>W</Result><DateFormatted>Mar 7</DateFormatted></Game>"
            + "</Section><Section Heading=\"Round 2\">"
            + "<Game Id=\"G2\" Home=\"false\" Type=\"SCHEDULED\"><Opponent Name=\"Eels\" TriCode=\"PAR\"/>"
            + "<DateFormatted>Mar 14</DateFormatted><TimeFormatted>7:35 PM</TimeFormatted></Game>"
            + "</Section></Schedule>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // APP_ID is a static field shared by every test in the process, so it is set before the
        // activity starts and reset in tearDown.
        Config.APP_ID = "NRL";
        feeds.serve("Roster/Sorted/9", SQUAD);
        feeds.serve("Game/TeamList/9", DRAW);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the app id that the other tests run with.
        Config.APP_ID = "XFL";
    }

    @Test
    public void theDrawSegmentOpensTheTeamsGamesByRound() throws Exception {
        final DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, Links.open("yc://feature/DRAW?id=9")).setup().get();
        // The null check keeps the wait from throwing while the list is not yet in the layout.
        RosterScreens.waitFor(() -> draw.findViewById(R.id.list) != null && ((ListView) draw.findViewById(R.id.list)).getCount() > 0);
        ListView list = draw.findViewById(R.id.list);
        // a header row for each round, then its games
        assertEquals(4, list.getCount());
        // Rows run as header Round 1, game G1, header Round 2, game G2, so position 2 is the
        // second header.
        assertEquals("Round 2", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.gamestats_schedule_header_text)).getText().toString());
        // Position 1 is G1, a home game: the opponent shows on the left, and the right-side score
        // shows HomeScore 24.
        View played = list.getAdapter().getView(1, null, list);
        assertEquals("Broncos", ((TextView) played.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("24", ((TextView) played.findViewById(R.id.schedule_item_right_team_score)).getText().toString());
        // The right segment, the draw, is the selected one on this screen.
        assertTrue(draw.findViewById(R.id.gamestats_activity_titlebar_segmented_right).isSelected());

        // the squad segment opens the team's squad
        draw.findViewById(R.id.gamestats_activity_titlebar_segmented_left).performClick();
        // getNextStartedActivity hands out started intents in order, so each click is followed by
        // its own read.
        Intent squad = shadowOf(draw).getNextStartedActivity();
        assertEquals(SquadActivity.class.getName(), squad.getComponent().getClassName());
        // The squad screen gets the same team id, under the extra key that Aukland9sTeamActivity
        // defines.
        assertEquals("9", squad.getStringExtra(Aukland9sTeamActivity.EXTRA_ID));

        // Clicking position 1 opens the box score for that game's Id, G1.
        list.performItemClick(played, 1, 1);
        Intent opened = shadowOf(draw).getNextStartedActivity();
        assertEquals(BoxScoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G1", opened.getStringExtra("YinzMenuActivity id param"));
    }
}
