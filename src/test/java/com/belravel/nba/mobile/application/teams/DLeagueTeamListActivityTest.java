package com.belravel.nba.mobile.application.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.application.resolvers.DLeagueTeamListResolver;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The development-league team grid, opened through its TEAM_LIST deep link, on the teams_list_xfl config. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = NBAMobileApplication.class)
public class DLeagueTeamListActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getRequestUrl().encodedPath().equals("/config/teams_list_xfl.xml")
                        ? new MockResponse().setBody("<Teams><Team Id=\"1612\" TriCode=\"RGD\"/>"
                                + "<Team Id=\"1613\" TriCode=\"VIP\"/><Team Id=\"1614\" TriCode=\"SXF\"/></Teams>")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ConfigLoader.Batch(server.url("/config/").toString(), new ArrayList<>(Collections.singletonList("teams_list_xfl")))));
        LogoFactory.init(RuntimeEnvironment.getApplication());
        try {
            // What the manifest's PicassoProvider does at start-up.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsALogoPerConfigTeamAndATapOpensThatTeam() {
        ConfigLoader.loadConfigs();
        Intent intent = new DLeagueTeamListResolver().resolve(new YCUrl("yc://feature/TEAM_LIST"), RuntimeEnvironment.getApplication());
        DLeagueTeamListActivity activity = Robolectric.buildActivity(DLeagueTeamListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.list_team_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);

        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1613", started.getStringExtra(TeamActivity.EXTRA_ID));
    }
}
