/*
 * Drives the roster carousel activity against a served players feed and checks what its cards and
 * its position filter show. The FEED constant and the names helper are shared with the fragment
 * test. names builds every carousel page through the adapter to read each player's name. The
 * single test waits for the adapter to appear, because the carousel gets one only after the feed
 * is read, and only then reads cards or clicks the filter.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.home.cards.ui.WrapContentViewPager;
import com.belravel.nba.mobile.roster.adapter.RedesignViewPagerAdapter;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The roster carousel, its players from the team's players feed where base_url points, filtered by position. */
@RunWith(RobolectricTestRunner.class)
public class RedesignedRosterActivityTest {

    /**
     * Three players in feed order: Ann, Bea, Cid. The two Filter entries become the dropdown's
     * choices, and each player's PositionLong is what a card shows as its info line.
     */
    static final String FEED = "<Roster><Filters><Filter>Guard</Filter><Filter>Forward</Filter></Filters>"
            + "<Player Id=\"1\" Name=\"Ann Alpha\" Number=\"3\" PositionLong=\"Point Guard\"/>"
            + "<Player Id=\"2\" Name=\"Bea Beta\" Number=\"21\" PositionLong=\"Power Forward\"/>"
            + "<Player Id=\"3\" Name=\"Cid Gamma\" Number=\"7\" PositionLong=\"Shooting Guard\"/>"
            + "</Roster>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** The names on the carousel's cards, in page order. */
    static List<String> names(WrapContentViewPager carousel) {
        List<String> names = new ArrayList<>();
        // Asking the adapter to instantiate each page, rather than reading the pager's children,
        // reaches pages the pager may not have laid out yet.
        RedesignViewPagerAdapter adapter = (RedesignViewPagerAdapter) carousel.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = (View) adapter.instantiateItem(carousel, i);
            names.add(((TextView) card.findViewById(R.id.card_player_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsACardPerPlayerAndAPositionFilterKeepsItsPlayers() throws Exception {
        feeds.serve("//Team/Players/", FEED);
        Intent intent = Links.open("yc://feature/ROSTER?title=Roster");
        final RedesignedRosterActivity activity = Robolectric.buildActivity(RedesignedRosterActivity.class, intent).setup().get();
        final WrapContentViewPager carousel = activity.findViewById(R.id.roster_carousel);
        // Polls until the adapter is set. waitFor gives up without failing after its tries, so a
        // feed that never loads shows up as a failure in the lines below.
        RosterScreens.waitFor(() -> carousel.getAdapter() != null);

        assertEquals(Arrays.asList("Ann Alpha", "Bea Beta", "Cid Gamma"), names(carousel));
        // Page 1 is the second player, Bea Beta. Her number 21 is shown with a leading # and her
        // PositionLong is shown unchanged.
        View card = (View) ((RedesignViewPagerAdapter) carousel.getAdapter()).instantiateItem(carousel, 1);
        assertEquals("Power Forward", ((TextView) card.findViewById(R.id.card_player_info)).getText().toString());
        assertEquals("#21", ((TextView) card.findViewById(R.id.card_player_number)).getText().toString());
        // Before any pick, the selected category reads ALL.
        assertEquals("ALL", ((TextView) activity.findViewById(R.id.roster_carousel_selected_category)).getText().toString());

        activity.findViewById(R.id.roster_carousel_selected_category_container).performClick();
        ViewGroup dropdown = activity.findViewById(R.id.roster_carousel_filter_dropdown_container);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        // Opening the dropdown lists the filters in feed order, and ALL is absent while it is the
        // current pick.
        assertEquals(Arrays.asList("Guard", "Forward"), RosterScreens.texts(dropdown));

        dropdown.getChildAt(0).performClick();
        assertEquals(View.GONE, dropdown.getVisibility());
        assertEquals("Guard", ((TextView) activity.findViewById(R.id.roster_carousel_selected_category)).getText().toString());
        // Picking Guard closes the dropdown and keeps only Point Guard Ann and Shooting Guard Cid,
        // still in feed order.
        assertEquals(Arrays.asList("Ann Alpha", "Cid Gamma"), names(carousel));
        // Confirms that the players feed was actually requested at the served path.
        assertNotNull(feeds.takeRequest("//Team/Players/"));
    }
}
