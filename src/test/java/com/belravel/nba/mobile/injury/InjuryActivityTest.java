package com.belravel.nba.mobile.injury;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.util.config.Config;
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

/** A team's injury report: each team's row over its players, a placeholder for a team without any, the update line last. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = NBAMobileApplication.class)
public class InjuryActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        Config.APP_ID = RuntimeEnvironment.getApplication().getString(R.string.app_id);
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothTeamsWithTheirPlayersAndTheUpdateLine() throws Exception {
        server.enqueue(new MockResponse().setBody("<Injuries Updated=\"Thu 4pm\">"
                + "<Team Name=\"Vipers\"><Player Id=\"1\" FirstName=\"Al\" LastName=\"Moss\" Wed=\"DNP\" Fri=\"Limited\"/>"
                + "<Player Id=\"2\" FirstName=\"Bo\" LastName=\"Lane\" Wed=\"Full\" Fri=\"DNP\"/></Team>"
                + "<Team Name=\"Guardians\"/></Injuries>"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InjuryActivity.class);
        intent.putExtra("YinzMenuActivity id param", "12");
        InjuryActivity activity = Robolectric.buildActivity(InjuryActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Vipers", text(list.getAdapter().getView(0, null, list), R.id.injury_team));
        assertEquals("Al Moss", text(list.getAdapter().getView(1, null, list), R.id.injury_player_name));
        assertEquals("DNP", text(list.getAdapter().getView(2, null, list), R.id.injury_player_fri));
        assertEquals("Guardians", text(list.getAdapter().getView(3, null, list), R.id.injury_team));
        assertEquals("/api/" + activity.getString(R.string.LOADING_PATH_TEAM_INJURY) + "12",
                server.takeRequest().getPath().split("\\?")[0]);
    }
}
