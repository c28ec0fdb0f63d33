/*
 * Drives the league leaders screen from deep links against a local dispatcher. The dispatcher
 * serves a filters-only feed whose Category filter lists pts and reb, with reb current, and one
 * stats page per category chosen by the category query. The tests check the pages, the selected
 * page, each row's values, the player page a row opens, the path used by a game's leaders link,
 * and a feed with no filters.
 */
package com.belravel.nba.mobile.leaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** League leaders opened through their deep link: one page per category of the feed's first filter. */
@RunWith(RobolectricTestRunner.class)
public class LeadersActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String page(String label, String first, String second) {
        // The header Row names the category label and GP. The second player's GP value is empty,
        // which should hide that row's second value.
        return "<LeagueStats><StatsSections><StatsSection><Row><Stat Value=\"" + label + "\"/><Stat Value=\"GP\"/></Row>"
                + "<Player Id=\"1\" Name=\"" + first + "\"><Row><Stat Value=\"30\"/><Stat Value=\"9\"/></Row></Player>"
                + "<Player Id=\"2\" Name=\"" + second + "\"><Row><Stat Value=\"20\"/><Stat Value=\"\"/></Row></Player>"
                + "</StatsSection></StatsSections></LeagueStats>";
    }

    @Before
    public void setUp() throws Exception {
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A category query picks that category's page. Any request without pts or reb,
                // such as the first one, gets the filters feed.
                String category = request.getRequestUrl().queryParameter("category");
                if ("pts".equals(category)) return new MockResponse().setBody(page("PTS", "Ann Alpha", "Bea Beta"));
                if ("reb".equals(category)) return new MockResponse().setBody(page("REB", "Cy Gamma", "Di Delta"));
                return new MockResponse().setBody("<LeagueStats><Title>Leaders</Title><Filters>"
                        + "<Filter Name=\"Category\" QueryParameter=\"category\" Current=\"reb\"><FilterItems>"
                        + "<Items Id=\"pts\" Name=\"Points\"/><Items Id=\"reb\" Name=\"Rebounds\"/></FilterItems></Filter>"
                        + "</Filters></LeagueStats>");
            }
        });
    }

    private static String shown(RecyclerView list, int row) {
        // Reads the RecyclerView's laid-out children, so rows count only once they are attached.
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void opensOnTheFeedsCurrentCategoryWithThatCategorysLeaders() throws Exception {
        // The link supplies both the title and the feed path.
        Intent intent = Links.open("yc://feature/LEADERS?title=Top&path=Stats/Leaders");
        final LeadersActivity activity = Robolectric.buildActivity(LeadersActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> activity.mViewPager != null && activity.mViewPager.getAdapter() != null);
        final ViewPager pager = activity.mViewPager;

        // Two filter items give two pages, and Current="reb" selects the second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Rebounds", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());
        // The link's title is shown rather than the feed's Title of Leaders.
        assertEquals("Top", activity.getTitle().toString());

        // instantiateItem returns the fragment the adapter holds for page 1, so its data and view
        // can be awaited.
        final LeadersFragment rebounds = (LeadersFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 1);
        // Waits for the category page to load and for both leaders to be laid out as rows.
        FeedServerRule.waitUntil(() -> rebounds.data != null && rebounds.getView() != null
                && ((RecyclerView) rebounds.getView()).getChildCount() == 2);
        RecyclerView list = (RecyclerView) rebounds.getView();
        assertEquals("Cy Gamma", shown(list, 0));
        assertEquals("Di Delta", shown(list, 1));
        // each value follows its category's label, the second one below it, hidden when the leader has none
        assertEquals("REB 30", ((TextView) list.getChildAt(0).findViewById(R.id.stat)).getText().toString());
        assertEquals("GP 9", ((TextView) list.getChildAt(0).findViewById(R.id.average)).getText().toString());
        // Row 1 is Di Delta, whose GP value is empty, so the second value is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.average).getVisibility());
        // takeRequest finds a recorded request for the Stats/Leaders path.
        assertNotNull(feeds.takeRequest("Stats/Leaders"));

        // a leader's row opens that player's page, which asks for the player
        list.getChildAt(0).performClick();
        Intent player = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TabletPlayerActivity.class.getName(), player.getComponent().getClassName());
        TabletPlayerActivity page = Robolectric.buildActivity(TabletPlayerActivity.class, player).setup().get();
        // Row 0 is Cy Gamma with Id 1, so the player request path is expected to start with
        // /api/Stats/Player/1.
        assertTrue(feeds.takeRequest("Stats/Player/").getPath().startsWith("/api/Stats/Player/1"));
        // its load ends in this test, not in the next one's set-up
        FeedServerRule.waitUntil(() -> !page.isLoading());
        // Running the main looper afterwards flushes work the player screen posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aGamesLeadersLinkLoadsThatGameOnEveryPage() throws Exception {
        // the game overview's leaders button
        LeadersActivity activity = Robolectric.buildActivity(LeadersActivity.class, Links.open("yc://feature/GAME_LEADERS?id=g7")).setup().get();
        // Waiting for the adapter means the filters feed has loaded.
        FeedServerRule.waitUntil(() -> activity.mViewPager != null && activity.mViewPager.getAdapter() != null);
        LeadersFragment points = (LeadersFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) activity.mViewPager.getAdapter())
                .instantiateItem(activity.mViewPager, 0);
        FeedServerRule.waitUntil(() -> points.data != null);

        // The first leaders request already carries the game id in its path.
        assertEquals("/api/Stats/Leaders/g7", feeds.takeRequest("Stats/Leaders").getRequestUrl().encodedPath());
        RecordedRequest page;
        // Drains the recorded leaders requests up to the one for the pts page. It checks that each
        // of them, and the pts request itself, uses the g7 path.
        while ((page = feeds.takeRequest("Stats/Leaders")) != null && !"pts".equals(page.getRequestUrl().queryParameter("category"))) {
            assertEquals("/api/Stats/Leaders/g7", page.getRequestUrl().encodedPath());
        }
        assertEquals("/api/Stats/Leaders/g7", page.getRequestUrl().encodedPath());
    }

    @Test
    public void aFeedWithNoFiltersOpensWithNoPagesAndNoErrorPopup() throws Exception {
        // This dispatcher replaces the one from setUp, so every request gets a feed with a title
        // but no Filters.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("<LeagueStats><Title>Leaders</Title></LeagueStats>");
            }
        });
        Intent intent = Links.open("yc://feature/LEADERS?title=Top&path=Stats/Leaders");
        final LeadersActivity activity = Robolectric.buildActivity(LeadersActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> activity.mViewPager != null && activity.mViewPager.getAdapter() != null);

        // With no filters the adapter has zero pages, the link title is still shown, and no alert
        // dialog is raised.
        assertEquals(0, activity.mViewPager.getAdapter().getCount());
        assertEquals("Top", activity.getTitle().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
