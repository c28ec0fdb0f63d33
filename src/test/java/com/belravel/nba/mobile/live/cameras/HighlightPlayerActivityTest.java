/*
 * Starts HighlightPlayerActivity with EXTRA_REPLAY_ID r1. cameras() builds each replay's feed: two
 * angles plus a pointer to the next replay. setUp serves r1 pointing at r2 and r2 pointing at
 * nothing, and registers every stream URL with ShadowMediaPlayer. The test checks that the first
 * angle plays and is selected, and that the next button carries NextReplayTitle. It then follows
 * next to r2, confirms r2's feed was requested and is playing, and checks that the next button is
 * hidden. tearDown clears the shadow's static registry.
 */
package com.belravel.nba.mobile.live.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The highlight player started for a replay (as the highlights list opens it), with the replay's camera feed served
 * by mockwebserver and the streams played through Robolectric's MediaPlayer shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class HighlightPlayerActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Camera ids are prefixed with the replay id (for example r1-end), so the two replays' angles
     * differ. Passing "" for next gives an empty NextReplayId element.
     */
    private String cameras(String replay, String next) {
        return "<Cameras><NextReplayId>" + next + "</NextReplayId><NextReplayTitle>Next play</NextReplayTitle>"
                + "<Camera><Id>" + replay + "-end</Id><Title>End zone</Title><URL>" + feeds.server.url("/" + replay + "/end.mp4") + "</URL></Camera>"
                + "<Camera><Id>" + replay + "-side</Id><Title>Sideline</Title><URL>" + feeds.server.url("/" + replay + "/side.mp4") + "</URL></Camera>"
                + "</Cameras>";
    }

    @Before
    public void setUp() throws Exception {
        feeds.serve("Cameras/r1", cameras("r1", "r2"));
        feeds.serve("Cameras/r2", cameras("r2", ""));
        // Registers 2 replays × 2 cameras = 4 URLs, each with MediaInfo(30000, 0): a 30000 ms
        // duration and no preparation delay.
        for (String replay : new String[]{"r1", "r2"})
            for (String camera : new String[]{"end", "side"})
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(feeds.server.url("/" + replay + "/" + camera + ".mp4").toString()),
                        new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // The media-info registry is static, so it is reset here or it would carry over into later
        // tests.
        ShadowMediaPlayer.resetStaticState();
    }

    private static void waitFor(HighlightPlayerActivity activity, int buttons) throws Exception {
        // Playback and the angle buttons both arrive asynchronously, so poll until both conditions
        // hold together.
        FeedServerRule.waitUntil(() -> activity.isPlaying() && angles(activity).getChildCount() == buttons);
    }

    private static ViewGroup angles(HighlightPlayerActivity activity) {
        return activity.findViewById(R.id.highlight_controller_angles);
    }

    @Test
    public void playsTheReplaysFirstCameraAndOffersTheOthersAndTheNextReplay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighlightPlayerActivity.class)
                .putExtra(HighlightPlayerActivity.EXTRA_REPLAY_ID, "r1");
        HighlightPlayerActivity activity = Robolectric.buildActivity(HighlightPlayerActivity.class, intent).setup().get();
        // Two cameras mean two angle buttons.
        waitFor(activity, 2);

        assertTrue(activity.isPlaying());
        assertEquals("End zone", ((Button) angles(activity).getChildAt(0)).getText().toString());
        assertEquals("Sideline", ((Button) angles(activity).getChildAt(1)).getText().toString());
        // The first angle is the one playing, so its button is selected.
        assertTrue(angles(activity).getChildAt(0).isSelected());
        Button next = activity.findViewById(R.id.highlight_controller_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Next play", next.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.highlight_controller_previous).getVisibility());

        // The next replay's cameras are loaded and played.
        next.performClick();
        // Drains every recorded request, waiting up to 2 seconds for each one. The loop ends when
        // takeRequest times out and returns null. Earlier requests for r1 are consumed here too,
        // and only the "/api/Cameras/r2" path marks r2's feed as loaded.
        RecordedRequest request;
        boolean nextLoaded = false;
        while ((request = feeds.server.takeRequest(2, TimeUnit.SECONDS)) != null)
            if (request.getPath().startsWith("/api/Cameras/r2")) nextLoaded = true;
        assertTrue(nextLoaded);
        // Waits again because r2's angles and playback replace r1's asynchronously.
        waitFor(activity, 2);
        assertTrue(activity.isPlaying());
        // r2's NextReplayId is empty, so the next button is expected to be gone.
        assertEquals(View.GONE, next.getVisibility());
    }
}
