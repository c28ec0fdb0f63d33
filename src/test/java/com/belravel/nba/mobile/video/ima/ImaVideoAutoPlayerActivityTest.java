/*
 * Starts the autoplay player with a video item and its analytics extras, then pumps the main
 * looper until the up-next list has rows before checking the screen. setUp serves the video-type
 * media feed before any activity starts, with its two video URLs pointing back at the same server,
 * and the test builds its own item for the first of them. The assertions cover the title view, the
 * URI handed to the VideoView shadow, that playback started, and the up-next adapter count.
 */
package com.belravel.nba.mobile.video.ima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * The autoplay video player opened for a video as the media list opens it (MediaActivity with the hero player): the
 * video plays through Robolectric's VideoView shadow, and the up-next list comes from the video feed served by
 * mockwebserver (its videos and audio, not its other media).
 */
@RunWith(RobolectricTestRunner.class)
public class ImaVideoAutoPlayerActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds a media item by parsing a one-item XML node of the same element shape the feed uses,
     * so given the same id and URL it matches the feed's first entry, titled "Title " plus the id.
     */
    private static MediaItem item(String id, String type, String url) {
        return new MediaItem(NodeFactory.nodeFromBytes(("<Item><Id>" + id + "</Id><Type>" + type + "</Type><Title>Title " + id
                + "</Title><URL>" + url + "</URL></Item>").getBytes(StandardCharsets.UTF_8)));
    }

    @Before
    public void setUp() throws Exception {
        // The photo sits between the two videos, so the count of three asserted below holds only
        // if the non-video entry is skipped and both videos on either side of it are kept.
        feeds.serve("Media/Filter/media-type/V", "<Media><Group><Title>Videos</Title>"
                + "<Item><Id>v1</Id><Type>VIDEO</Type><Title>Title v1</Title><URL>" + feeds.server.url("/v1.mp4") + "</URL></Item>"
                + "<Item><Id>p1</Id><Type>PHOTOS</Type><Title>A photo</Title></Item>"
                + "<Item><Id>v2</Id><Type>VIDEO</Type><Title>Title v2</Title><URL>" + feeds.server.url("/v2.mp4") + "</URL></Item>"
                + "</Group></Media>");
    }

    @Test
    public void playsTheVideoAndListsTheFeedsVideosUpNext() throws Exception {
        MediaItem video = item("v1", "VIDEO", feeds.server.url("/v1.mp4").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImaVideoAutoPlayerActivity.class)
                .putExtra(ImaVideoAutoPlayerActivity.EXTRA_ITEM, video)
                .putExtra(ImaVideoAutoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, "VOD")
                .putExtra(ImaVideoAutoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, "v1");
        ImaVideoAutoPlayerActivity activity = Robolectric.buildActivity(ImaVideoAutoPlayerActivity.class, intent).setup().get();
        RecyclerView upNext = activity.findViewById(R.id.upNextRv);
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. Sleeping gives the
        // feed request time to complete, and idling runs whatever it posted to the main looper.
        // The loop stops as soon as the adapter exists with at least one row, and a timeout is
        // left to the assertions below.
        for (int i = 0; i < 100 && (upNext.getAdapter() == null || upNext.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }

        assertEquals("Title v1", ((TextView) activity.findViewById(R.id.video_playing_title)).getText().toString());
        VideoView player = activity.findViewById(R.id.video_player_fragment_video);
        assertEquals(feeds.server.url("/v1.mp4").toString(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        // The up-next header, then the feed's two videos; the photo is left out.
        assertEquals(3, upNext.getAdapter().getItemCount());
    }
}
