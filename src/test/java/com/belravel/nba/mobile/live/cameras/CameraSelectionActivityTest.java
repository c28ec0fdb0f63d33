package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.live.LiveTestSetup;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The live cameras (no replay extra) on the cameras feed served by mockwebserver, with the test player chosen. */
@RunWith(RobolectricTestRunner.class)
public class CameraSelectionActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        LiveTestSetup.apply();
        MediaActivity.MP_VIDEO = true;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/api/Cameras")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody("<Cameras>"
                        + "<Camera><Id>c1</Id><Title>End zone</Title><URL>rtmp://127.0.0.1/live/end</URL></Camera>"
                        + "<Camera><Id>c2</Id><Title>Sideline</Title><URL>" + server.url("/live/side.mp4") + "</URL></Camera>"
                        + "</Cameras>");
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        MediaActivity.MP_VIDEO = false;
        server.shutdown();
    }

    @Test
    public void listsTheLiveAnglesAndOpensOneInTheTestPlayer() throws Exception {
        CameraSelectionActivity activity = Robolectric.buildActivity(CameraSelectionActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.camera_selection_activity_frame);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("END ZONE", ((TextView) row.findViewById(R.id.camera_selection_row_label_left)).getText().toString());
        assertEquals("SIDELINE", ((TextView) row.findViewById(R.id.camera_selection_row_label_right)).getText().toString());

        // With the test player chosen, even an rtmp stream opens in it.
        row.findViewById(R.id.camera_selection_row_button_left).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTestPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/end", opened.getStringExtra(VideoTestPlayerActivity.EXTRA_URL));
        assertEquals(activity.getString(R.string.analytics_res_major_video_live_play),
                opened.getStringExtra(VideoTestPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES));
    }
}
