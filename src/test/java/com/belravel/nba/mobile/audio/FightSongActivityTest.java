/*
 * Tests the fight song screen, opened through a FIGHT_SONG link built by Links.open. The link
 * carries the song URL, the lyrics URL and an encoded title. The test serves the lyrics text and
 * registers the song's data source with ShadowMediaPlayer. It then polls the main looper until the
 * lyrics appear, checks the title, and taps the play button.
 */
package com.belravel.nba.mobile.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The fight song screen with its song and lyrics URLs: the lyrics are fetched from this machine,
 * the song goes through Robolectric's MediaPlayer shadow (no stream is read).
 */
@RunWith(RobolectricTestRunner.class)
public class FightSongActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheLyricsAndPlaysOnTap() throws Exception {
        feeds.serve("/songs/fight.txt", "Here we go, here we go");
        // The song URL points at the mock server, but nothing is served for it. Playback goes
        // through the shadow only.
        String song = feeds.server.url("/songs/fight.mp3").toString();
        // The shadow gets media info for this exact data source: a 120000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)),
                new ShadowMediaPlayer.MediaInfo(120000, 0));

        // The title is URI-encoded because of its space, and the screen shows the decoded "Fight
        // On".
        Intent intent = Links.open("yc://feature/FIGHT_SONG?songUrl=" + song + "&lyricsUrl=" + feeds.server.url("/songs/fight.txt")
                + "&songTitle=" + Uri.encode("Fight On"));
        FightSongActivity activity = Robolectric.buildActivity(FightSongActivity.class, intent).setup().get();

        TextView lyrics = activity.findViewById(R.id.fight_song_text);
        // Polls at most 50 times, 50 ms apart, about 2.5 seconds in total. Each round idles the
        // main looper so the lyrics fetch can post its text.
        for (int i = 0; i < 50 && !"Here we go, here we go".contentEquals(lyrics.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals("Here we go, here we go", lyrics.getText().toString());
        assertEquals("Fight On", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());

        activity.findViewById(R.id.fight_song_button).performClick();
        // After the tap starts playback, the button's content description changes to "Pause".
        assertEquals("Pause", activity.findViewById(R.id.fight_song_button).getContentDescription());
    }
}
