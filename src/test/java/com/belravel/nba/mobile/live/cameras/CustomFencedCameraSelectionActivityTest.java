/*
 * Starts CustomFencedCameraSelectionActivity from the intent built by buildIntent for the path
 * "Live/Cameras/Stadium", with a two-camera feed that carries HeaderText. It then checks that one
 * row of angles is built, that the right label keeps the feed's case ("South"), and that the
 * header view is visible with the feed's text.
 */
package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The custom camera screen opened for a feed path (buildIntent), with the feed served where base_url points (this
 * machine, port 8080): the feed's header text above the angles.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFencedCameraSelectionActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // The flag is static, so each run sets it explicitly instead of depending on what an
        // earlier test left.
        FencedCameraSelectionActivity.MULTICAST_DEMO = false;
        // The camera URLs are only shown as labels here and are never played.
        feeds.serve("/Live/Cameras/Stadium", "<Cameras><HeaderText>Stadium cameras</HeaderText>"
                + "<Camera><Id>c1</Id><Title>North</Title><URL>http://127.0.0.1:8080/n.mp4</URL></Camera>"
                + "<Camera><Id>c2</Id><Title>South</Title><URL>http://127.0.0.1:8080/s.mp4</URL></Camera>"
                + "</Cameras>");
    }

    @Test
    public void showsTheFeedsHeaderAboveItsAngles() throws Exception {
        CustomFencedCameraSelectionActivity activity = Robolectric.buildActivity(CustomFencedCameraSelectionActivity.class,
                CustomFencedCameraSelectionActivity.buildIntent(RuntimeEnvironment.getApplication(), "Live/Cameras/Stadium"))
                .setup().get();
        ViewGroup rows = activity.findViewById(R.id.camera_selection_activity_frame);
        // Rows appear only after the asynchronous load, so wait for the first one.
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);
        // Two cameras fit in a single row.
        assertEquals(1, rows.getChildCount());
        assertEquals("South", ((TextView) rows.getChildAt(0).findViewById(R.id.camera_selection_row_label_right)).getText().toString());
        // The feed carries HeaderText, so the header view is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_view).getVisibility());
        assertEquals("Stadium cameras", ((TextView) activity.findViewById(R.id.header_text_view)).getText().toString());
    }
}
