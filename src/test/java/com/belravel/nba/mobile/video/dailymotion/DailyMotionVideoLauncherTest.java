/*
 * Checks the DailyMotion launch path and its error path. A media item parsed from XML is launched
 * and the started intent is checked, then the player screen is built from that same intent and
 * must stay open with its web view. The error test starts the player with no extras, accepts the
 * alert dialog it shows, and checks that the screen finishes.
 */
package com.belravel.nba.mobile.video.dailymotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A DailyMotion item of a media feed launched into the DailyMotion player screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyMotionVideoLauncherTest {

    @Test
    public void launchesThePlayerOnTheItemsVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // The item has an Id (v9) distinct from its VideoId, so the later assertion can tell which
        // one the launcher uses for analytics.
        MediaItem item = new MediaItem(NodeFactory.nodeFromString(
                "<Item><Id>v9</Id><Type>VIDEO</Type><VideoType>DAILYMOTION</VideoType><VideoId>x7tgad0</VideoId>"
                + "<Title>Top plays</Title><URL>http://127.0.0.1/v9</URL></Item>"));

        // Launched from the application context, so the start is recorded on the application's
        // shadow and read back there.
        new DailyMotionVideoLauncher().launchVideo(app, item, "VOD");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), launch.getComponent().getClassName());
        // The minor analytics value is the item's Id, not its DailyMotion VideoId.
        assertEquals("v9", launch.getStringExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES));

        // Built from the very intent the launcher produced, so the player must accept what the
        // launcher puts in.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, launch).setup().get();
        assertFalse(player.isFinishing());
        assertNotNull(player.findViewById(R.id.dm_player_web_view));
    }

    @Test
    public void withoutAVideoIdTheScreenShowsAnErrorAndCloses() {
        // The intent carries no extras at all, so the player has no video id to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The most recently shown alert is the player's error dialog, and its positive button
        // dismisses it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click, after which the activity must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
