/*
 * Robolectric tests for the cheerleader calendar, gallery, videos and slideshow screens. Each feed
 * test registers XML with the rule before building the activity, waits for the thumbnail container
 * to fill, then checks row counts, popup titles and started intents. photos builds the Calendar or
 * Gallery feed, and latestPopupTitle reads the newest AlertDialog. The slideshow test needs no
 * server: it parses the XML itself and passes the data in intent extras.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The cheerleader calendar, its gallery, videos and slideshow on their feeds. Billing can't be had
 * (its stand-in answers unpaid): past the first three photos and videos everything stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class CheerleaderCalendarScreensTest {

    /**
     * Owns the server the screens load from; a feed must be served before setup, because setup
     * starts the load.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Builds a feed of count Photo entries with ids c1 to cN; photos(2), for example, gives ids c1
     * and c2 with thumbs at /t/1.png and /t/2.png.
     */
    private String photos(int count) {
        StringBuilder feed = new StringBuilder("<Calendar>");
        for (int i = 1; i <= count; i++) {
            // URLs are resolved against the running server, so image loads go to the same server
            // as the feed.
            feed.append("<Photo><Id>c").append(i).append("</Id><ThumbUrl>").append(feeds.server.url("/t/" + i + ".png"))
                    .append("</ThumbUrl><ImageUrl>").append(feeds.server.url("/i/" + i + ".png")).append("</ImageUrl></Photo>");
        }
        return feed.append("</Calendar>").toString();
    }

    /**
     * Returns null when no AlertDialog has been shown, so a test can assert that a click raised no
     * popup.
     */
    private static String latestPopupTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void theCalendarShowsItsCoverAndPhotoRowsAndOffersNoPurchaseWithoutBilling() throws Exception {
        // Four photos: one cover, then two rows of thumbnails, as the assertion below counts.
        feeds.serve("Cheerleaders/Calendar", photos(4));
        CheerleaderCalendarActivity activity = Robolectric.buildActivity(CheerleaderCalendarActivity.class,
                Links.open("yc://feature/CHEERLEADER_CALENDAR")).setup().get();
        ViewGroup rows = activity.findViewById(R.id.calendar_thumbs_frame);
        // Rows are added only after the feed arrives off the main thread, so asserting straight
        // after setup would see an empty container.
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);

        // the cover, then photos 2-3 and 4 two a row
        assertEquals(3, rows.getChildCount());
        // This popup is already showing after setup with no click, so the screen raises it on its
        // own when opened.
        assertEquals("Subscriptions Not Supported", latestPopupTitle());

        // Row 1 holds photos 2 and 3, so its right image is the third photo, at zero-based index 2
        // in the slideshow.
        ImageView third = rows.getChildAt(1).findViewById(R.id.calendar_image_right);
        third.performClick();
        Intent slideshow = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheerleaderCalendarSlideshowActivity.class.getName(), slideshow.getComponent().getClassName());
        // The extra key must match the activity's key character for character; the default of -1
        // makes a missing extra fail the check.
        assertEquals(2, slideshow.getIntExtra("phto slidehow activity extra start index", -1));
    }

    @Test
    public void theGalleryShowsThePhotosThreeARow() throws Exception {
        // Five photos at three a row give rows of 3 and 2, so two rows.
        feeds.serve("Cheerleaders/Gallery", photos(5));
        CheerleaderCalendarGalleryActivity activity = Robolectric.buildActivity(CheerleaderCalendarGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheerleaderCalendarGalleryActivity.class)).setup().get();
        ViewGroup rows = activity.findViewById(R.id.calendar_gallery_thumbs_frame);
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);
        // A sixth photo would still give two rows; a seventh would add a third.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void videosPastTheThirdStayLockedWithoutASubscription() throws Exception {
        // One Group titled Calendar holding four VIDEO items, v1 to v4, each pointing at an mp4
        // path on the server.
        StringBuilder feed = new StringBuilder("<Media><Group Title=\"Calendar\">");
        for (int i = 1; i <= 4; i++) {
            feed.append("<Item><Id>v").append(i).append("</Id><Type>VIDEO</Type><Title>Shoot ").append(i)
                    .append("</Title><Url>").append(feeds.server.url("/v/" + i + ".mp4")).append("</Url></Item>");
        }
        feeds.serve("Cheerleaders/Media", feed.append("</Group></Media>").toString());
        CheerleaderCalendarVideosActivity activity = Robolectric.buildActivity(CheerleaderCalendarVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheerleaderCalendarVideosActivity.class)).setup().get();
        ViewGroup rows = activity.findViewById(R.id.calendar_video_thumbs_frame);
        FeedServerRule.waitUntil(() -> rows.getChildCount() > 0);
        // One row per video, locked or not.
        assertEquals(4, rows.getChildCount());

        // The fourth video, at index 3, is the first one past the three that play without a
        // subscription.
        rows.getChildAt(3).findViewById(R.id.calendar_cover_image).performClick();
        assertEquals("Not Authorized", latestPopupTitle());
        // A locked video starts no player activity; it only shows the popup.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Clears the recorded latest dialog, so the check below sees only a dialog raised by the
        // next click.
        ShadowAlertDialog.reset();
        rows.getChildAt(0).findViewById(R.id.calendar_cover_image).performClick();
        // The first video is free, so tapping it raises no popup.
        assertEquals(null, latestPopupTitle());
    }

    @Test
    public void theSlideshowLocksThePagesPastTheThird() throws Exception {
        // The data is parsed straight from the XML, so the slideshow gets its photos from the
        // intent and not from a server.
        CheerleaderCalendarData data = new CheerleaderCalendarData(NodeFactory.nodeFromString(photos(5)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheerleaderCalendarSlideshowActivity.class)
                .putExtra("Photo slideshow activity extra photos", data)
                .putExtra("phto slidehow activity extra start index", 0)
                .putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.CALENDAR.name());
        // The pages come from the intent data during setup, so no wait is needed.
        CheerleaderCalendarSlideshowActivity activity = Robolectric.buildActivity(CheerleaderCalendarSlideshowActivity.class, intent).setup().get();
        HorizontalFlingerLayout pages = activity.findViewById(R.id.calendar_slideshow_frame);

        // One page for each of the five photos, locked pages included.
        assertEquals(5, pages.getChildCount());
        for (int i = 0; i < 5; i++) {
            // A locked page has no slideshow image view: pages 0 to 2 have one, and pages 3 and 4
            // do not.
            boolean locked = pages.getChildAt(i).findViewById(R.id.calendar_slideshow_image) == null;
            assertEquals("page " + i, i >= 3, locked);
        }
    }
}
