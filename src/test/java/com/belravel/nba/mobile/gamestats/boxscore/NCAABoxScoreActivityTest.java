/*
 * Tests the college box score screen by serving a box score feed through the rule, opening the
 * screen from a feature link and waiting until its root view is visible before reading any view.
 * The first test checks a two-half basketball game: the score grid, the play-by-play button on the
 * title bar and the scoring rows. The second test checks that a football game's right button
 * starts the drive screen instead. Both tests go through the open helper, which binds the served
 * feed path and the link to the same game id, C9.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.DriveActivity;
import com.belravel.nba.mobile.gamestats.plays.NCAAPlayByPlayActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The college box score screen of a finished basketball game, opened by its link, on its box score feed. */
@RunWith(RobolectricTestRunner.class)
public class NCAABoxScoreActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule and its
     * own set of served feeds.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * The feed must be served before the activity is built, because setup runs the screen's
     * start-up. The path's id and the link's id both name C9, so changing one without the other
     * leaves the screen without this feed.
     */
    private NCAABoxScoreActivity open(String feed) throws Exception {
        feeds.serve("Game/Boxscore/C9", feed);
        // Both tests use this same link, flag included, yet the football test gets the drives
        // button. So the right button follows the feed's Sport element rather than this flag.
        Intent intent = Links.open("yc://feature/BOX?id=C9&isNCAABasketball=true");
        // setup() drives the activity through create, start and resume until it is visible, so the
        // screen is on screen before the wait begins.
        NCAABoxScoreActivity activity = Robolectric.buildActivity(NCAABoxScoreActivity.class, intent).setup().get();
        // The tests treat a visible root as the sign that the feed has been loaded and drawn;
        // asserting before this could read empty views.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Casts whatever view the id finds to TextView, so an id that is absent or names a non-text
     * view fails the test with an exception rather than an assertion message.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aBasketballGameShowsItsHalvesInTheLastColumnsAndItsScoringByPeriod() throws Exception {
        // The feed has two periods (ONE, TWO) plus TOTAL, one team stat and one scoring period
        // with two plays. The second play has an empty Type.
        NCAABoxScoreActivity activity = open("<BoxScore><State>F</State><Sport>Men's Basketball</Sport>"
                + "<AwayTeam FullName=\"Riverton Hawks\" Name=\"Hawks\" TriCode=\"RIV\"/>"
                + "<HomeTeam FullName=\"Lakeside Owls\" Name=\"Owls\" TriCode=\"LAK\"/>"
                + "<Score State=\"Final\">"
                + "<Period Column=\"ONE\" Name=\"1st\" Away=\"30\" Home=\"35\"/>"
                + "<Period Column=\"TWO\" Name=\"2nd\" Away=\"40\" Home=\"33\"/>"
                + "<Period Column=\"TOTAL\" Name=\"T\" Away=\"70\" Home=\"68\"/></Score>"
                + "<Stats Title=\"Team\"><Stat Name=\"Rebounds\" Away=\"41\" Home=\"38\"/></Stats>"
                + "<Scoring><ScoringPeriod MainHeading=\"1st Half\" SubHeading=\"RIV 30 - LAK 35\">"
                + "<ScoringPlay Time=\"19:40\" Type=\"3PT\" Description=\"Ortiz three\"/>"
                + "<ScoringPlay Time=\"18:02\" Type=\"\" Description=\"Reed free throw\"/></ScoringPeriod></Scoring>"
                + "</BoxScore>");

        View grid = activity.findViewById(R.id.box_score_row_score_full);
        // The away team shows its FullName, "Riverton Hawks", and not its Name or TriCode.
        assertEquals("Riverton Hawks", text(grid, R.id.box_score_row_score_away_team));
        // Column ONE's name lands in label three and TWO's in label four, so a two-half game fills
        // the grid's last two period columns, not its first two.
        assertEquals("1st", text(grid, R.id.box_score_row_score_label_three));
        assertEquals("2nd", text(grid, R.id.box_score_row_score_label_four));
        // Traced through the feed: the 1st-half away 30 is shown in period three, and the 2nd-half
        // home 33 in period four. The TOTAL away 70 goes to the total column.
        assertEquals("30", text(grid, R.id.box_score_row_score_period_three_away));
        assertEquals("33", text(grid, R.id.box_score_row_score_period_four_home));
        assertEquals("70", text(grid, R.id.box_score_row_score_period_total_away));
        // the right title bar button opens the game's play-by-play
        TextView playByPlay = activity.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
        // The expected label is read from the string resource, so the test follows any change of
        // wording.
        assertEquals(activity.getString(R.string.play_by_play), playByPlay.getText().toString());
        playByPlay.performClick();
        // getNextStartedActivity hands back the intent of the activity start that the click
        // recorded.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NCAAPlayByPlayActivity.class.getName(), opened.getComponent().getClassName());
        // The play-by-play screen receives the game id from the link under this extra key.
        assertEquals("C9", opened.getStringExtra("YinzMenuActivity id param"));

        LinearLayout scoring = activity.findViewById(R.id.box_score_row_scoring_rows);
        // Three rows: one heading for the single scoring period, then one row for each of its two
        // plays.
        assertEquals(3, scoring.getChildCount());
        // The heading joins MainHeading and SubHeading with " - ".
        assertEquals("1st Half - RIV 30 - LAK 35", text(scoring.getChildAt(0), R.id.header_in_page_text));
        assertEquals("3PT", text(scoring.getChildAt(1), R.id.box_score_row_play_title));
        // The play with an empty Type has its title view hidden (GONE), while its description row
        // is still shown.
        assertEquals(View.GONE, scoring.getChildAt(2).findViewById(R.id.box_score_row_play_title).getVisibility());
        assertEquals("Reed free throw", text(scoring.getChildAt(2), R.id.box_score_row_play_description));
    }

    @Test
    public void aFootballGamesRightButtonOpensItsDrives() throws Exception {
        // A minimal football feed, with no score, stats or scoring, is enough to choose which
        // right button the title bar shows.
        NCAABoxScoreActivity activity = open("<BoxScore><State>F</State><Sport>Football</Sport>"
                + "<AwayTeam FullName=\"Riverton Hawks\"/><HomeTeam FullName=\"Lakeside Owls\"/></BoxScore>");
        TextView drives = activity.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
        assertEquals(activity.getString(R.string.drives), drives.getText().toString());
        drives.performClick();
        assertEquals(DriveActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
