/*
 * Tests the tabbed standings screen. There is one tab per kind of table in the feed, with the
 * pager opening on the feed's default kind. The tab count and order come from which element kinds
 * the feed has. With the shared feed the pager holds "DIV" then "CONF". Adding a `Competition`
 * inserts a "COMPETITIONS" tab between them and shifts the conference tab to index 2.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The tabbed standings, as the standings card opens them: a tab per kind of table, on the feed's default one. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTabActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void opensOnTheDefaultTabWithItsTables() throws Exception {
        feeds.serve("Stats/Standings", StandingsActivityTest.FEED);
        // The `title` query value of the link becomes the title bar text checked below.
        StandingsTabActivity activity = Robolectric.buildActivity(StandingsTabActivity.class,
                Links.open("yc://feature/STANDINGS?title=TABLES")).setup().get();
        final ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);
        // Waiting for page 1 shows that both the adapter exists and the default category ("C", the
        // conference) has been selected.
        FeedServerRule.waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        // Lets the pager's pending fragment work finish before the page's views are read.
        ShadowLooper.idleMainLooper();

        assertEquals("TABLES", activity.getTitlebar().getTitleView().getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("DIV", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("CONF", pager.getAdapter().getPageTitle(1).toString());
        // `instantiateItem` hands back the fragment for page 1, whose view holds the conference
        // table.
        Fragment conference = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ViewGroup tables = conference.getView().findViewById(R.id.standings_tab_fragment_container);
        // One conference in the feed, so one table.
        assertEquals(1, tables.getChildCount());
        assertTrue(StandingsActivityTest.texts(tables).containsAll(java.util.List.of("Vipers", ".700", "Storm", ".400")));
    }

    @Test
    public void aCompetitionTabKeepsEachTabUnderItsOwnTitle() throws Exception {
        // The competition is added just before the closing tag, so all three kinds are present.
        feeds.serve("Stats/Standings", StandingsActivityTest.FEED.replace("</Standings>",
                "<Competition Name=\"Cup\"><Row><Stat Value=\"Team\"/><Stat Value=\"W\"/></Row>"
                        + "<Standing Team=\"Hawks\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"3\"/></Row></Standing></Competition></Standings>"));
        StandingsTabActivity activity = Robolectric.buildActivity(StandingsTabActivity.class,
                Links.open("yc://feature/STANDINGS?title=TABLES")).setup().get();
        final ViewPager pager = activity.findViewById(R.id.tab_segmented_viewpager);
        // The default is still the conference, now at index 2.
        FeedServerRule.waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 2);
        ShadowLooper.idleMainLooper();

        TabLayout tabs = activity.findViewById(R.id.tab_segmented_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("DIV", tabs.getTabAt(0).getText().toString());
        assertEquals("COMPETITIONS", tabs.getTabAt(1).getText().toString());
        assertEquals("CONF", tabs.getTabAt(2).getText().toString());
        // The page at index 2 shows conference data, not the competition's, so each title stays
        // matched to its own content.
        Fragment conference = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(StandingsActivityTest.texts(conference.getView()).contains(".700"));
    }
}
