package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live cameras (no replay extra) on the cameras feed served by mockwebserver, with the test player chosen. */
@RunWith(RobolectricTestRunner.class)
public class CameraSelectionActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        MediaActivity.MP_VIDEO = true;
        // The first camera is an rtmp URL and the second is a URL on the mock server. Only the
        // rtmp one is clicked below.
        feeds.serve("Cameras", "<Cameras>"
                + "<Camera><Id>c1</Id><Title>End zone</Title><URL>rtmp://127.0.0.1/live/end</URL></Camera>"
                + "<Camera><Id>c2</Id><Title>Sideline</Title><URL>" + feeds.server.url("/live/side.mp4") + "</URL></Camera>"
                + "</Cameras>");
    }

    @After
    public void tearDown() throws Exception {
        MediaActivity.MP_VIDEO = false;
    }

    @Test
    public void listsTheLiveAnglesAndOpensOneInTheTestPlayer() throws Exception {
        CameraSelectionActivity activity = Robolectric.buildActivity(CameraSelectionActivity.class, Links.open("yc://feature/CAMERAS")).setup().get();
        ViewGroup rows = activity.findViewById(R.id.camera_selection_activity_frame);
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);
        // Two cameras fill exactly one row, one per half.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // The feed title "End zone" is expected back as "END ZONE".
        assertEquals("END ZONE", ((TextView) row.findViewById(R.id.camera_selection_row_label_left)).getText().toString());
        assertEquals("SIDELINE", ((TextView) row.findViewById(R.id.camera_selection_row_label_right)).getText().toString());

        // With the test player chosen, even an rtmp stream opens in it.
        row.findViewById(R.id.camera_selection_row_button_left).performClick();
        // Robolectric records the intent rather than launching the activity, and
        // getNextStartedActivity takes it from that record.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTestPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The rtmp URL reaches the player unchanged.
        assertEquals("rtmp://127.0.0.1/live/end", opened.getStringExtra(VideoTestPlayerActivity.EXTRA_URL));
        assertEquals(activity.getString(R.string.analytics_res_major_video_live_play),
                opened.getStringExtra(VideoTestPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES));
    }
}
