/*
 * Checks the schedule screen in both ways it opens. With a Team extra it loads that team's
 * schedule feed; from the schedule deep link it loads the league feed and titles itself SCHEDULE.
 * In both cases the list adapter flattens the feed into one heading row per Section, each followed
 * by one row per Game. Each row is read by asking the adapter for a fresh view rather than by
 * looking at laid-out children. The first test also taps a game row and checks that the game stats
 * screen starts with that game's id.
 */
package com.belravel.nba.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A team's schedule, opened with the team extra the screen takes (a team page's schedule): its sections' headings over
 * their games; the menu's entry opens the league's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTeamsGamesUnderTheirSectionsAndATapOpensTheGame() throws Exception {
        // Rows come out as: February heading, G1, G2, March heading, G3, which is why the adapter
        // count is 5. G1 is a final home win, G2 is an upcoming away game with a Buy tickets
        // label, and G3 is a home game with no Type.
        feeds.serve("Team/Schedule/T1", "<Schedule><Team Id=\"T1\" Name=\"Vipers\" Record=\"3-1\"/>"
                + "<Section Heading=\"February\">"
                + "<Game Id=\"G1\" Home=\"true\" Type=\"FINAL\"><Opponent Name=\"Hawks\" Record=\"1-3\"/>"
                + "<HomeScore>24</HomeScore><AwayScore>17</AwayScore><Result>W</Result><DateFormatted>Feb 18</DateFormatted>"
                + "<Tickets Url=\"http://127.0.0.1/t/G1\"/></Game>"
                + "<Game Id=\"G2\" Home=\"false\" Type=\"SCHEDULED\"><Opponent Name=\"Storm\" Record=\"2-2\"/>"
                + "<DateFormatted>Feb 25</DateFormatted><TimeFormatted>7:00 PM</TimeFormatted>"
                + "<Tickets Url=\"http://127.0.0.1/t/G2\" Label=\"Buy\"/></Game></Section>"
                + "<Section Heading=\"March\"><Game Id=\"G3\" Home=\"true\"><Opponent Name=\"Eels\"/>"
                + "<DateFormatted>Mar 4</DateFormatted><TimeFormatted>1:00 PM</TimeFormatted></Game></Section></Schedule>");
        // The Team extra carries Id T1, matching the served Team/Schedule/T1 path.
        Team team = new Team(NodeFactory.nodeFromBytes("<Team Id=\"T1\" Name=\"Vipers\"/>".getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra(ScheduleActivity.EXTRA_TEAM, team);
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        // The adapter is set and filled only after the feed loads, so the test waits for rows
        // before counting them.
        RosterScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("February", text(list.getAdapter().getView(0, null, list), R.id.header_in_page_text));
        // In a home game the team sits in the home slot and the opponent in the away slot. A final
        // game shows its result W where the time would go and hides the tickets control.
        View played = list.getAdapter().getView(1, null, list);
        assertEquals("Hawks", text(played, R.id.schedule_item_away_team));
        assertEquals("Vipers", text(played, R.id.schedule_item_home_team));
        assertEquals("24", text(played, R.id.schedule_item_home_score));
        assertEquals("W", text(played, R.id.schedule_item_time));
        assertEquals(View.GONE, played.findViewById(R.id.schedule_item_tickets).getVisibility());
        // In an away game the sides swap, so the opponent's record 2-2 sits in the home record
        // slot. The start time fills the time slot, and the ticket's Label becomes the button
        // text.
        View coming = list.getAdapter().getView(2, null, list);
        assertEquals("Vipers", text(coming, R.id.schedule_item_away_team));
        assertEquals("Storm", text(coming, R.id.schedule_item_home_team));
        assertEquals("2-2", text(coming, R.id.schedule_item_home_record));
        assertEquals("7:00 PM", text(coming, R.id.schedule_item_time));
        assertEquals("Buy", text(coming, R.id.schedule_item_tickets));
        assertEquals("March", text(list.getAdapter().getView(3, null, list), R.id.header_in_page_text));
        // G3 is a home game, so its opponent Eels is in the away slot.
        assertEquals("Eels", text(list.getAdapter().getView(4, null, list), R.id.schedule_item_away_team));

        // Position and id 2 match the G2 row, so the started screen receives G2.
        list.performItemClick(coming, 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G2", opened.getStringExtra("YinzMenuActivity id param"));
    }

    @Test
    public void theMenusScheduleEntryShowsTheLeaguesScheduleUnderItsTitle() throws Exception {
        feeds.serve("Team/Schedule/", "<Schedule><Section Heading=\"February\">"
                + "<Game Id=\"G1\" Home=\"true\" Type=\"SCHEDULED\"><Opponent Name=\"Hawks\"/><DateFormatted>Feb 18</DateFormatted></Game>"
                + "</Section></Schedule>");
        // With no Team extra, the screen requests the league-wide feed served at Team/Schedule/.
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Links.open("yc://feature/SCHEDULE")).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        RosterScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals("SCHEDULE", activity.getTitlebar().getTitleView().getText().toString());
        // One heading row plus one game row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hawks", text(list.getAdapter().getView(1, null, list), R.id.schedule_item_away_team));
    }
}
