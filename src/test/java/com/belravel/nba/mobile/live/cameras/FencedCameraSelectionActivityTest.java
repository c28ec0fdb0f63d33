/*
 * Opens FencedCameraSelectionActivity through the CAMS_LIVE link with id r1 and title Goal,
 * serving the three-camera feed for Cameras/r1. start() builds the activity and waits for its
 * rows. The first test checks the two-per-row layout, the static description text, and the
 * VideoPlayerActivity intent for a clicked angle. The second test checks that the overlay is
 * visible. The static flags are set in setUp because they outlive each test.
 */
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
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera angles of a replay, opened as the highlights list opens it (replay id and title), with the replay's
 * camera feed served by mockwebserver.
 */
@RunWith(RobolectricTestRunner.class)
public class FencedCameraSelectionActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // With MP_VIDEO off, a click is expected to open VideoPlayerActivity. In
        // CameraSelectionActivityTest the flag is on and the test player opens instead.
        MediaActivity.MP_VIDEO = false;
        FencedCameraSelectionActivity.MULTICAST_DEMO = false;
        // This static text is expected back in camera_selection_activity_text.
        FencedCameraSelectionActivity.DESCRIPTION_TEXT = "Pick an angle";
        feeds.serve("Cameras/r1", "<Cameras><UnavailableText>Only in the arena</UnavailableText>"
                + "<Camera><Id>c1</Id><Title>End zone</Title><URL>" + feeds.server.url("/r1/end.mp4") + "</URL></Camera>"
                + "<Camera><Id>c2</Id><Title>Sideline</Title><URL>" + feeds.server.url("/r1/side.mp4") + "</URL></Camera>"
                + "<Camera><Id>c3</Id><Title>Sky</Title><URL>" + feeds.server.url("/r1/sky.mp4") + "</URL></Camera>"
                + "</Cameras>");
    }

    private FencedCameraSelectionActivity start() throws Exception {
        // id=r1 selects the served Cameras/r1 feed. title=Goal becomes the prefix of the video
        // title.
        Intent intent = Links.open("yc://feature/CAMS_LIVE?id=r1&title=Goal");
        FencedCameraSelectionActivity activity = Robolectric.buildActivity(FencedCameraSelectionActivity.class, intent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.camera_selection_activity_frame);
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void showsTheAnglesTwoARowAndPlaysTheChosenOne() throws Exception {
        FencedCameraSelectionActivity activity = start();
        ViewGroup rows = activity.findViewById(R.id.camera_selection_activity_frame);

        // Three angles at two per row make 2 rows. The second row has only a left angle.
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("End zone", ((TextView) first.findViewById(R.id.camera_selection_row_label_left)).getText().toString());
        assertEquals("Sideline", ((TextView) first.findViewById(R.id.camera_selection_row_label_right)).getText().toString());
        // Three angles: the last row's right half keeps its room but shows nothing.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.camera_selection_row_button_right).getVisibility());
        assertEquals("Pick an angle", ((TextView) activity.findViewById(R.id.camera_selection_activity_text)).getText().toString());

        first.findViewById(R.id.camera_selection_row_button_right).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(feeds.server.url("/r1/side.mp4").toString(), opened.getStringExtra(VideoPlayerActivity.EXTRA_URL));
        // The title is joined as the link title plus " - " plus the camera title: "Goal" + " - " +
        // "Sideline".
        assertEquals("Goal - Sideline", opened.getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_TITLE));
        // The camera's Id from the feed (c2) is passed as the minor analytics resource.
        assertEquals("c2", opened.getStringExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES));
    }

    @Test
    public void outsideTheVenueTheOverlayCoversTheAngles() throws Exception {
        FencedCameraSelectionActivity activity = start();
        // Going by the test's name, the test environment counts as outside the venue, so the
        // overlay is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());
    }
}
