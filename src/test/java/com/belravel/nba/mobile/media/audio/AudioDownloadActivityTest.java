/*
 * Checks the ringtones screen end to end on the mock server: setUp serves the list feed and two
 * downloadable sounds and primes Robolectric's media player, so previews have known lengths. start
 * opens the screen from its link, waits for rows, then measures and lays out the list by hand, so
 * its child views exist for clicks and text reads. lastPopupMessage idles the main looper before
 * reading the newest dialog, so dialogs shown through pending main-thread work are already up.
 */
package com.belravel.nba.mobile.media.audio;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;

/** The ringtones screen as a menu entry opens it (title given), on its feed served by mockwebserver: its rows, and a row's preview. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        MockWebServer server = feeds.server;
        // Each feed DownloadUrl is /api/d/…, which is where these relative paths are served; the
        // plain-text body is what the saved-file check compares.
        feeds.serve("d/t1.mp3", "sound of /d/t1.mp3");
        feeds.serve("d/t2.mp3", "sound of /d/t2.mp3");
        // The /p/ preview URLs are never served; they only need to match the media-info keys
        // registered below.
        feeds.serve("Audio/Ringtones", "<Audio><Item><Id>t1</Id><Title>Goal horn</Title><PreviewUrl>" + server.url("/p/t1.mp3") + "</PreviewUrl>"
                + "<DownloadUrl>" + server.url("/api/d/t1.mp3") + "</DownloadUrl></Item>"
                + "<Item><Id>t2</Id><Title>Fight song</Title><PreviewUrl>" + server.url("/p/t2.mp3") + "</PreviewUrl>"
                + "<DownloadUrl>" + server.url("/api/d/t2.mp3") + "</DownloadUrl></Item></Audio>");
        // The screen sets its scrubber's range before any sound is chosen; the scrubber's change listener then asks the
        // idle player its duration. A device answers 0 (and reports error -38, which the screen ignores); Robolectric's
        // shadow has no media info before a data source, so each new player starts with an empty one here.
        DataSource none = DataSource.toDataSource("none");
        // Registered before the create listener so that setting the none source on each new player
        // finds its info.
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(none));
        // the previews the player is given: 30 and 65 seconds long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/p/t1.mp3").toString()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // 65000 ms shows as -01:05 on the remaining-time label once the second row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/p/t2.mp3").toString()), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    private AudioDownloadActivity start() throws Exception {
        Intent intent = Links.open("yc://feature/RINGTONES?title=Ringtones");
        AudioDownloadActivity activity = Robolectric.buildActivity(AudioDownloadActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Polls until the feed's two rows reach the adapter.
        RosterScreens.waitFor(() -> list.getAdapter().getCount() > 0);
        // A fixed 480 by 800 measure and layout creates child views for both rows, which the tests
        // fetch with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    private static String lastPopupMessage() {
        // Runs pending main-thread work first; the latest dialog is then the one just shown, so
        // each call reads only the newest popup.
        ShadowLooper.shadowMainLooper().idle();
        return Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void listsTheFeedsSoundsAndPreviewsTheOneTapped() throws Exception {
        AudioDownloadActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Goal horn", ((TextView) list.getChildAt(0).findViewById(R.id.table_item_title)).getText().toString());
        assertEquals("Fight song", ((TextView) list.getChildAt(1).findViewById(R.id.table_item_title)).getText().toString());

        // play with no sound chosen: the screen asks for one
        activity.findViewById(R.id.audio_button_play).performClick();
        // Play before any row is tapped shows the preview prompt instead of playing.
        assertEquals(activity.getString(R.string.audio_download_preview_message), lastPopupMessage());

        // Taps position 1 (Fight song); the t2 preview is set on the player and the player panel
        // appears.
        list.performItemClick(list.getChildAt(1), 1, 0);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_player_background).getVisibility());
        // Remaining time is the full 65 s minus 0 elapsed, shown with a minus sign.
        assertEquals("-01:05", ((TextView) activity.findViewById(R.id.audio_time_remaining)).getText().toString());
    }

    @Test
    public void aConfirmedDownloadSavesTheSoundToTheRingtonesOnce() throws Exception {
        // Marks external storage as mounted before start, since the save goes to the public
        // ringtones directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AudioDownloadActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.audio_button_download).performClick();
        // Download first asks for confirmation; the positive button on that dialog starts the
        // save.
        assertEquals(activity.getString(R.string.audio_download_download_message), lastPopupMessage());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The expected file, t1.mp3, in the public ringtones directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "t1.mp3");
        // The save runs in the background, so the test waits for a non-empty file before reading
        // it.
        RosterScreens.waitFor(() -> saved.exists() && saved.length() > 0);
        assertEquals("sound of /d/t1.mp3", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(activity.getString(R.string.audio_download_save_success_message), lastPopupMessage());

        // A second download of the same row finds the saved file and reports it already exists
        // instead of saving again.
        activity.findViewById(R.id.audio_button_download).performClick();
        assertEquals(activity.getString(R.string.audio_download_exists_error_message), lastPopupMessage());
    }
}
