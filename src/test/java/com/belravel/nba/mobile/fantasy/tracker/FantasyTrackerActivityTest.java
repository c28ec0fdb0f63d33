/*
 * Tests the fantasy tracker screen. The player ids stored in shared preferences decide both which
 * rows appear and the feed path that is requested, with the ids joined by commas. A served Week
 * and Season block of the same shape, built by unit(), lets a test tell the two apart by the first
 * stat value. Each test starts the activity through its feature link. One test checks the
 * week/season switch and the stat-group cycling. Others check the empty state with no request, a
 * player picked in the search showing up after pause and resume, and Edit being ignored while the
 * feed is still loading.
 */
package com.belravel.nba.mobile.fantasy.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.fantasy.search.FantasySearchActivity;
import com.belravel.nba.mobile.fantasy.tracker.list.FantasyRow;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The fantasy tracker on its feed: only the stored players, by section, for the week or the season. */
@RunWith(RobolectricTestRunner.class)
public class FantasyTrackerActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds one block of the given tag. A quarterback section holds tracked id QB1 with two stat
     * groups and one untracked player. A kicker section holds only an untracked player. A defense
     * section holds DEF. The yards argument fills QB1's first stat, so week ("250") and season
     * ("3,100") can be told apart.
     */
    private static String unit(String tag, String yards) {
        return "<" + tag + "><Section Heading=\"QUARTERBACKS\"><Group><Stat Value=\"YDS\"/><Stat Value=\"TD\"/></Group>"
                + "<Group><Stat Value=\"INT\"/></Group>"
                + "<Player Id=\"QB1\" Name=\"Sam Jones\" Number=\"12\"><Group><Stat Value=\"" + yards + "\"/><Stat Value=\"2\"/></Group>"
                + "<Group><Stat Value=\"1\"/></Group></Player>"
                + "<Player Id=\"QB9\" Name=\"Not Tracked\" Number=\"9\"/></Section>"
                + "<Section Heading=\"KICKERS\"><Player Id=\"K5\" Name=\"Not Tracked Either\" Number=\"5\"/></Section>"
                + "<Section Heading=\"DEFENSE\"><Group><Stat Value=\"SCK\"/></Group>"
                + "<Player Id=\"DEF\" Name=\"Vipers\" Defense=\"true\"><Group><Stat Value=\"3\"/></Group></Player></Section></" + tag + ">";
    }

    /**
     * Each row is either a section header cell or a player stat cell. Any other view type would
     * fail the cast here.
     */
    private static String text(ListView list, int position) {
        Object view = list.getAdapter().getView(position, null, list);
        return view instanceof StatGroupHeaderCell ? ((StatGroupHeaderCell) view).header.getText().toString()
                : ((StatGroupStatCell) view).name.getText().toString();
    }

    @Test
    public void showsTheStoredPlayersOfTheWeekAndOfTheSeason() throws Exception {
        // The preference file and key must be the exact strings the tracker reads. commit() writes
        // synchronously, so the ids are stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Fantasy tracker activity preferences", Context.MODE_PRIVATE)
                .edit().putString("Fantasy tracker activity preference player ids", "QB1,DEF").commit();
        // The path holds the stored ids in the order they were saved. The response carries both
        // the Week and the Season block.
        feeds.serve("Fantasy/Tracker/QB1,DEF", "<Fantasy>" + unit("Week", "250") + unit("Season", "3,100") + "</Fantasy>");
        // opened with players tracked and no title: its title bar (the edit button) is there before it resumes
        FantasyTrackerActivity activity = Robolectric.buildActivity(FantasyTrackerActivity.class,
                Links.open("yc://feature/FANTASY")).setup().get();
        final ListView list = activity.findViewById(R.id.fantasy_activity_list);
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();

        // The week segment is the one shown by default.
        assertEquals("THIS WEEK", ((TextView) activity.findViewById(R.id.page_seg2_l_text)).getText().toString());
        // Four rows with ids QB1 and DEF: the quarterback header, QB1, the defense header and the
        // defense row. The untracked players are dropped, and the kicker section disappears
        // because none of its players is stored.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("QUARTERBACKS", text(list, 0));
        assertEquals("Sam Jones", text(list, 1));
        assertEquals("DEFENSE", text(list, 2));
        // The defense entry gets its own row type, not a player row.
        assertEquals(FantasyRow.Type.Defense, ((FantasyRow) list.getAdapter().getItem(3)).type);
        // The first value of the current stat group is the yards value of the week block.
        assertEquals("250", ((FantasyRow) list.getAdapter().getItem(1)).player.currentColumn().columns.get(0));

        // The season button switches the rows to the season block. "3,100" is compared as text,
        // comma included.
        activity.findViewById(R.id.fantasy_activity_button_season).performClick();
        assertEquals("3,100", ((FantasyRow) list.getAdapter().getItem(1)).player.currentColumn().columns.get(0));

        // A header cell is built fresh through getView and clicked. The test expects this to move
        // the players to the next stat group, whose first value is "1".
        StatGroupHeaderCell header = (StatGroupHeaderCell) list.getAdapter().getView(0, null, list);
        header.performClick();
        assertEquals("1", ((FantasyRow) list.getAdapter().getItem(1)).player.currentColumn().columns.get(0));
    }

    @Test
    public void withNoStoredPlayersNothingLoadsAndTheEmptyRowShows() throws Exception {
        // No ids are stored here, because Robolectric gives each test a fresh application and its
        // preferences.
        FantasyTrackerActivity activity = Robolectric.buildActivity(FantasyTrackerActivity.class,
                Links.open("yc://feature/FANTASY")).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.fantasy_activity_list);
        // The list holds a single placeholder row typed NoPlayers.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(FantasyRow.Type.NoPlayers, ((FantasyRow) list.getAdapter().getItem(0)).type);
        // The test expects no request under the Fantasy path while nothing is tracked.
        assertNull(feeds.takeRequest("Fantasy"));
    }

    @Test
    public void aPlayerPickedInTheSearchIsListedWhenTheTrackerComesBack() throws Exception {
        feeds.serve("Fantasy/Search", "<Players><Player Id=\"1\" Name=\"Sam Jones\" Description=\"QB, Vipers\"/>"
                + "<Player Id=\"2\" Name=\"Alex Brown\" Description=\"WR, Guardians\"/></Players>");
        // The quarterback id is replaced with "1" so that the tracked player matches the search
        // result's id. The path shows that only that one id is stored.
        feeds.serve("Fantasy/Tracker/1", "<Fantasy>" + unit("Week", "250").replace("\"QB1\"", "\"1\"") + "</Fantasy>");
        ActivityController<FantasyTrackerActivity> tracker = Robolectric.buildActivity(FantasyTrackerActivity.class,
                Links.open("yc://feature/FANTASY")).setup();
        FantasyTrackerActivity activity = tracker.get();
        // Edit with no players tracked opens the search; a tapped player is picked
        activity.getTitlebar().rightFrame.getChildAt(0).performClick();
        // Robolectric records started intents but does not launch them, so the search screen is
        // built by hand from the recorded intent.
        FantasySearchActivity search = Robolectric.buildActivity(FantasySearchActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        FeedServerRule.waitUntil(() -> !search.isLoading());
        ((EditText) search.findViewById(R.id.fantasy_search_input)).setText("Sam");
        ListView results = search.findViewById(R.id.list);
        // Position 0 of the filtered results is the only match for "Sam".
        results.performItemClick(null, 0, 0);

        // Pausing and resuming the tracker makes it pick up the id stored by the search and load
        // that player's feed.
        tracker.pause().resume();
        ListView list = activity.findViewById(R.id.fantasy_activity_list);
        // The count is checked against more than 1 because the NoPlayers placeholder alone already
        // gives one row.
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("Sam Jones", text(list, 1));
    }

    @Test
    public void tappingEditWhileTheFeedIsStillLoadingDoesNothingAndThePlayersShowOnceItArrives() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Fantasy tracker activity preferences", Context.MODE_PRIVATE)
                .edit().putString("Fantasy tracker activity preference player ids", "QB1,DEF").commit();
        // The latch holds the server thread, so the tracker feed stays loading while Edit is
        // tapped. The 5-second limit on await keeps the server from blocking forever.
        final CountDownLatch held = new CountDownLatch(1);
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only tracker requests are answered with the feed. Every other path gets a 404.
                if (!request.getPath().startsWith("/api/Fantasy/Tracker/")) return new MockResponse().setResponseCode(404);
                held.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("<Fantasy>" + unit("Week", "250") + unit("Season", "3,100") + "</Fantasy>");
            }
        });
        FantasyTrackerActivity activity = Robolectric.buildActivity(FantasyTrackerActivity.class,
                Links.open("yc://feature/FANTASY")).setup().get();
        activity.getTitlebar().rightFrame.getChildAt(0).performClick();
        // No activity is started, so the tap had no effect while loading.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // Releasing the latch lets the held response go out.
        held.countDown();
        final ListView list = activity.findViewById(R.id.fantasy_activity_list);
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();
        // Same four rows as in the first test, now that the delayed feed has arrived.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Sam Jones", text(list, 1));
    }
}
