/*
 * Checks the team's game schedule list against a served feed. The feed has one Client team and two
 * sections, the activity is started from a bare intent, and the test waits until the list's
 * adapter has rows. It expects each section heading to get a row of its own, each game row to
 * place the teams by the game's Home flag, a SCHEDULED game to hide its scores and show its time,
 * and a tap on a game row to start GameStatsTabActivity with that game's id.
 */
package com.belravel.nba.mobile.gamestats.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The team's game schedule, opened as the team screen's game tracker button opens it, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class GamestatsScheduleActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void listsEachSectionsGamesFromTheClientsSideAndATapOpensTheGame() throws Exception {
        // The feed is served under a path with nothing after the slash, and the intent below
        // carries no extras; the Client element names the team the schedule belongs to.
        feeds.serve("Team/Schedule/", "<Schedule DefaultGameId=\"G2\">"
                + "<Client Name=\"Sea Dragons\" FullName=\"Seattle Sea Dragons\" TriCode=\"SEA\" Record=\"1-0\"/>"
                + "<Section Heading=\"Week 1\">"
                + "<Game Id=\"G1\" Home=\"true\" Type=\"FINAL\"><Opponent Name=\"Renegades\" TriCode=\"ARL\" Record=\"0-1\"/>"
                + "<HomeScore>24</HomeScore><AwayScore>17</AwayScore><Result>W</Result><DateFormatted>Feb 18</DateFormatted></Game>"
                + "</Section><Section Heading=\"Week 2\">"
                + "<Game Id=\"G2\" Home=\"false\" Type=\"SCHEDULED\"><Opponent Name=\"Brahmas\" TriCode=\"SA\"/>"
                + "<DateFormatted>Feb 25</DateFormatted><TimeFormatted>7:00 PM</TimeFormatted></Game>"
                + "</Section></Schedule>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamestatsScheduleActivity.class);
        final GamestatsScheduleActivity activity = Robolectric.buildActivity(GamestatsScheduleActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        // Polls until the adapter is set and holds at least one row, since the list fills only
        // once the feed has been read.
        FeedServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Two headings and two games give four rows: heading, G1, heading, G2.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Week 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.gamestats_schedule_header_text)).getText().toString());
        View played = list.getAdapter().getView(1, null, list);
        // G1 has Home true, so the opponent Renegades is expected on the left and the client Sea
        // Dragons on the right, with the home score of 24.
        assertEquals("Renegades", ((TextView) played.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("Sea Dragons", ((TextView) played.findViewById(R.id.schedule_item_right_team)).getText().toString());
        assertEquals("24", ((TextView) played.findViewById(R.id.schedule_item_right_team_score)).getText().toString());
        View coming = list.getAdapter().getView(3, null, list);
        // G2 has Home false, so the client is expected on the left. Because G2 is SCHEDULED, its
        // left score is GONE and the right side shows its TimeFormatted.
        assertEquals("Sea Dragons", ((TextView) coming.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals(View.GONE, coming.findViewById(R.id.schedule_item_left_team_score).getVisibility());
        assertEquals("7:00 PM", ((TextView) coming.findViewById(R.id.schedule_item_right_time)).getText().toString());

        // performItemClick with position 3 and id 3 runs the list's item click listener as a tap
        // would, and Robolectric records the started intent.
        list.performItemClick(coming, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G2", opened.getStringExtra("YinzMenuActivity id param"));
    }
}
