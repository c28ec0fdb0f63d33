/*
 * Tests the filtered standings screen: a year filter read from the feed, and a list with one item
 * per division. The feed is built from a `YearFilter` block plus the divisions and conference of
 * the shared standings feed. The list is measured and laid out by hand so that its items exist as
 * child views before they are inspected.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The filtered standings screen: the year filter the feed gives and one table per division. */
@RunWith(RobolectricTestRunner.class)
public class StandingsFilterActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheYearFilterAndEachDivisionUnderItsName() throws Exception {
        // The substring starts at the first "<Division", so the root's category attributes are
        // dropped. The East, West and Conference elements and the closing tag are kept after the
        // year filter.
        feeds.serve("Stats/Standings", "<Standings>"
                + "<YearFilter Current=\"2025\"><FilterItems><Items Id=\"2024\" Name=\"2024 Season\"/>"
                + "<Items Id=\"2025\" Name=\"2025 Season\"/></FilterItems></YearFilter>"
                + StandingsActivityTest.FEED.substring(StandingsActivityTest.FEED.indexOf("<Division")));
        StandingsFilterActivity activity = Robolectric.buildActivity(StandingsFilterActivity.class,
                Links.open("yc://feature/STANDINGS_FILTER")).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set only after loading, so both the null check and the item count are
        // needed.
        FeedServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A `RecyclerView` creates child views only during layout. It is given an exact 1080-pixel
        // width and up to 4000 pixels of height so both items fit and can be read with
        // `getChildAt`.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Runs work the layout posted, so the bound items show their text.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.year_filter).getVisibility());
        // The selected label is the `Name` of the item whose `Id` matches `Current="2025"`.
        assertEquals("2025 Season", ((TextView) activity.findViewById(R.id.selected_year_filter)).getText().toString());
        // Only the two divisions become items; the conference in the feed adds none.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("East", ((TextView) list.getChildAt(0).findViewById(R.id.standings_filter_group_name)).getText().toString());
        assertEquals("West", ((TextView) list.getChildAt(1).findViewById(R.id.standings_filter_group_name)).getText().toString());
        // West's table lists its only team, Storm.
        assertTrue(StandingsActivityTest.texts(list.getChildAt(1)).contains("Storm"));
    }
}
