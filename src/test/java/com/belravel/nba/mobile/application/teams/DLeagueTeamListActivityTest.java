/*
 * Tests the team grid screen. Its teams come from the teams_list_xfl config fetched from the mock
 * server, not from a feed the activity loads itself. setUp serves the config and points
 * ConfigLoader at the server. The test loads the configs, resolves TEAM_LIST to an intent, starts
 * the activity, and checks that there is one logo per Team and that tapping the second logo opens
 * TeamActivity with that team's Id.
 */
package com.belravel.nba.mobile.application.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.application.resolvers.DLeagueTeamListResolver;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The development-league team grid, opened through its TEAM_LIST deep link, on the teams_list_xfl config. */
@RunWith(RobolectricTestRunner.class)
public class DLeagueTeamListActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // Three Team entries, so the grid should show three logos.
        feeds.serve("config/teams_list_xfl.xml", "<Teams><Team Id=\"1612\" TriCode=\"RGD\"/>"
                + "<Team Id=\"1613\" TriCode=\"VIP\"/><Team Id=\"1614\" TriCode=\"SXF\"/></Teams>");
        // One batch with the server's config base URL and the single config name teams_list_xfl.
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ConfigLoader.Batch(feeds.server.url("/api/config/").toString(), new ArrayList<>(Collections.singletonList("teams_list_xfl")))));
    }

    @Test
    public void showsALogoPerConfigTeamAndATapOpensThatTeam() {
        // Runs before the activity is built. The test reads the grid right after setup without
        // waiting, so it relies on the config being available once this call returns.
        ConfigLoader.loadConfigs();
        Intent intent = new DLeagueTeamListResolver().resolve(new YCUrl("yc://feature/TEAM_LIST"), RuntimeEnvironment.getApplication());
        DLeagueTeamListActivity activity = Robolectric.buildActivity(DLeagueTeamListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.list_team_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);

        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        // The second logo belongs to Id 1613, and the started TeamActivity must carry that id.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1613", started.getStringExtra(TeamActivity.EXTRA_ID));
    }
}
