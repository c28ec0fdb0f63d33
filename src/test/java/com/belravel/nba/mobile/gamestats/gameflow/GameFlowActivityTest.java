package com.belravel.nba.mobile.gamestats.gameflow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The game flow screen that the box score's score row opens, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowActivityTest {

    private static final String FEED = "<GameFlow><State>LIVE</State><ClientIsHome>true</ClientIsHome>"
            + "<HomeTeam>LAK</HomeTeam><AwayTeam>RIV</AwayTeam>"
            + "<Sections><Section HomeScore=\"12\" AwayScore=\"9\" HomeTotalScore=\"12\" AwayTotalScore=\"9\"/></Sections>"
            + "<Points><Point Time=\"10:42\" Section=\"1\" Home=\"2\" Away=\"0\"/>"
            + "<Point Time=\"0:00\" Section=\"1\" Home=\"12\" Away=\"9\"/></Points></GameFlow>";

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
    public void showsTheLatestScoreOfTheGamesFlow() throws Exception {
        server.enqueue(new MockResponse().setBody(FEED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameFlowActivity.class)
                .putExtra(YinzMenuActivity.EXTRA_ID, "G7");
        GameFlowActivity activity = Robolectric.buildActivity(GameFlowActivity.class, intent).setup().get();
        TextView home = null;
        for (int i = 0; i < 500 && (home == null || home.getText().length() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            home = activity.findViewById(R.id.game_flow_home_score);
        }

        assertEquals("/api/Game/GameFlow/G7", server.takeRequest().getRequestUrl().encodedPath());
        assertEquals("LAK 12", home.getText().toString());
        assertEquals("RIV 9", ((TextView) activity.findViewById(R.id.game_flow_away_score)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.flow_preview_text).getVisibility());
    }
}
