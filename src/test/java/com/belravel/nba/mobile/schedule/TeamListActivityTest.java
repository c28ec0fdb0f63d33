/*
 * Checks the team list screen built from the league teams config. setUp serves the config file on
 * the mock server, points ConfigLoader at it under the name from the league_teams_config_name
 * resource, and loads it before any activity starts. tearDown points ConfigLoader at no batches
 * and reloads, so the next test starts without this server's config. The test reads the two rows,
 * then taps the second.
 */
package com.belravel.nba.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The league's teams, opened as the scores screen's schedule segment opens it, from the league teams config. */
@RunWith(RobolectricTestRunner.class)
public class TeamListActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // Two teams in config order. Each row shows the team's FullName, and the Id is what a tap
        // passes on.
        feeds.serve("/config/teams_list_xfl.xml", "<Teams><Team Id=\"T1\" Name=\"Vipers\" FullName=\"Vegas Vipers\"/>"
                + "<Team Id=\"T2\" Name=\"Hawks\" FullName=\"Houston Hawks\"/></Teams>");
        String name = RuntimeEnvironment.getApplication().getString(R.string.league_teams_config_name);
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new ConfigLoader.Batch(feeds.server.url("/config/").toString(), new ArrayList<>(Collections.singletonList(name)))));
        // Loading here, before the activity is built, is needed because the test reads the list
        // right after setup without waiting.
        ConfigLoader.loadConfigs();
    }

    @After
    public void tearDown() throws Exception {
        // An empty batch list followed by a reload resets ConfigLoader to load nothing, so the
        // next test starts without this server's config.
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Collections.emptyList());
        ConfigLoader.loadConfigs();
    }

    @Test
    public void listsTheConfigsTeamsAndATapOpensTheTeam() {
        TeamListActivity activity = Robolectric.buildActivity(TeamListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamListActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Vegas Vipers", ((TextView) first.findViewById(R.id.schedule_team_row_name)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Houston Hawks", ((TextView) second.findViewById(R.id.schedule_team_row_name)).getText().toString());

        // Tapping row 1 opens the team screen for the Hawks with Id T2.
        list.performItemClick(second, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("T2", opened.getStringExtra(TeamActivity.EXTRA_ID));
    }
}
