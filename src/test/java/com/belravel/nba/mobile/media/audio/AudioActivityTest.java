/*
 * Builds an AUDIO media item from inline XML whose URL points at the mock server, checks that the
 * media list's intent routes it to the audio screen, then starts that screen and reads its labels.
 * The media player is Robolectric's shadow, so its duration comes from the provider set in setUp,
 * not from the served URL.
 */
package com.belravel.nba.mobile.media.audio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.xfl.league.R;

import com.belravel.nba.mobile.util.config.Config;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio screen as the media list opens an audio item of its feed: the item's title and description. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // Every data source reports 60000 ms and no preparation delay, so the shadow player can
        // prepare whatever URL the screen gives it.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void showsTheAudioItemTheMediaListOpens() {
        MediaItem item = new MediaItem(NodeFactory.nodeFromString("<Item><Id>a1</Id><Type>AUDIO</Type><Title>The podcast</Title>"
                + "<Description>Episode one</Description><URL>" + feeds.server.url("/a1.mp3") + "</URL>"
                + "<Timestamp>2026-08-01T14:00:00Z</Timestamp></Item>"));
        Config.USE_HERO_PLAYER = false; // XFL plays audio in the hero player; the other league apps here
        // With the flag off, an AUDIO item is routed to AudioActivity; the flag is static and
        // stays set for later tests.
        Intent intent = MediaActivity.getIntentToPlayMediaItem(RuntimeEnvironment.getApplication(), item, null);
        assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());

        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        assertEquals("The podcast", ((TextView) activity.findViewById(R.id.audio_title)).getText().toString());
        assertEquals("Episode one", ((TextView) activity.findViewById(R.id.audio_description)).getText().toString());
        // Nothing has played, so the elapsed label stays at zero.
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.audio_time_elapsed)).getText().toString());
    }
}
