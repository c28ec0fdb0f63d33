/*
 * Opens the player list from the resolver's PLAYER_LIST intent against player feeds served with
 * feeds.serve. The tests check the sectioned adapter, the star toggle, the favourites tab and how
 * favourites carry over between screens. start records each controller so that tearDown can
 * destroy any screen a test left open. playerList waits for the list fragment's adapter to fill,
 * then lays out the list.
 */
package com.belravel.nba.mobile.application.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.resolvers.DLeaguePlayerListResolver;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The league's player list, opened through its PLAYER_LIST deep link: players sorted by their sort name under
 * initial headers, a star that makes a favourite, the favourites tab, and favourites kept for the next start (or taken off).
 */
@RunWith(RobolectricTestRunner.class)
public class DLeaguePlayerListActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    // DLeagueFavoritePlayerListFragment.getInstance() hands every screen one shared fragment: each test's screens are
    // closed, so the next screen can take it over
    private final java.util.List<ActivityController<DLeaguePlayerListActivity>> started = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The app's notifications are off, so its start never initialises the push manager (an earlier test may have)
        java.lang.reflect.Field prefs = BetterC2DMManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @After
    public void tearDown() {
        // Only screens not yet destroyed go through pause, stop and destroy; a test may already
        // have closed some.
        for (ActivityController<DLeaguePlayerListActivity> screen : started) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /**
     * setup runs the screen through create, start and resume.
     */
    private ActivityController<DLeaguePlayerListActivity> start() {
        Intent intent = new DLeaguePlayerListResolver().resolve(new YCUrl("yc://feature/PLAYER_LIST"), RuntimeEnvironment.getApplication());
        ActivityController<DLeaguePlayerListActivity> screen = Robolectric.buildActivity(DLeaguePlayerListActivity.class, intent).setup();
        started.add(screen);
        return screen;
    }

    /**
     * Polls until the fragment exists and its adapter has at least one row, then lays out a 2000
     * px tall list so rows can be read and clicked.
     */
    private static ListView playerList(DLeaguePlayerListActivity activity) throws Exception {
        FeedServerRule.waitUntil(() -> activity.playerListFragment != null && activity.playerListFragment.getListAdapter() != null
                && activity.playerListFragment.getListAdapter().getCount() > 0);
        ListView list = activity.playerListFragment.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String name(ListAdapter adapter, int position, ListView list) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.player_name)).getText().toString();
    }

    @Test
    public void listsThePlayersByInitialAndAStarMakesAFavourite() throws Exception {
        // Served unsorted, as Ross, Allen, Adams.
        feeds.serve("League/Players", "<Players><Player Id=\"3\" ExternalId=\"x3\" FirstName=\"Ty\" LastName=\"Ross\" NameRank=\"Ross Ty\"/>"
                + "<Player Id=\"1\" ExternalId=\"x1\" FirstName=\"Bo\" LastName=\"Allen\" NameRank=\"Allen Bo\"/>"
                + "<Player Id=\"2\" ExternalId=\"x2\" FirstName=\"Al\" LastName=\"Adams\" NameRank=\"Adams Al\"/></Players>");
        DLeaguePlayerListActivity activity = start().get();
        ListView list = playerList(activity);
        ListAdapter adapter = list.getAdapter();

        // Three players plus the A and R headers make five rows. Sorting by NameRank puts "Adams
        // Al" ahead of "Allen Bo".
        assertEquals(5, adapter.getCount());
        assertEquals("A", name(adapter, 0, list));
        assertEquals("Adams, Al", name(adapter, 1, list));
        assertEquals("Allen, Bo", name(adapter, 2, list));
        assertEquals("R", name(adapter, 3, list));
        assertEquals("Ross, Ty", name(adapter, 4, list));
        // Header rows are not enabled, so they take no taps.
        assertEquals(false, adapter.isEnabled(3));
        // Header rows carry no star image.
        assertNull(((android.widget.ImageView) adapter.getView(0, null, list).findViewById(R.id.player_list_star)).getDrawable());
        // fast-scroll sections: one per initial, each at its header row
        android.widget.SectionIndexer sections = (android.widget.SectionIndexer) adapter;
        // Section 1 (R) starts at header row 3, and row 2 (Allen) belongs to section 0 (A).
        assertEquals(java.util.Arrays.asList("A", "R"), java.util.Arrays.asList(sections.getSections()));
        assertEquals(3, sections.getPositionForSection(1));
        assertEquals(0, sections.getSectionForPosition(2));

        // The star on row 4 makes Ross, player 3, a favourite.
        adapter.getView(4, null, list).findViewById(R.id.player_list_star).performClick();
        assertEquals(1, activity.getSelectedPlayers().size());
        assertEquals("3", activity.getSelectedPlayers().get(0).playerID);

        ((ViewPager) activity.findViewById(R.id.fav_player_content_area)).setCurrentItem(1);
        // Idling lets the pager bring up the favourites page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView favourites = activity.favoritePlayerFragment.getListView();
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Ross, Ty", name(favourites.getAdapter(), 0, favourites));
    }

    @Test
    public void favouritesAreKeptForTheNextStart() throws Exception {
        // These players have no ExternalId.
        feeds.serve("League/Players", "<Players><Player Id=\"8\" FirstName=\"Cy\" LastName=\"Moss\" NameRank=\"Moss Cy\"/>"
                + "<Player Id=\"9\" FirstName=\"Di\" LastName=\"Lane\" NameRank=\"Lane Di\"/></Players>");
        ActivityController<DLeaguePlayerListActivity> first = start();
        ListView list = playerList(first.get());
        // Lane's row: header L, Lane, header M, Moss
        list.getAdapter().getView(1, null, list).findViewById(R.id.player_list_star).performClick();
        // Closing the first screen frees the shared favourites fragment for the next one.
        first.pause().stop().destroy();

        // The new screen must read the favourite the first screen stored.
        ActivityController<DLeaguePlayerListActivity> secondScreen = start();
        DLeaguePlayerListActivity second = secondScreen.get();
        assertEquals(1, second.getSelectedPlayers().size());
        assertEquals("9", second.getSelectedPlayers().get(0).playerID);
        // containsFav matches by player id.
        assertEquals(true, second.containsFav("9"));
        assertEquals(false, second.containsFav("8"));

        // the kept favourite's star takes it off again, for the next start too
        list = playerList(second);
        // Row 1 is Lane again, and a second tap on the star removes the favourite.
        list.getAdapter().getView(1, null, list).findViewById(R.id.player_list_star).performClick();
        assertEquals(0, second.getSelectedPlayers().size());
        secondScreen.pause().stop().destroy();
        // The third screen finds no stored favourite. start records its controller, so tearDown
        // destroys it.
        assertEquals(0, start().get().getSelectedPlayers().size());
    }
}
