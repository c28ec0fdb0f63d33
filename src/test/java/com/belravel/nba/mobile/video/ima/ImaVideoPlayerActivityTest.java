/*
 * Starts the plain video player with a media item built straight from a stream URL and checks what
 * the screen does with it. The start helper passes the item and the two analytics values under
 * literal extra keys rather than constants, so those strings must match the keys the activity
 * reads. A playable URL must reach the VideoView shadow, start playback, show the item's title and
 * keep the error view gone. An item made from an empty string must show the error view instead.
 */
package com.belravel.nba.mobile.video.ima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video player opened as the exclusive content screen opens it (a media item made from the video's URL, with
 * its title); the stream plays through Robolectric's VideoView shadow, no stream is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class ImaVideoPlayerActivityTest {

    private static ImaVideoPlayerActivity start(MediaItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImaVideoPlayerActivity.class)
                .putExtra("Video player activity extra media item", item)
                .putExtra("YinzMenuActivity major res param", "EXCLUSIVE_VIDEO")
                .putExtra("YinzMenuActivity minor res param", "x1");
        return Robolectric.buildActivity(ImaVideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheItemsVideoUnderItsTitle() {
        MediaItem item = new MediaItem("http://127.0.0.1:8080/exclusive/x1.mp4");
        item.title = "Behind the scenes";
        ImaVideoPlayerActivity activity = start(item);

        VideoView video = activity.findViewById(R.id.video_player_video);
        assertEquals("http://127.0.0.1:8080/exclusive/x1.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals("Behind the scenes", ((TextView) activity.findViewById(R.id.video_player_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.video_player_error).getVisibility());
    }

    @Test
    public void anItemWithoutAStreamShowsTheError() {
        // An item built from an empty string has no stream to play; only the error view's
        // visibility is checked here, not the player or the title.
        ImaVideoPlayerActivity activity = start(new MediaItem(""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player_error).getVisibility());
    }
}
