/*
 * Reaches VideoDriveActivity the way the app does. start() opens HighlightActivity for game g7,
 * clicks its last row, and builds VideoDriveActivity from the intent that click recorded. It then
 * waits until either the drive list has rows or the unavailable text shows, which covers both feed
 * shapes. Each test serves "Game/Drives" before calling start(). The tests cover a feed with
 * quarters, a feed with only UnavailableText, and the segmented header that links to highlights
 * and live video.
 */
package com.belravel.nba.mobile.live.cameras.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video drives, opened from the highlights list, on the drive feed served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class VideoDriveActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @After
    public void tearDown() {
        // The third test turns this static flag on. Resetting it after every test keeps it from
        // leaking into other tests.
        HighlightActivity.SEGMENTED_FEATURE = false;
    }

    /** Opened as the app opens it: the drives row that ends the highlights list. */
    private VideoDriveActivity start() throws Exception {
        // The section sets ShowAllPlaysLink and holds no highlights.
        feeds.serve("Highlights", "<Highlights><UnavailableText>Inside only</UnavailableText><Section><Title>Q1</Title>"
                + "<ShowAllPlaysLink>true</ShowAllPlaysLink></Section></Highlights>");
        HighlightActivity highlights = Robolectric.buildActivity(HighlightActivity.class, Links.open("yc://feature/HIGHLIGHTS?id=g7")).setup().get();
        ListView rows = highlights.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> rows.getAdapter().getCount() > 0);
        // The drives row is the last position in the highlights list, so click it. A null view is
        // enough for performItemClick.
        rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(highlights).getNextStartedActivity();
        VideoDriveActivity activity = Robolectric.buildActivity(VideoDriveActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        View unavailable = activity.findViewById(R.id.list_view_unavailable_text);
        // Either outcome ends the wait, so one helper serves a feed with drives and a feed without
        // them.
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0 || unavailable.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void listsEachQuartersDrivesAndOpensADrivesPlays() throws Exception {
        feeds.serve("Game/Drives", "<Drives><Quarter Name=\"1st Quarter\">"
                + "<Drive Id=\"D1\" Team=\"PIT\" Result=\"Touchdown\" Plays=\"6\" Yards=\"75\"/>"
                + "<Drive Id=\"D2\" Team=\"CLE\" Result=\"Punt\" Plays=\"3\" Yards=\"4\"/></Quarter>"
                + "<Quarter Name=\"2nd Quarter\"><Drive Id=\"D3\" Team=\"PIT\" Result=\"Field Goal\"/></Quarter></Drives>");
        VideoDriveActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        // The count of 5 is consistent with one header per quarter plus one row per drive: 2
        // quarters + 3 drives.
        assertEquals(5, list.getAdapter().getCount());

        // Position 2 follows the first quarter's header (0) and D1 (1), so it is D2.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaysActivity.class.getName(), opened.getComponent().getClassName());
        // The extra key is a literal string and must match what PlaysActivity reads.
        assertEquals("D2", opened.getStringExtra("plays activity extra drive id"));
    }

    @Test
    public void aGameWithoutDrivesShowsTheFeedsText() throws Exception {
        // With no Quarter elements the list stays empty, so start() returns on the visible
        // unavailable text.
        feeds.serve("Game/Drives", "<Drives><UnavailableText>Drives start at kick-off</UnavailableText></Drives>");
        VideoDriveActivity activity = start();
        TextView unavailable = activity.findViewById(R.id.list_view_unavailable_text);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertEquals("Drives start at kick-off", unavailable.getText().toString());
    }

    @Test
    public void theSegmentsShowTheDrivesAndOpenHighlightsOrLiveVideoInTheirPlace() throws Exception {
        // The flag is set before start(), so both the highlights screen and the drives screen are
        // built with it on.
        HighlightActivity.SEGMENTED_FEATURE = true;
        feeds.serve("Game/Drives", "<Drives><UnavailableText>Drives start at kick-off</UnavailableText></Drives>");
        VideoDriveActivity activity = start();
        // On this screen the right segment is the drives segment, and it starts selected.
        Button drives = activity.findViewById(R.id.button_segmented_right);
        assertEquals("Video Drives", drives.getText().toString());
        assertTrue(drives.isSelected());
        Button highlights = activity.findViewById(R.id.button_segmented_center);
        assertEquals(View.VISIBLE, highlights.getVisibility());

        highlights.performClick();
        // getNextStartedActivity consumes the intent it returns, so the next call sees only the
        // intent from the left segment.
        assertEquals(HighlightActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_segmented_left).performClick();
        assertEquals(FencedCameraSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
