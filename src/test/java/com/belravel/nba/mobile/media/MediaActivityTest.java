/*
 * Drives the media screen under Robolectric against a feed the rule serves, then reads its list
 * and filter bar back. setUp serves a default feed of two groups and three filter buttons; a test
 * may serve another body at the same path before calling start, which launches the activity from
 * its link and blocks until the list adapter holds rows. rows flattens the adapter into one string
 * per row, so a whole list compares in a single assertion. Filter clicks change what the same
 * ListView holds, so each assertion reads the list again after its click.
 */
package com.belravel.nba.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The media screen opened by its link (MediaResolver), on the media feed served by mockwebserver: its groups and items, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and server,
     * and paths served in one test do not carry into the next.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // A static flag, set before any activity is built so a value left by an earlier test does
        // not change how this screen is set up.
        Config.cardsHomeActivity = false;
        // Five rows in all: two group headers and three items, with the only audio item under
        // Today, which is what the filter test below depends on.
        feeds.serve("Media/Long", "<Media><Buttons><Button><Type>L</Type></Button><Button><Type>N</Type></Button><Button><Type>A</Type></Button></Buttons>"
                + "<Group Title=\"Today\"><Item><Id>n1</Id><Type>NEWS</Type><Title>Camp opens</Title></Item>"
                + "<Item><Id>a1</Id><Type>AUDIO</Type><Title>The podcast</Title></Item></Group>"
                + "<Group Title=\"Yesterday\"><Item><Id>n2</Id><Type>NEWS</Type><Title>Roster set</Title></Item></Group></Media>");
    }

    private MediaActivity start() throws Exception {
        // its link without a title: the screen's default title
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, Links.open("yc://feature/MEDIA?path=Media/Long")).setup().get();
        // The list is looked up before waiting because the wait's condition reads its adapter.
        ListView list = activity.findViewById(R.id.media_listview);
        // The feed loads asynchronously, so start returns only once the adapter exists and has a
        // row; on an empty feed the single NO_MEDIA row satisfies this too.
        FeedServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return activity;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MediaRow row = (MediaRow) list.getAdapter().getItem(i);
            // An item row gives its title, a header row its group title in brackets, and any other
            // row (such as NO_MEDIA) a dash.
            rows.add(row.item != null ? row.item.title : row.group != null ? "[" + row.group.title + "]" : "-");
        }
        return rows;
    }

    @Test
    public void listsTheFeedsGroupsAndItems() throws Exception {
        MediaActivity activity = start();
        ListView list = activity.findViewById(R.id.media_listview);
        assertEquals("Media", activity.getTitlebar().getTitleView().getText().toString());
        assertEquals("[[Today], Camp opens, The podcast, [Yesterday], Roster set]", rows(list).toString());
        // One child view per Button element in the feed: L, N and A give three.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.media_filter_button_frame)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_filter_bar_group).getVisibility());
    }

    @Test
    public void aFilterButtonShowsOnlyItsKindUnderTheGroupsThatHoldIt() throws Exception {
        MediaActivity activity = start();
        LinearLayout buttons = activity.findViewById(R.id.media_filter_button_frame);
        // Child 2 is the third button, type A: only the podcast remains, and the Yesterday header
        // disappears because its group holds no such item.
        buttons.getChildAt(2).performClick();
        ListView list = activity.findViewById(R.id.media_listview);
        assertEquals("[[Today], The podcast]", rows(list).toString());
        // Child 1, type N, brings back both news items, each under its own header, and drops the
        // audio item.
        buttons.getChildAt(1).performClick();
        assertEquals("[[Today], Camp opens, [Yesterday], Roster set]", rows(list).toString());
    }

    @Test
    public void anEmptyFeedShowsTheNoMediaRowAndNoFilterBar() throws Exception {
        // Replaces the setUp body before start, so the screen reads an empty Media element.
        feeds.serve("Media/Long", "<Media/>");
        MediaActivity activity = start();
        ListView list = activity.findViewById(R.id.media_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(MediaRow.Type.NO_MEDIA, ((MediaRow) list.getAdapter().getItem(0)).type);
        assertEquals(View.GONE, activity.findViewById(R.id.media_filter_bar_group).getVisibility());
    }

    @Test
    public void aMultipleItemIsListedUnderEveryKindWithItsGroupAndNewsStoriesLinkInFeedOrder() throws Exception {
        // Four buttons here, and a MULTIPLE item takes the audio item's place under Today.
        feeds.serve("Media/Long", "<Media><Buttons><Button><Type>L</Type></Button><Button><Type>N</Type></Button><Button><Type>A</Type></Button>"
                + "<Button><Type>G</Type></Button></Buttons>"
                + "<Group Title=\"Today\"><Item><Id>n1</Id><Type>NEWS</Type><Title>Camp opens</Title></Item>"
                + "<Item><Id>m1</Id><Type>MULTIPLE</Type><Title>Season pack</Title></Item></Group>"
                + "<Group Title=\"Yesterday\"><Item><Id>n2</Id><Type>NEWS</Type><Title>Roster set</Title></Item></Group></Media>");
        MediaActivity activity = start();
        LinearLayout buttons = activity.findViewById(R.id.media_filter_button_frame);
        ListView list = activity.findViewById(R.id.media_listview);
        // The A button and the G button below both list the MULTIPLE item, so it appears under
        // every kind.
        buttons.getChildAt(2).performClick();
        assertEquals("[[Today], Season pack]", rows(list).toString());
        buttons.getChildAt(3).performClick();
        assertEquals("[[Today], Season pack]", rows(list).toString());
        buttons.getChildAt(1).performClick();
        // Under N it sits between the two news items, in feed order.
        assertEquals("[[Today], Camp opens, Season pack, [Yesterday], Roster set]", rows(list).toString());
        // the story screen steps through the news: each story's next is the one before it in the feed
        com.belravel.common.android.model.MediaItem camp = ((MediaRow) list.getAdapter().getItem(1)).item;
        // Rows 1 and 4 are the two news items; they link to each other across the group boundary
        // and past the MULTIPLE item between them.
        com.belravel.common.android.model.MediaItem roster = ((MediaRow) list.getAdapter().getItem(4)).item;
        assertEquals(camp, roster.nextItem);
        assertEquals(roster, camp.prevItem);
    }

    @Test
    public void theLiveMediaLinkShowsTheMediaAndLiveSwitchOnLive() throws Exception {
        // The live link reads Media/Live rather than the setUp path, so it is served separately.
        feeds.serve("Media/Live", "<Media><Group Title=\"Now\"><Item><Id>v1</Id><Type>VIDEO</Type><Title>Live: kickoff</Title></Item></Group></Media>");
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, Links.open("yc://feature/LIVE_MEDIA?IncludeLiveMedia=true")).setup().get();
        // Waits for the segmented switch to be created rather than for list rows.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.media_titlebar_seg_l) != null);

        // With IncludeLiveMedia=true the right segment starts selected and the left one does not.
        assertFalse(activity.findViewById(R.id.media_titlebar_seg_l).isSelected());
        assertTrue(activity.findViewById(R.id.media_titlebar_seg_r).isSelected());
    }
}
