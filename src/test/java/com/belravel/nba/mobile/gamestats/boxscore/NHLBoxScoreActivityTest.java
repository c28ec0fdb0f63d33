/*
 * Tests the hockey box score screen. The test serves one feed for game N1, opens the screen from
 * its feature link and waits for the root view to be visible. It then checks the score grid, the
 * team stats area, the scoring and penalty rows, and that the player stats button starts the
 * player screen with the game id. Unlike the college link, this link carries no sport flag.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.player.GamePlayerFragmentActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hockey box score screen of a finished game on its box score feed. */
@RunWith(RobolectricTestRunner.class)
public class NHLBoxScoreActivityTest {

    /**
     * JUnit gives each test a fresh rule, so feeds served in one test do not carry over into
     * another.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Serves the feed before building the screen. The path and the link both use id N1 and must
     * agree.
     */
    private NHLBoxScoreActivity open(String feed) throws Exception {
        feeds.serve("Game/Boxscore/N1", feed);
        Intent intent = Links.open("yc://feature/NHL_BOX?id=N1");
        NHLBoxScoreActivity activity = Robolectric.buildActivity(NHLBoxScoreActivity.class, intent).setup().get();
        // A visible root is the signal that the feed has been drawn; assertions made before it
        // could see blank views.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreGridStatsScoringAndPenaltiesAndOpensThePlayerStats() throws Exception {
        // The feed has three periods plus TOTAL, two stats sections (Team with two stats, Special
        // teams with one), two scoring periods with one and two plays, and one penalty period with
        // one play.
        NHLBoxScoreActivity activity = open("<BoxScore><State>F</State>"
                + "<AwayTeam Name=\"Bruins\" TriCode=\"BOS\"/><HomeTeam Name=\"Penguins\" TriCode=\"PIT\"/>"
                + "<Score State=\"Final\">"
                + "<Period Column=\"ONE\" Name=\"1\" Away=\"1\" Home=\"0\"/>"
                + "<Period Column=\"TWO\" Name=\"2\" Away=\"0\" Home=\"2\"/>"
                + "<Period Column=\"THREE\" Name=\"3\" Away=\"1\" Home=\"1\"/>"
                + "<Period Column=\"TOTAL\" Name=\"T\" Away=\"2\" Home=\"3\"/></Score>"
                + "<Stats Title=\"Team\"><Stat Name=\"Shots\" Away=\"28\" Home=\"35\"/><Stat Name=\"Hits\" Away=\"20\" Home=\"18\"/></Stats>"
                + "<Stats Title=\"Special teams\"><Stat Name=\"PP\" Away=\"0/2\" Home=\"1/3\"/></Stats>"
                + "<Scoring><ScoringPeriod MainHeading=\"1st Period\" SubHeading=\"BOS 1 - PIT 0\">"
                + "<ScoringPlay Time=\"4:12\" Title=\"Marchand (7)\" Description=\"Wrist shot\" Team=\"BOS\"/></ScoringPeriod>"
                + "<ScoringPeriod MainHeading=\"2nd Period\" SubHeading=\"BOS 1 - PIT 2\">"
                + "<ScoringPlay Time=\"2:30\" Title=\"Crosby (12)\" Description=\"Snap shot\" Team=\"PIT\"/>"
                + "<ScoringPlay Time=\"18:01\" Title=\"Malkin (9)\" Description=\"Power play\" Team=\"PIT\"/></ScoringPeriod></Scoring>"
                + "<Penalties><PenaltyPeriod MainHeading=\"1st Period\"><ScoringPlay Time=\"9:00\" Title=\"Letang\" Description=\"Hooking, 2 min\" Team=\"PIT\"/></PenaltyPeriod></Penalties>"
                + "</BoxScore>");

        View grid = activity.findViewById(R.id.box_score_row_score_full);
        // The state text comes from the Score element's State attribute, "Final".
        assertEquals("Final", text(grid, R.id.box_score_row_score_state));
        // With no FullName in the feed, the away team shows its TriCode "BOS", not its Name.
        assertEquals("BOS", text(grid, R.id.box_score_row_score_away_team));
        // Here period TWO's home 2 sits in period two, unlike the college grid, where the halves
        // move to columns three and four.
        assertEquals("2", text(grid, R.id.box_score_row_score_period_two_home));
        assertEquals("3", text(grid, R.id.box_score_row_score_period_total_home));
        // The schedule item view is hidden for this finished game's feed.
        assertEquals(View.GONE, activity.findViewById(R.id.box_score_schedule_item_view).getVisibility());

        // two stats, the gap between the sections, one stat
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.graph_frame)).getChildCount());
        // a heading per period, then its plays
        LinearLayout scoring = activity.findViewById(R.id.box_score_row_scoring_rows);
        // Five rows: the 1st Period heading and its one play, then the 2nd Period heading and its
        // two plays. That puts the 2nd Period heading at index 2 and Malkin's goal at index 4.
        assertEquals(5, scoring.getChildCount());
        // Hockey period headings use the left heading text view, not the single heading view that
        // the college screen uses.
        assertEquals("2nd Period", text(scoring.getChildAt(2), R.id.header_in_page_text_left));
        assertEquals("Malkin (9)", text(scoring.getChildAt(4), R.id.box_score_row_play_title));
        LinearLayout penalties = activity.findViewById(R.id.box_score_row_penalty_rows);
        // Two rows: the penalty period's heading, then its one penalty. The penalty is written as
        // a ScoringPlay element and shows its Description in the play description view.
        assertEquals(2, penalties.getChildCount());
        assertEquals("Hooking, 2 min", text(penalties.getChildAt(1), R.id.box_score_row_play_description));

        View playerStats = activity.findViewById(R.id.box_score_row_player_stats_button);
        // The button is visible on this feed. The click below would not reach a listener on a
        // hidden view.
        assertEquals(View.VISIBLE, playerStats.getVisibility());
        playerStats.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayerFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The player screen receives the game id N1 under the same extra key that the box score
        // screens use.
        assertEquals("N1", opened.getStringExtra("YinzMenuActivity id param"));
    }
}
