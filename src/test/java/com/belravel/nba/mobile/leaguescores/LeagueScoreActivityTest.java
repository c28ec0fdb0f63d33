/*
 * Launches the league scores screen from its deep link with a dispatcher that serves the league
 * scores feed and records each request's round. It then reads the list rows of the round pages. A
 * shared filters string lets one test swap in a filter without rounds before launch. The page
 * helper waits for the pager to reach a position and for that page's list to fill before returning
 * it.
 */
package com.belravel.nba.mobile.leaguescores;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The league scores: a tab per round of the feed's filter, opened on the feed's current round (or the one the
 * intent asks for); each round's page lists its games under a heading per day, days in date order.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueScoreActivityTest {

    /**
     * Two rounds, filtered on the round query parameter, with r2 current.
     */
    private static final String FILTER = "<Filters><Filter QueryParameter=\"round\" Current=\"r2\"><FilterItems>"
            + "<Items Id=\"r1\" Name=\"Round 1\"/><Items Id=\"r2\" Name=\"Round 2\"/></FilterItems></Filter></Filters>";
    /**
     * One day holding one final game, Vipers 24 over Hawks 17.
     */
    private static final String ROUND_1 = "<Day><Game Id=\"g1\"><State>F</State><GameState>Final</GameState>"
            + "<Timestamp>2026-02-14T13:00:00</Timestamp><HomeTeam Name=\"Vipers\" Score=\"24\"/><AwayTeam Name=\"Hawks\" Score=\"17\"/></Game></Day>";
    // the later day comes first in the feed, and one day's games are split over two feed days
    private static final String ROUND_2 = "<Day><Game Id=\"g3\"><State>P</State><Timestamp>2026-02-22T13:00:00</Timestamp>"
            + "<HomeTeam Name=\"Storm\" Record=\"2-2\"/><AwayTeam Name=\"Eels\" Record=\"1-3\"/><Venue>Harbour Park</Venue></Game></Day>"
            + "<Day><Game Id=\"g2\"><State>F</State><GameState>Final</GameState><Timestamp>2026-02-21T19:00:00</Timestamp>"
            + "<HomeTeam Name=\"Vipers\" Score=\"10\"/><AwayTeam Name=\"Storm\" Score=\"13\"/></Game>"
            + "<Game Id=\"g4\"><State>P</State><Timestamp>2026-02-22T16:00:00</Timestamp>"
            + "<HomeTeam Name=\"Hawks\" Record=\"1-3\"/><AwayTeam Name=\"Vipers\" Record=\"3-1\"/></Game></Day>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Rounds are recorded on the server's thread and read by the test, hence a thread-safe list. A
     * request without a round records the string null through String.valueOf.
     */
    private final List<String> rounds = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a value a test sets before launch is seen by the server thread.
     */
    private volatile String filters = FILTER;

    @Before
    public void setUp() throws Exception {
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths ending in /Game/LeagueScores are answered; others get 404.
                if (!request.getRequestUrl().encodedPath().endsWith("/Game/LeagueScores"))
                    return new MockResponse().setResponseCode(404);
                String round = request.getRequestUrl().queryParameter("round");
                rounds.add(String.valueOf(round));
                // r1 gets ROUND_1, and any other round, or none, gets ROUND_2, always after the
                // current filters string.
                return new MockResponse().setBody("<LeagueScores>" + filters + ("r1".equals(round) ? ROUND_1 : ROUND_2) + "</LeagueScores>");
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView page(LeagueScoreActivity activity, int position) throws Exception {
        final ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);
        // Waits until the pager has an adapter and sits on the expected position, then runs the
        // main looper before asking the adapter for that page's fragment.
        RosterScreens.waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == position);
        ShadowLooper.idleMainLooper();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        final ListView list = fragment.getView().findViewById(R.id.lfp_club_squad_list);
        // The list fills only after the round's feed loads, so the helper waits for at least one
        // row.
        RosterScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void opensOnTheCurrentRoundWithItsGamesGroupedByDayInDateOrder() throws Exception {
        LeagueScoreActivity activity = Robolectric.buildActivity(LeagueScoreActivity.class,
                Links.open("yc://feature/LEAGUE_SCORES")).setup().get();
        // Position 1 is Round 2, the feed's current round.
        ListView list = page(activity, 1);
        ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Round 1", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Round 2", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_segmented_tabs).getVisibility());
        // Five rows: Saturday's header and g2, then a single Sunday header over g3 and g4, with
        // February 21 placed before February 22.
        assertEquals(5, list.getAdapter().getCount());
        View saturday = list.getAdapter().getView(0, null, list);
        assertEquals("Saturday", text(saturday, R.id.header_in_page_day));
        // The date heading gives month, day and year as February, 21 2026.
        assertEquals("February, 21 2026", text(saturday, R.id.header_in_page_date));
        View finalGame = list.getAdapter().getView(1, null, list);
        assertEquals("Vipers", text(finalGame, R.id.schedule_item_home_team));
        assertEquals("13", text(finalGame, R.id.schedule_item_away_score));
        assertEquals("Final", text(finalGame, R.id.schedule_item_state));
        // A final game shows scores and hides records.
        assertEquals(View.GONE, finalGame.findViewById(R.id.schedule_item_away_record).getVisibility());
        assertEquals("Sunday", text(list.getAdapter().getView(2, null, list), R.id.header_in_page_day));
        View preview = list.getAdapter().getView(3, null, list);
        assertEquals("Eels", text(preview, R.id.schedule_item_away_team));
        assertEquals("1-3", text(preview, R.id.schedule_item_away_record));
        assertEquals("Harbour Park", text(preview, R.id.schedule_item_location));
        // A preview shows records and the venue and hides scores.
        assertEquals(View.GONE, preview.findViewById(R.id.schedule_item_away_score).getVisibility());
        assertEquals("Hawks", text(list.getAdapter().getView(4, null, list), R.id.schedule_item_home_team));
        // The Round 2 page was fetched with round=r2.
        assertEquals(true, rounds.contains("r2"));
    }

    @Test
    public void theIntentsRoundAndTitleWinOverTheFeedsCurrentRound() throws Exception {
        // The link's id selects round r1, and its title replaces the screen title.
        Intent intent = Links.open("yc://feature/LEAGUE_SCORES?id=r1&title=FIXTURES");
        LeagueScoreActivity activity = Robolectric.buildActivity(LeagueScoreActivity.class, intent).setup().get();
        ListView list = page(activity, 0);

        assertEquals("FIXTURES", activity.getTitle().toString());
        // Round 1's page has its day heading and its single game.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hawks", text(list.getAdapter().getView(1, null, list), R.id.schedule_item_away_team));
        assertEquals("24", text(list.getAdapter().getView(1, null, list), R.id.schedule_item_home_score));
    }

    @Test
    public void aFeedWithoutRoundsShowsItsGamesOnOnePageWithoutTabs() throws Exception {
        // A filter with no items, set before launch so the server returns it from the first
        // request.
        filters = "<Filters><Filter/></Filters>";
        LeagueScoreActivity activity = Robolectric.buildActivity(LeagueScoreActivity.class,
                Links.open("yc://feature/LEAGUE_SCORES")).setup().get();
        ListView list = page(activity, 0);
        ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);

        // Without rounds there is a single page and the tab strip is hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_segmented_tabs).getVisibility());
        // The requests carried neither r1 nor r2, so the dispatcher's fallback served ROUND_2's
        // five rows.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(false, rounds.contains("r1") || rounds.contains("r2"));
    }
}
