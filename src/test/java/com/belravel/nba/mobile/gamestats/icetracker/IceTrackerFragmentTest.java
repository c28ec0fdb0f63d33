package com.belravel.nba.mobile.gamestats.icetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The ice tracker tab (as the game stats screen makes it for a game) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class IceTrackerFragmentTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheSelectedTeamsShotsAndAverageDistanceForTheSelectedPeriods() throws Exception {
        server.enqueue(new MockResponse().setBody("<IceTracker HasOT=\"false\">"
                + "<ClientTeam Name=\"Pittsburgh\" Mascot=\"Penguins\"><Period Id=\"1\" Shots=\"10\" ShotDistance=\"300\"/>"
                + "<Period Id=\"2\" Shots=\"5\" ShotDistance=\"200\"/></ClientTeam>"
                + "<OtherTeam Name=\"Boston\"><Period Id=\"1\" Shots=\"4\" ShotDistance=\"100\"/></OtherTeam>"
                + "<Event Type=\"SHOT\" Team=\"CLIENT\" Period=\"1\" X=\"0.2\" Y=\"0.5\"/>"
                + "<Event Type=\"GOAL\" Team=\"OTHER\" Period=\"1\" X=\"0.3\" Y=\"0.4\"/>"
                + "</IceTracker>"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = IceTrackerFragment.newInstance("H3");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View root = fragment.getView();
        waitFor(() -> root.getVisibility() == View.VISIBLE);

        assertEquals("/api/Game/IceTracker/H3", server.takeRequest().getPath().split("\\?")[0]);
        assertEquals("PENGUINS", ((TextView) root.findViewById(R.id.button_page_seg2_l_text)).getText().toString());
        assertEquals("Boston", ((TextView) root.findViewById(R.id.button_page_seg2_r_text)).getText().toString());
        TextView stats = root.findViewById(R.id.icetracker_shot_stats);
        assertEquals("15 SHOTS - AVG DISTANCE 33.3 ft", stats.getText().toString());
        assertFalse(root.findViewById(R.id.icetracker_button_ot).isEnabled());

        root.findViewById(R.id.icetracker_button_second).performClick();
        assertEquals("10 SHOTS - AVG DISTANCE 30.0 ft", stats.getText().toString());

        root.findViewById(R.id.icetracker_button_home).performClick();
        assertEquals("4 SHOTS - AVG DISTANCE 25.0 ft", stats.getText().toString());
    }
}
