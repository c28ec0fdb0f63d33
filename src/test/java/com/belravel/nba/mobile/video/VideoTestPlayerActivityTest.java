/*
 * Starts VideoTestPlayerActivity with a stream URL and two analytics extras, as a camera screen
 * would. It then checks that the video view was given that path and is playing, and that the
 * progress frame is visible.
 */
package com.belravel.nba.mobile.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The test player opened for a camera angle as the camera screens open it (stream URL and analytics extras); the
 * stream plays through Robolectric's VideoView shadow, no stream is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTestPlayerActivityTest {

    /**
     * The stream URL is only recorded by the VideoView shadow, so the local address is never
     * contacted.
     */
    private static final String STREAM = "http://127.0.0.1:8080/cameras/1.mp4";

    /**
     * Builds the intent with the URL and the analytics values "LIVE" and "1"; setup() takes the
     * activity through create, start and resume, so playback has begun when the controller is
     * returned.
     */
    private ActivityController<VideoTestPlayerActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTestPlayerActivity.class)
                .putExtra(VideoTestPlayerActivity.EXTRA_URL, STREAM)
                .putExtra(VideoTestPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, "LIVE")
                .putExtra(VideoTestPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, "1");
        return Robolectric.buildActivity(VideoTestPlayerActivity.class, intent).setup();
    }

    @Test
    public void loadsTheStreamWhileShowingItsProgress() {
        VideoTestPlayerActivity activity = start().get();
        VideoView video = activity.findViewById(R.id.video_player_test_video);
        // The shadow reports the path the activity handed to the VideoView, which must be exactly
        // STREAM.
        assertEquals(STREAM, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_media_player_activity_test_frame_progress).getVisibility());
    }
}
