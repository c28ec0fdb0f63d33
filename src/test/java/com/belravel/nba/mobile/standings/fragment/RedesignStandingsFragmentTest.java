package com.belravel.nba.mobile.standings.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.standings.StandingsActivityTest;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The redesigned standings: the feed's default category first, the other one on its toggle. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = NBAMobileApplication.class)
public class RedesignStandingsFragmentTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheDefaultConferenceTablesThenTheDivisionsOnTheirToggle() throws Exception {
        server.enqueue(new MockResponse().setBody(StandingsActivityTest.FEED));
        YinzMenuActivity host = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), RedesignStandingsFragment.newInstance()).commitNow();
        final ViewGroup conferences = host.findViewById(R.id.standings_tab_fragment_conferences_container);
        for (int i = 0; i < 500 && conferences.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        ViewGroup divisions = host.findViewById(R.id.standings_tab_fragment_divisions_container);
        TextView divisionButton = host.findViewById(R.id.standings_fragment_divison_button);
        assertEquals(View.VISIBLE, conferences.getVisibility());
        assertEquals(View.GONE, divisions.getVisibility());
        assertTrue(StandingsActivityTest.texts(conferences).containsAll(java.util.List.of(".700", ".400")));
        assertEquals(1, conferences.getChildCount());
        assertFalse(divisionButton.getCurrentTextColor() == Color.WHITE);

        divisionButton.performClick();
        assertEquals(View.VISIBLE, divisions.getVisibility());
        assertEquals(View.GONE, conferences.getVisibility());
        assertEquals(Color.WHITE, divisionButton.getCurrentTextColor());
        assertEquals(2, divisions.getChildCount());
        assertTrue(StandingsActivityTest.texts(divisions).containsAll(java.util.List.of("Hawks", "Storm")));
        assertTrue(server.takeRequest().getPath().split("\\?")[0].endsWith("Stats/Standings"));
    }
}
