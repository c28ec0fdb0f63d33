/*
 * Hosts the roster carousel fragment in a plain host activity and checks that it loads the shared
 * three-player feed. It also checks that the fragment reports its second newInstance argument as
 * the analytics minor string, and that its cards narrow and come back through the dropdown. Card
 * names are read with the activity test's names helper, and the feed is served under an
 * /api-prefixed path.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.HostScreen;
import com.belravel.nba.mobile.home.cards.ui.WrapContentViewPager;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The roster carousel as a fragment (newInstance with its analytics names), on the team's players feed. */
@RunWith(RobolectricTestRunner.class)
public class RedesignedRosterFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsThePlayersAndAFilterPickedFromTheDropdownNarrowsThem() throws Exception {
        feeds.serve("/api//Team/Players", RedesignedRosterActivityTest.FEED);
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        RedesignedRosterFragment fragment = RedesignedRosterFragment.newInstance("roster", "team");
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        final WrapContentViewPager carousel = fragment.getView().findViewById(R.id.roster_carousel);
        // The adapter is set only once the feed is read, so the test waits before reading any
        // cards.
        RosterScreens.waitFor(() -> carousel.getAdapter() != null);

        assertEquals(Arrays.asList("Ann Alpha", "Bea Beta", "Cid Gamma"), RedesignedRosterActivityTest.names(carousel));
        assertEquals("team", fragment.getAnalyticsMinorString());

        fragment.getView().findViewById(R.id.roster_carousel_selected_category_container).performClick();
        ViewGroup dropdown = fragment.getView().findViewById(R.id.roster_carousel_filter_dropdown_container);
        assertEquals(Arrays.asList("Guard", "Forward"), RosterScreens.texts(dropdown));
        // Child 1 of the dropdown is Forward, which leaves only Bea Beta, the Power Forward.
        dropdown.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Bea Beta"), RedesignedRosterActivityTest.names(carousel));

        // With a filter picked, the dropdown offers "ALL" again, which brings every player back.
        fragment.getView().findViewById(R.id.roster_carousel_selected_category_container).performClick();
        // The dropdown now holds ALL followed by Guard, and Forward, the current pick, is left
        // out.
        assertEquals(Arrays.asList("ALL", "Guard"), RosterScreens.texts(dropdown));
        dropdown.getChildAt(0).performClick();
        // Choosing ALL (child 0) shows all three players again and closes the dropdown.
        assertEquals(3, RedesignedRosterActivityTest.names(carousel).size());
        assertEquals(View.GONE, dropdown.getVisibility());
        assertNotNull(feeds.takeRequest("/api//Team/Players"));
    }
}
