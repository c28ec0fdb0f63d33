/*
 * Checks the scores screen opened through its feature link: it lists a week's games under day
 * headings, and its next-week control loads the week the feed names as next. Two feeds are served,
 * the current week at Game/Scores and the following week at Game/Scores/w4, the path the first
 * feed's Weeks Next attribute points to. The week label is the sync point: the test waits until it
 * shows the expected week name before reading the list.
 */
package com.belravel.nba.mobile.scores;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The week's scores: a heading per day over its games, the week's name; the next-week control loads the next week. */
@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls the week label, because the list fills only after the feed loads; a matching week name
     * shows which week's data is in place.
     */
    private static void waitForWeek(ScoresActivity activity, String week) throws Exception {
        TextView label = activity.findViewById(R.id.week_selecter_text);
        FeedServerRule.waitUntil(() -> week.equals(label.getText().toString()));
    }

    @Test
    public void showsTheWeeksGamesUnderTheirDayAndPagesToTheNextWeek() throws Exception {
        feeds.serve("Game/Scores", "<Scores Week=\"Week 3\"><Weeks Previous=\"w2\" Next=\"w4\"/>"
                + "<Day Name=\"Saturday\"><Game Id=\"g1\"><State>F</State><HomeTeam Name=\"Vipers\" Score=\"24\"/><AwayTeam Name=\"Hawks\" Score=\"17\"/></Game>"
                + "<Game Id=\"g2\"><State>F</State><HomeTeam Name=\"Storm\" Score=\"10\"/><AwayTeam Name=\"Eels\" Score=\"13\"/></Game></Day></Scores>");
        // The w4 suffix is the Next value of the week 3 feed, so this is the response the
        // next-week click has to fetch.
        feeds.serve("Game/Scores/w4", "<Scores Week=\"Week 4\"><Weeks Previous=\"w3\" Next=\"\"/>"
                + "<Day Name=\"Sunday\"><Game Id=\"g3\"><State>P</State><HomeTeam Name=\"Hawks\" Record=\"2-1\"/><AwayTeam Name=\"Storm\" Record=\"1-2\"/></Game></Day></Scores>");
        ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class,
                Links.open("yc://feature/SCORES")).setup().get();
        waitForWeek(activity, "Week 3");
        ListView list = activity.findViewById(R.id.list);

        // One Saturday header row plus its two games gives 3 rows; headers and games share one
        // adapter, so the games sit at positions 1 and 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Saturday", text(list.getAdapter().getView(0, null, list), R.id.header_in_page_text));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Vipers", text(first, R.id.schedule_item_home_team));
        // 17 is the score of Hawks, the away team of game g1.
        assertEquals("17", text(first, R.id.schedule_item_away_score));
        assertEquals("Eels", text(list.getAdapter().getView(2, null, list), R.id.schedule_item_away_team));

        activity.findViewById(R.id.week_selecter_next).performClick();
        waitForWeek(activity, "Week 4");
        // Week 4 has one day with one game: a header and a game row, 2 in all.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sunday", text(list.getAdapter().getView(0, null, list), R.id.header_in_page_text));
    }
}
