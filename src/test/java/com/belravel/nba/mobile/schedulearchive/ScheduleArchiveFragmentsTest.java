/*
 * Checks the schedule archive's games list and its season-picker page against one canned feed
 * served by FeedServerRule. setUp registers that feed under Schedule/Custom before each test, so
 * both fragments read the same two games and two season filters. Each test attaches a fragment to
 * a HostScreen activity and commits it synchronously. It then polls until the loaded data reaches
 * the view, and reads the bound rows or the requests the server recorded.
 */
package com.belravel.nba.mobile.schedulearchive;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.HostScreen;
import com.belravel.nba.mobile.schedulearchive.archive.ScheduleArchiveArchiveFragment;
import com.belravel.nba.mobile.schedulearchive.game.ScheduleArchiveGamesFragment;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** The schedule archive's two pages on their feed: the season's games, and the same with the season picker. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleArchiveFragmentsTest {

    /**
     * One home team (Vipers), two season filter items in the order 2024 then 2023, and two games:
     * game 1 is at home, won 24 to 17 over Hawks; game 2 is away (Home="false"), lost 10 to 30 to
     * Storm.
     */
    private static final String FEED = "<Games><HomeTeam Name=\"Vipers\" TriCode=\"VIP\"/>"
            + "<Filters><Filter><FilterItems><Items Id=\"2024\" Name=\"2024 Season\"/><Items Id=\"2023\" Name=\"2023 Season\"/></FilterItems></Filter></Filters>"
            + "<Game Id=\"1\" Date=\"Feb 8\" Home=\"true\" Result=\"W\" HomeScore=\"24\" AwayScore=\"17\"><Opponent Name=\"Hawks\"/></Game>"
            + "<Game Id=\"2\" Date=\"Feb 15\" Home=\"false\" Result=\"L\" HomeScore=\"30\" AwayScore=\"10\"><Opponent Name=\"Storm\"/></Game>"
            + "</Games>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // Served before each test so the fragment's first request finds it; takeRequest later
        // reads what was asked for under the same key.
        feeds.serve("Schedule/Custom", FEED);
    }

    /**
     * Creates a fresh view holder for the row's view type and binds the row into it, instead of
     * reading on-screen children, so the result does not depend on which rows the RecyclerView has
     * laid out; returns the text of the view with the given id.
     */
    private static String text(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theGamesPageShowsEachGameWithTheTeamOnItsSide() throws Exception {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        ScheduleArchiveGamesFragment fragment = ScheduleArchiveGamesFragment.newInstance();
        // commitNow attaches the fragment before returning, so getView on the next line is not
        // null.
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The adapter fills only once the feed response is handled, so the test polls until both
        // games are there.
        FeedServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        // Game 1 has Home="true": Vipers go on the home side and the opponent Hawks on the away
        // side; for game 2 (Home="false") the sides swap, so Vipers are away and Storm home.
        assertEquals("Hawks", text(list, 0, R.id.schedulearchive_game_away_team));
        assertEquals("Vipers", text(list, 0, R.id.schedulearchive_game_home_team));
        assertEquals("24", text(list, 0, R.id.schedulearchive_game_home_score));
        assertEquals("Vipers", text(list, 1, R.id.schedulearchive_game_away_team));
        assertEquals("Storm", text(list, 1, R.id.schedulearchive_game_home_team));
        assertEquals("L", text(list, 1, R.id.schedulearchive_game_result));
        // Only the path is compared; splitting on "?" drops any query string, whose year parameter
        // the other test checks.
        assertEquals("/api/Schedule/Custom", feeds.takeRequest("Schedule/Custom").getPath().split("\\?")[0]);
    }

    @Test
    public void pickingASeasonLoadsThatSeason() throws Exception {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        // The argument "2024" is the season the page starts on, and it comes back as the first
        // request's year parameter.
        ScheduleArchiveArchiveFragment fragment = ScheduleArchiveArchiveFragment.newInstance("2024");
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        final Spinner seasons = fragment.getView().findViewById(R.id.spinner);
        // The spinner gets its adapter only after the filters are read from the feed.
        FeedServerRule.waitUntil(() -> seasons.getAdapter() != null);

        // Three entries for two feed seasons: "2023 Season" sits at position 2, so the feed's
        // items follow one extra entry at position 0 (2024 at 1, 2023 at 2).
        assertEquals(3, seasons.getAdapter().getCount());
        assertEquals("2023 Season", seasons.getAdapter().getItem(2));
        assertEquals("2024", feeds.takeRequest("Schedule/Custom").getRequestUrl().queryParameter("year"));

        // The listener is called directly with position 2, the 2023 entry, so the reload does not
        // wait on the spinner's own selection handling; the next recorded request must carry
        // year=2023.
        seasons.getOnItemSelectedListener().onItemSelected(seasons, null, 2, 2);
        RecordedRequest second = feeds.takeRequest("Schedule/Custom");
        assertEquals("2023", second.getRequestUrl().queryParameter("year"));
    }
}
