/*
 * Checks the coaching staff list in two hosts against a served two-coach feed: the
 * CoachRosterActivity screen, and RedesignCoachRosterFragment inside a minimal menu activity. Both
 * render one row per coach into roster_frame, and a tap on a row starts CoachActivity with that
 * coach as a serializable extra. The screen test also cycles the activity through stop and restart
 * twice, waiting out each reload, to show that rows are replaced rather than appended and that the
 * refresh icon returns.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

/** The coaching staff, as a screen and as RedesignCoachRosterFragment: a row per coach, a tap opens the coach. */
@RunWith(RobolectricTestRunner.class)
public class CoachRosterActivityTest {

    /**
     * A minimal YinzMenuActivity whose only content is a frame with the id list, giving the
     * fragment a container to be added to.
     */
    public static class Host extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.list);
            setContentView(frame);
        }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    private String feed;

    @Before
    public void setUp() throws Exception {
        // Image urls point at the rule's own server, so image loads go to the test server rather
        // than out to the network.
        String image = feeds.server.url("/img/coach.png").toString();
        // Two coaches, of which only the first has Emphasis. Each Id is what a tap on that coach's
        // row must carry in the started intent.
        feed = "<Coaches><Coach Id=\"c1\" Name=\"Hal Head\" Title=\"Head Coach\" Emphasis=\"true\" ImageUrl=\"" + image + "\"/>"
                + "<Coach Id=\"c2\" Name=\"Oli Off\" Title=\"Offensive Coordinator\" ImageUrl=\"" + image + "\"/></Coaches>";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCoachesAndATapOpensTheCoachsPage() throws Exception {
        feeds.serve("Roster/Coaches", feed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachRosterActivity.class)
                .putExtra(CoachRosterActivity.EXTRA_PARAM_STRING, "team=7");
        ActivityController<CoachRosterActivity> screen = Robolectric.buildActivity(CoachRosterActivity.class, intent).setup();
        final CoachRosterActivity activity = screen.get();
        final LinearLayout frame = activity.findViewById(R.id.roster_frame);
        // Two rows means the feed has been parsed and both coaches have been drawn.
        RosterScreens.waitFor(() -> frame.getChildCount() == 2);
        // Left twice and come back to: each return reloads the staff in place, and the refresh icon is back.
        for (int i = 0; i < 2; i++) {
            // Each stop-and-restart cycle triggers a reload. Waiting for isLoading to clear before
            // the next cycle keeps the two loads from overlapping.
            screen.pause().stop().restart().start().resume();
            FeedServerRule.waitUntil(() -> !activity.isLoading());
        }
        // Still two rows after two reloads shows that a reload replaces the rows instead of adding
        // to them.
        assertEquals(2, frame.getChildCount());
        ImageView refreshIcon = activity.findViewById(R.id.view_button_titlebar_icon);
        // Once loading ends, the title icon is back to the refresh drawable.
        assertEquals(R.drawable.icon_refresh, shadowOf(refreshIcon.getDrawable()).getCreatedFromResId());

        assertEquals("Hal Head", text(frame.getChildAt(0), R.id.roster_coach_name));
        assertEquals("Offensive Coordinator", text(frame.getChildAt(1), R.id.roster_coach_title));
        // The second row is the second coach, so the started intent carries id c2.
        frame.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c2", ((Coach) started.getSerializableExtra(CoachActivity.EXTRA_COACH_DATA)).id);
        okhttp3.mockwebserver.RecordedRequest request = feeds.takeRequest("Roster/Coaches");
        assertEquals("/api/Roster/Coaches", request.getPath().split("\\?")[0]);
        // The EXTRA_PARAM_STRING value team=7 arrives as a query parameter on the feed request.
        assertEquals("7", request.getRequestUrl().queryParameter("team"));
    }

    @Test
    public void theFragmentListsTheCoachesAndATapOpensTheCoachsPage() throws Exception {
        feeds.serve("Roster/Coaches", feed);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Even with a null argument the fragment requests the coaches feed, as the path check at
        // the end shows.
        RedesignCoachRosterFragment fragment = RedesignCoachRosterFragment.getInstance(null);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        final LinearLayout frame = fragment.getView().findViewById(R.id.roster_frame);
        RosterScreens.waitFor(() -> frame.getChildCount() == 2);

        assertEquals("Oli Off", text(frame.getChildAt(1), R.id.roster_coach_name));
        assertEquals("Head Coach", text(frame.getChildAt(0), R.id.roster_coach_title));
        frame.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("c1", ((Coach) started.getSerializableExtra(CoachActivity.EXTRA_COACH_DATA)).id);
        assertEquals("/api/Roster/Coaches", feeds.takeRequest("Roster/Coaches").getPath().split("\\?")[0]);
    }
}
