package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The highlight player started for a replay (as the highlights list opens it), with the replay's camera feed served
 * by mockwebserver and the streams played through Robolectric's MediaPlayer shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class HighlightPlayerActivityTest {

    private MockWebServer server;

    private String cameras(String replay, String next) {
        return "<Cameras><NextReplayId>" + next + "</NextReplayId><NextReplayTitle>Next play</NextReplayTitle>"
                + "<Camera><Id>" + replay + "-end</Id><Title>End zone</Title><URL>" + server.url("/" + replay + "/end.mp4") + "</URL></Camera>"
                + "<Camera><Id>" + replay + "-side</Id><Title>Sideline</Title><URL>" + server.url("/" + replay + "/side.mp4") + "</URL></Camera>"
                + "</Cameras>";
    }

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/Camerasr1")) return new MockResponse().setBody(cameras("r1", "r2"));
                if (request.getPath().startsWith("/api/Camerasr2")) return new MockResponse().setBody(cameras("r2", ""));
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
        for (String replay : new String[]{"r1", "r2"})
            for (String camera : new String[]{"end", "side"})
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/" + replay + "/" + camera + ".mp4").toString()),
                        new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ShadowMediaPlayer.resetStaticState();
    }

    private static void waitFor(HighlightPlayerActivity activity, int buttons) throws InterruptedException {
        for (int i = 0; i < 100 && !(activity.isPlaying() && angles(activity).getChildCount() == buttons); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    private static ViewGroup angles(HighlightPlayerActivity activity) {
        return activity.findViewById(R.id.highlight_controller_angles);
    }

    @Test
    public void playsTheReplaysFirstCameraAndOffersTheOthersAndTheNextReplay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighlightPlayerActivity.class)
                .putExtra(HighlightPlayerActivity.EXTRA_REPLAY_ID, "r1");
        HighlightPlayerActivity activity = Robolectric.buildActivity(HighlightPlayerActivity.class, intent).setup().get();
        waitFor(activity, 2);

        assertTrue(activity.isPlaying());
        assertEquals("End zone", ((Button) angles(activity).getChildAt(0)).getText().toString());
        assertEquals("Sideline", ((Button) angles(activity).getChildAt(1)).getText().toString());
        assertTrue(angles(activity).getChildAt(0).isSelected());
        Button next = activity.findViewById(R.id.highlight_controller_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Next play", next.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.highlight_controller_previous).getVisibility());

        // The next replay's cameras are loaded and played.
        next.performClick();
        RecordedRequest request;
        boolean nextLoaded = false;
        while ((request = server.takeRequest(2, TimeUnit.SECONDS)) != null)
            if (request.getPath().startsWith("/api/Camerasr2")) nextLoaded = true;
        assertTrue(nextLoaded);
        waitFor(activity, 2);
        assertTrue(activity.isPlaying());
        assertEquals(View.GONE, next.getVisibility());
    }
}
