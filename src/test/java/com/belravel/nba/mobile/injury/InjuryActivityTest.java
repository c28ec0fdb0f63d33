/*
 * Starts the injury screen for team id 12 against a locally served feed, waits for its list to
 * fill, and checks the row layout. A second test answers slowly, so a refresh lands while the
 * first load is still pending, and then checks that the spinner is hidden once loading stops.
 */
package com.belravel.nba.mobile.injury;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A team's injury report: each team's row over its players, a placeholder for a team without any, the update line last. */
@RunWith(RobolectricTestRunner.class)
public class InjuryActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothTeamsWithTheirPlayersAndTheUpdateLine() throws Exception {
        // The feed path is the team-injury string resource with the id appended. Vipers has two
        // players and Guardians has none.
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_TEAM_INJURY) + "12", "<Injuries Updated=\"Thu 4pm\">"
                + "<Team Name=\"Vipers\"><Player Id=\"1\" FirstName=\"Al\" LastName=\"Moss\" Wed=\"DNP\" Fri=\"Limited\"/>"
                + "<Player Id=\"2\" FirstName=\"Bo\" LastName=\"Lane\" Wed=\"Full\" Fri=\"DNP\"/></Team>"
                + "<Team Name=\"Guardians\"/></Injuries>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InjuryActivity.class);
        // Passes 12 as the id param, the same suffix served above.
        intent.putExtra("YinzMenuActivity id param", "12");
        InjuryActivity activity = Robolectric.buildActivity(InjuryActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Six rows: Vipers, its two players, Guardians, the placeholder for a team without
        // players, and the update line.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Vipers", text(list.getAdapter().getView(0, null, list), R.id.injury_team));
        assertEquals("Al Moss", text(list.getAdapter().getView(1, null, list), R.id.injury_player_name));
        // Row 2 is Bo Lane, whose Friday status is DNP.
        assertEquals("DNP", text(list.getAdapter().getView(2, null, list), R.id.injury_player_fri));
        assertEquals("Guardians", text(list.getAdapter().getView(3, null, list), R.id.injury_team));
    }

    @Test
    public void aRefreshWhileTheReportLoadsLeavesNoSpinnerOnceItLoads() throws Exception {
        // Every request, whatever its path, waits 300 ms and then gets a one-team report.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                Thread.sleep(300); // a slow answer: the refresh comes while the report loads
                return new MockResponse().setBody("<Injuries Updated=\"Thu 4pm\"><Team Name=\"Vipers\"/></Injuries>");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InjuryActivity.class);
        intent.putExtra("YinzMenuActivity id param", "12");
        InjuryActivity activity = Robolectric.buildActivity(InjuryActivity.class, intent).setup().get();
        // The report fragment is found through its TAG so that its refresh can be called directly.
        InjuryFragment report = (InjuryFragment) activity.getSupportFragmentManager().findFragmentByTag(InjuryFragment.TAG);
        report.refresh();
        // Waiting for isLoading to turn false covers the case the test is about: the spinner must
        // be gone once no load is running.
        FeedServerRule.waitUntil(() -> !report.isLoading());

        assertEquals(View.GONE, activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility());
    }
}
