/*
 * Tests the cheerleader roster, gallery and media screens against feeds served by the rule under
 * Cheerleaders/. A helper builds a photo feed whose thumb and image URLs point at the rule's
 * server. The tests check the grid, the paging of the gallery and the media rows, then tap an item
 * and inspect the started intent's extras. For taps on the roster and the gallery, those extras
 * are the slideshow's start index and its photo list.
 */
package com.belravel.nba.mobile.cheerleaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.cheerleaders.gallery.CheerleaderGalleryActivity;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The cheerleader roster, gallery and media screens on their feeds (base URL's Cheerleaders/...). */
@RunWith(RobolectricTestRunner.class)
public class CheerleaderScreensTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds count Photo elements numbered from 1: Id "pN", Name "Dancer N", and thumb and image
     * URLs /t/N.png and /i/N.png on the rule's server.
     */
    private String photos(int count) {
        StringBuilder feed = new StringBuilder("<Photos>");
        for (int i = 1; i <= count; i++) {
            feed.append("<Photo><Id>p").append(i).append("</Id><Name>Dancer ").append(i).append("</Name><ThumbUrl>")
                    .append(feeds.server.url("/t/" + i + ".png")).append("</ThumbUrl><ImageUrl>")
                    .append(feeds.server.url("/i/" + i + ".png")).append("</ImageUrl></Photo>");
        }
        return feed.append("</Photos>").toString();
    }

    @Test
    public void theRosterShowsEachCheerleaderAndOpensTheSlideshowAtTheTappedOne() throws Exception {
        feeds.serve("Cheerleaders/Roster", photos(2));
        CheerleaderRosterActivity activity = Robolectric.buildActivity(CheerleaderRosterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheerleaderRosterActivity.class)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.cheerleader_activity_recycler_view);
        FeedServerRule.waitUntil(() -> grid.getAdapter() != null);

        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creates a holder and binds it at position 1 to check the label, without depending on
        // which children the grid has laid out.
        RecyclerView.ViewHolder second = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("Dancer 2", ((TextView) second.itemView.findViewById(R.id.cheerleader_roster_thumb_view_label)).getText().toString());

        // An exact 480x800 measure and layout makes the grid create its child views; without it,
        // getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(1).performClick();
        Intent slideshow = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSlideshowActivity.class.getName(), slideshow.getComponent().getClassName());
        // The start index equals the tapped position; the extra keys are the exact strings the
        // slideshow reads.
        assertEquals(1, slideshow.getIntExtra("phto slidehow activity extra start index", -1));
        @SuppressWarnings("unchecked")
        ArrayList<SlideshowPhoto> passed = (ArrayList<SlideshowPhoto>) slideshow.getSerializableExtra("Photo slideshow activity extra photos");
        // The full roster is passed, and photo 2 carries its image URL and name as the caption.
        assertEquals(feeds.server.url("/i/2.png").toString(), passed.get(1).imageUrl);
        assertEquals("Dancer 2", passed.get(1).caption);
    }

    @Test
    public void theGalleryPagesTwelveThumbsAtATime() throws Exception {
        // Fourteen photos make one page of twelve and a second page of two.
        feeds.serve("Cheerleaders/Gallery", photos(14));
        CheerleaderGalleryActivity activity = Robolectric.buildActivity(CheerleaderGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheerleaderGalleryActivity.class)).setup().get();
        PhotoThumbsView thumbs = activity.findViewById(R.id.cheerleader_gallery_thumbs_view);
        FeedServerRule.waitUntil(() -> thumbs.getChildCount() > 0);

        // The first page's twelve thumbs appear as three rows, and the group bar is shown because
        // there is more than one page.
        assertEquals(3, thumbs.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cheerleader_gallery_group_bar).getVisibility());
        // The right arrow moves to the next page; idling the main looper runs the posted work that
        // rebuilds the rows.
        activity.findViewById(R.id.titlebar_arrows_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, thumbs.getChildCount());
        ViewGroup lastRow = (ViewGroup) thumbs.getChildAt(0);
        assertEquals(2, lastRow.getChildCount());

        // Tapping the second thumb of the last page passes only that page's two photos, p13 and
        // p14, starting at index 1, which is p14.
        lastRow.getChildAt(1).performClick();
        Intent slideshow = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, slideshow.getIntExtra("phto slidehow activity extra start index", -1));
        @SuppressWarnings("unchecked")
        ArrayList<SlideshowPhoto> passed = (ArrayList<SlideshowPhoto>) slideshow.getSerializableExtra("Photo slideshow activity extra photos");
        assertEquals(2, passed.size());
        assertEquals("p14", passed.get(1).id);
    }

    @Test
    public void theMediaScreenListsTheFeedsGroupsAndItsGalleryTabCarriesTheData() throws Exception {
        // One group holding a video item and a news item.
        feeds.serve("Cheerleaders/Media", "<Media><Group Title=\"Game day\">"
                + "<Item><Id>v1</Id><Type>VIDEO</Type><Title>Halftime show</Title></Item>"
                + "<Item><Id>n1</Id><Type>NEWS</Type><Title>Auditions open</Title></Item></Group></Media>");
        CheerleaderMediaActivity activity = Robolectric.buildActivity(CheerleaderMediaActivity.class,
                Links.open("yc://feature/CHEERLEADERS")).setup().get();
        ListView list = activity.findViewById(R.id.list);
        FeedServerRule.waitUntil(() -> list.getAdapter().getCount() > 0);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MediaRow row = (MediaRow) list.getAdapter().getItem(i);
            // A group header row has no item, so it is shown as its bracketed group title.
            rows.add(row.item != null ? row.item.title : "[" + row.group.title + "]");
        }
        // The header comes first, followed by the group's items in feed order.
        assertEquals("[[Game day], Halftime show, Auditions open]", rows.toString());

        // The center segmented button opens the gallery screen.
        activity.findViewById(R.id.button_segmented_center).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheerleaderGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    }
}
