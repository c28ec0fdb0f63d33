/*
 * Starts the player pager with two ids, the second of them current, and checks paging against the
 * feeds that PlayerFeeds serves. The setup hook registers both player feeds before the activity is
 * built, so each page's fetch finds a response. The test waits until both pages show their
 * recent-games heading before it counts and pages, because the fragments fill in from those feeds
 * asynchronously. The prev and next buttons are checked at each end of the two pages: on the last
 * page only prev shows, and on the first only next.
 */
package com.belravel.nba.mobile.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leaders list opens the pager on the tapped player among all listed ids. */
@RunWith(RobolectricTestRunner.class)
public class AflPlayerPagerActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // Registers feeds for ids 7 and 9 before each test, so both pages have data to load.
        PlayerFeeds.serve(feeds);
    }

    /**
     * Reads the header text from the first child of a page's season stats frame. It returns null
     * while the frame is not yet in the page, which lets waitUntil poll it as a readiness check.
     */
    private static String recentHeading(View page) {
        ViewGroup recent = page.findViewById(R.id.player_season_stats_frame);
        return recent == null ? null : ((TextView) recent.getChildAt(0).findViewById(R.id.header_in_page_text)).getText().toString();
    }

    @Test
    public void opensOnTheCurrentPlayerAndThePrevButtonLeadsToTheFirstOne() throws Exception {
        // CURRENT_PLAYER_ID 9 sits at index 1 of PLAYER_IDS, so the pager should open on item 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AflPlayerPagerActivity.class)
                .putExtra(AflPlayerPagerActivity.PLAYER_IDS, new String[]{"7", "9"})
                .putExtra(AflPlayerPagerActivity.CURRENT_PLAYER_ID, "9");
        final AflPlayerPagerActivity activity = Robolectric.buildActivity(AflPlayerPagerActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prev_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.next_button).getVisibility());

        final AflPlayerPagerActivity.PlayerFragmentPagerAdapter adapter = (AflPlayerPagerActivity.PlayerFragmentPagerAdapter) pager.getAdapter();
        // With only two pages and the pager's default offscreen limit of one, both pages are
        // attached. This waits until both feeds have been rendered.
        FeedServerRule.waitUntil(() -> recentHeading(pager.getChildAt(0)) != null && recentHeading(pager.getChildAt(1)) != null);
        assertEquals(2, adapter.getCount());

        // Going back one page reaches index 0, which has no earlier page, so prev hides and next
        // shows.
        activity.findViewById(R.id.prev_button).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.prev_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());
        // For a position that already has a fragment, instantiateItem returns the attached
        // fragment. This reads the first page's live view rather than creating a new one.
        androidx.fragment.app.Fragment first = (androidx.fragment.app.Fragment) adapter.instantiateItem(pager, 0);
        // The first page belongs to id 7, whose heading PlayerFeeds builds from that id's name.
        assertEquals("Last games of Ann Alpha", recentHeading(first.getView()));
    }
}
