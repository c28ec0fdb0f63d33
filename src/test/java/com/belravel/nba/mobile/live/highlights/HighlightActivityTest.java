/*
 * Opens HighlightActivity through its link and inspects the HighlightRow items in its list
 * adapter. setUp clears four static feature flags before every test, and tearDown clears
 * SEGMENTED_FEATURE again. The tests cover a populated feed (a cameras row, the section's
 * highlights, then a drives row), a feed with only UnavailableText, and the segmented round trip
 * from highlights to live video and back to the same game's highlights.
 */
package com.belravel.nba.mobile.live.highlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.list.HighlightRow;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The highlights list opened through its link, on its feed served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class HighlightActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // These flags are static and survive between tests in one process, so each test starts
        // from all of them off.
        HighlightActivity.LIVE_CAMERAS_DISABLED = false;
        HighlightActivity.SEGMENTED_FEATURE = false;
        HighlightActivity.LIVE_MEDIA_COMBO = false;
        HighlightActivity.USE_NEW_PLAYER = false;
    }

    @After
    public void tearDown() {
        HighlightActivity.SEGMENTED_FEATURE = false;
    }

    private HighlightActivity start() throws Exception {
        return start(Links.open("yc://feature/HIGHLIGHTS"));
    }

    /**
     * This variant takes an intent, so the segmented test can start the list from an intent that
     * the camera screen recorded.
     */
    private static HighlightActivity start(Intent intent) throws Exception {
        HighlightActivity activity = Robolectric.buildActivity(HighlightActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    /**
     * Every adapter item is expected to be a HighlightRow. Any other item throws
     * ClassCastException here.
     */
    private static HighlightRow.Type type(ListAdapter adapter, int position) {
        return ((HighlightRow) adapter.getItem(position)).type;
    }

    @Test
    public void listsTheCamerasThenEachSectionsHighlightsAndOpensOne() throws Exception {
        feeds.serve("Highlights", "<Highlights><UnavailableText>Inside only</UnavailableText><Section><Title>First Half</Title>"
                + "<ShowAllPlaysLink>true</ShowAllPlaysLink>"
                + "<Highlight><Id>r1</Id><Title>Goal</Title></Highlight>"
                + "<Highlight><Id>r2</Id><Title>Save</Title></Highlight></Section></Highlights>");
        HighlightActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();

        // Positions 1 and 2 are not type-checked. Position 3 is the second highlight, Save (r2),
        // as the click below confirms.
        assertEquals(5, adapter.getCount());
        assertEquals(HighlightRow.Type.CAMERAS, type(adapter, 0));
        assertEquals(HighlightRow.Type.HIGHLIGHT, type(adapter, 3));
        // DRIVES comes last. This section sets ShowAllPlaysLink.
        assertEquals(HighlightRow.Type.DRIVES, type(adapter, 4));

        list.performItemClick(null, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FencedCameraSelectionActivity.class.getName(), opened.getComponent().getClassName());
        // The extras are keyed by literal strings that the camera screen must read. In
        // FencedCameraSelectionActivityTest the same id and title arrive through a link instead.
        assertEquals("r2", opened.getStringExtra("YinzMenuActivity id param"));
        assertEquals("Save", opened.getStringExtra("YinzMenuActivity title param"));
    }

    @Test
    public void withNoHighlightsTheFeedsTextIsShown() throws Exception {
        feeds.serve("Highlights", "<Highlights><UnavailableText>No replays yet</UnavailableText></Highlights>");
        HighlightActivity activity = start();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // Two rows: position 0, which is not checked here, and a NO_HIGHLIGHTS row at 1 that
        // carries the feed's UnavailableText.
        assertEquals(2, adapter.getCount());
        assertEquals(HighlightRow.Type.NO_HIGHLIGHTS, type(adapter, 1));
        assertEquals("No replays yet", ((HighlightRow) adapter.getItem(1)).text);
    }

    @Test
    public void theSegmentsGoToLiveVideoAndBackToTheSameGamesHighlights() throws Exception {
        HighlightActivity.SEGMENTED_FEATURE = true;
        // The URL "x" is only a label source and is never played.
        feeds.serve("Cameras", "<Cameras><Camera><Id>c1</Id><Title>End zone</Title><URL>x</URL></Camera></Cameras>");
        feeds.serve("Highlights/g7", "<Highlights><UnavailableText>Inside only</UnavailableText><Section><Title>Q1</Title>"
                + "<Highlight><Id>r1</Id><Title>Goal</Title></Highlight></Section></Highlights>");
        HighlightActivity highlights = start(Links.open("yc://feature/HIGHLIGHTS?id=g7"));
        // The left segment leads to live video.
        highlights.findViewById(R.id.button_segmented_left).performClick();
        Intent live = shadowOf(highlights).getNextStartedActivity();
        assertEquals(FencedCameraSelectionActivity.class.getName(), live.getComponent().getClassName());

        FencedCameraSelectionActivity cameras = Robolectric.buildActivity(FencedCameraSelectionActivity.class, live).setup().get();
        // The camera screen's segment bar may not exist right after setup, so wait for the button
        // before reading it.
        FeedServerRule.waitUntil(() -> cameras.findViewById(R.id.button_segmented_left) != null);
        TextView liveSegment = cameras.findViewById(R.id.button_segmented_left);
        assertEquals("Live Video", liveSegment.getText().toString());
        assertTrue(liveSegment.isSelected());
        // The right segment leads back to highlights. The recorded intent is started through
        // start(Intent) below.
        cameras.findViewById(R.id.button_segmented_right).performClick();

        // Only the game's own feed is served: the highlights list shows only when the game came along.
        ListAdapter adapter = ((ListView) start(shadowOf(cameras).getNextStartedActivity()).findViewById(R.id.list)).getAdapter();
        assertEquals(2, adapter.getCount());
        // Row 1 holds the only served highlight, Goal.
        assertEquals("Goal", ((HighlightRow) adapter.getItem(1)).highlight.title);
    }
}
