package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.home.cards.ui.WrapContentViewPager;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The roster carousel as a fragment (newInstance with its analytics names), on the team's players feed. */
@RunWith(RobolectricTestRunner.class)
public class RedesignedRosterFragmentTest {

    public static class Host extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.list);
            setContentView(frame);
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePlayersAndAFilterPickedFromTheDropdownNarrowsThem() throws Exception {
        server.enqueue(new MockResponse().setBody(RedesignedRosterActivityTest.FEED));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RedesignedRosterFragment fragment = RedesignedRosterFragment.newInstance("roster", "team");
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        final WrapContentViewPager carousel = fragment.getView().findViewById(R.id.roster_carousel);
        RosterScreens.waitFor(() -> carousel.getAdapter() != null);

        assertEquals(Arrays.asList("Ann Alpha", "Bea Beta", "Cid Gamma"), RedesignedRosterActivityTest.names(carousel));
        assertEquals("team", fragment.getAnalyticsMinorString());

        fragment.getView().findViewById(R.id.roster_carousel_selected_category_container).performClick();
        ViewGroup dropdown = fragment.getView().findViewById(R.id.roster_carousel_filter_dropdown_container);
        assertEquals(Arrays.asList("Guard", "Forward"), RosterScreens.texts(dropdown));
        dropdown.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Bea Beta"), RedesignedRosterActivityTest.names(carousel));

        // With a filter picked, the dropdown offers "ALL" again, which brings every player back.
        fragment.getView().findViewById(R.id.roster_carousel_selected_category_container).performClick();
        assertEquals(Arrays.asList("ALL", "Guard"), RosterScreens.texts(dropdown));
        dropdown.getChildAt(0).performClick();
        assertEquals(3, RedesignedRosterActivityTest.names(carousel).size());
        assertEquals(View.GONE, dropdown.getVisibility());
        assertEquals("/api/Team/Players", server.takeRequest().getPath().split("\\?")[0]);
    }
}
