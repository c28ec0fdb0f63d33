/*
 * Starts the thumbnail grid activity with the gallery-type, path and id extras against a gallery
 * feed served by the test's mock server. It checks the header texts, the share button and the
 * slideshow launch on a tap. setUp registers the feed before each test. start() builds the
 * activity, waits for the grid adapter to fill, then measures and lays out the RecyclerView so
 * that child views exist to read and click. Both tests go through start(), so the feed has to be
 * served before it runs.
 */
package com.belravel.nba.mobile.media.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The photo grid on a gallery feed served by mockwebserver, started with the extras GalleryResolver gives it. */
@RunWith(RobolectricTestRunner.class)
public class RedesignPhotoGridThumbsActivityTest {

    /**
     * JUnit applies this rule around each test, so the mock server it holds is in place before
     * setUp serves the gallery feed.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() {
        // The served path is the path extra plus the id extra that start() sends. The image URLs
        // point back at the same server, so the slideshow intent carries them unchanged. The
        // datetime view is expected to join Date and Time with " at ".
        feeds.serve("Media/Gallery/12", "<Gallery><Title>Training camp</Title><Description>Day one</Description><Date>Aug 1, 2026</Date>"
                + "<Time>9:00 AM</Time><Social><Text>Look</Text><URL>http://127.0.0.1/g/12</URL></Social><Photos>"
                + "<Photo><Id>p1</Id><Caption>First</Caption><ImageUrl>" + feeds.server.url("/1.png") + "</ImageUrl></Photo>"
                + "<Photo><Id>p2</Id><Caption>Second</Caption><ImageUrl>" + feeds.server.url("/2.png") + "</ImageUrl></Photo>"
                + "</Photos></Gallery>");
    }

    private RedesignPhotoGridThumbsActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedesignPhotoGridThumbsActivity.class);
        // These keys have to match the constants the activity reads. A misspelt key would leave
        // the extra unread, and the feed would not be found.
        intent.putExtra("Photo thumbs activity extra gallery type", "MEDIA");
        intent.putExtra("YinzMenuActivity path param", "Media/Gallery/");
        intent.putExtra("YinzMenuActivity id param", "12");
        // setup() drives create, start and resume. The grid fills later, which is why the wait
        // below is needed.
        RedesignPhotoGridThumbsActivity activity = Robolectric.buildActivity(RedesignPhotoGridThumbsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.thumbs_recycler_view);
        // Polls until the adapter has items. Without this wait, the checks would run against an
        // empty grid.
        FeedServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // An explicit exact measure of 1000 by 2000, then layout, makes the RecyclerView bind its
        // visible children. getChildAt(1) in the tap test depends on that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    @Test
    public void showsTheGalleryOfTheFeed() throws Exception {
        RedesignPhotoGridThumbsActivity activity = start();
        assertEquals("Training camp", ((TextView) activity.findViewById(R.id.gallery_title)).getText().toString());
        assertEquals("Day one", ((TextView) activity.findViewById(R.id.gallery_description)).getText().toString());
        assertEquals("Aug 1, 2026 at 9:00 AM", ((TextView) activity.findViewById(R.id.gallery_datetime)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.thumbs_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_share).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTapOpensTheSlideshowAtThatPhoto() throws Exception {
        RedesignPhotoGridThumbsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.thumbs_recycler_view);
        // Child 1 is the second thumbnail, so the slideshow is expected to open at index 1.
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSlideshowActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail this check instead of passing as 0.
        assertEquals(1, next.getIntExtra("phto slidehow activity extra start index", -1));
        // The whole photo list travels with the intent, not only the tapped photo. It has two
        // entries, and the second is built from /2.png.
        ArrayList<SlideshowPhoto> photos = (ArrayList<SlideshowPhoto>) next.getSerializableExtra("Photo slideshow activity extra photos");
        assertEquals(2, photos.size());
        assertTrue(photos.get(1).imageUrl.endsWith("/2.png"));
    }
}
