/*
 * Loads a list of calendar videos, shows one thumbnail row per video, and splits the list into
 * groups of at most fifty rows with arrow buttons to move between groups. loadWithNode fills
 * videoData and gallery_photo_count, and populate reads both to work out the number of groups and
 * build the rows. Thumbnails come from ImageCache right away when cached, or later through
 * onImageRetreived, which uses videoToView to find the right ImageView. A segmented title bar
 * switches to the two sibling calendar screens and passes along the serialized data. Videos after
 * the first three only play when SubscriptionManager reports an authorized subscription.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity for the cheerleader calendar
 * Shows the calendar video list, split into groups of thumbnails
 *
 */

public class CheerleaderCalendarVideosActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface{

    /**
     * Intent keys used both to read incoming data in onCreate and to pass the same data on in
     * onClick.
     */
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";
    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
    /**
     * Both are built from the incoming intent and handed on unchanged when the user switches
     * segments.
     */
    protected CheerleaderCalendarData galleryData;
    protected CheerleaderCalendarData calendarData;
    /**
     * Full video list in load order, or null until loadWithNode runs, which is what loadRequired
     * checks; an item's index here decides whether it is free or locked.
     */
    protected ArrayList<MediaItem> videoData;

    private static final int PAGE_MAX_THUMB_COUNT = 50;

    /**
     * Stays 1 unless there are more than PAGE_MAX_THUMB_COUNT videos.
     */
    private int page_count = 1;
    private int gallery_photo_count;
    /**
     * Only built when there is more than one group; the arrow handlers read it, and they only get
     * click listeners in that case.
     */
    private ArrayList<ArrayList<MediaItem>> items_for_page;
    private ArrayList<MediaItem> showing_items;
    /**
     * One-based group number, so list lookups use current_page - 1.
     */
    private int current_page = 1;

    /**
     * Lets the asynchronous image callback find the ImageView for the MediaItem token it gets
     * back.
     */
    private Map<MediaItem, ImageView> videoToView;

    private CropData thumbCrop;
    private boolean resizeThumbs = false;

    private View buttonLeft;
    private View buttonCenter;
    private View buttonRight;

    private View buyButton, infoButton;

    private Titlebar groupBar;
    private View pageLeft, pageRight;
    private ViewGroup rowsFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //check if any gallery or calendar data came in and if so, deserialize
        Intent in = getIntent();
        // Each extra is checked for presence and for a non-null value before the raw ArrayList is
        // wrapped.
        if ( in.hasExtra(EXTRA_GALLERY_DATA) && in.getSerializableExtra(EXTRA_GALLERY_DATA) != null )
            galleryData = new CheerleaderCalendarData((ArrayList) in.getSerializableExtra(EXTRA_GALLERY_DATA));

        if ( in.hasExtra(EXTRA_CALENDAR_DATA) && in.getSerializableExtra(EXTRA_CALENDAR_DATA) != null )
            calendarData = new CheerleaderCalendarData((ArrayList) in.getSerializableExtra(EXTRA_CALENDAR_DATA));

        // Registered before super.onCreate so billing callbacks reach this screen.
        SubscriptionManager.setUserInterfaceListener(this);

        super.onCreate(savedInstanceState);
    }

    protected void populateTitlebar() {

        super.populateTitlebar();

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Replaces the plain title with a three-part segmented control.
        View centerBar = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
        titlebar.setCenterView(centerBar);

        buttonCenter = centerBar.findViewById(R.id.button_segmented_center);
        buttonLeft = centerBar.findViewById(R.id.button_segmented_left);
        buttonRight = centerBar.findViewById(R.id.button_segmented_right);
        buttonLeft.setOnClickListener(this);
        buttonCenter.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        // The right segment is this video screen, so it starts selected.
        buttonRight.setSelected(true);

    }

    protected void populateViews() {
        setContentView(R.layout.cheerleader_calendar_videos_activity);

        final View subbar = findViewById(R.id.calendar_sub_bar);
        buyButton = subbar.findViewById(R.id.calendar_sub_bar_buy);
        buyButton.setOnClickListener(this);
        infoButton = subbar.findViewById(R.id.calendar_sub_bar_info);
        infoButton.setOnClickListener(this);

        groupBar = (Titlebar) findViewById(R.id.cheerleader_calendar_group_bar);
        final View arrowsView = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(arrowsView);
        groupBar.setBackgroundResource(R.drawable.titlebar);

        pageLeft = arrowsView.findViewById(R.id.titlebar_arrows_left);
        // Both arrows stay hidden until populate finds more than one group.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = arrowsView.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

        this.rowsFrame = (ViewGroup) findViewById(R.id.calendar_video_thumbs_frame);

        videoToView = new HashMap<MediaItem, ImageView>();

    }

    @Override
    protected boolean loadRequired() {
        return (videoData == null);
    }

    @Override
    protected void loadWithNode(final Node root) {

        // Only the first list in MediaData is used, and an empty one stands in when there are
        // none, so videoData is never null after loading.
        final MediaData mData = new MediaData(root);

        if ( mData.size() > 0 )
            videoData = (ArrayList<MediaItem>) mData.get(0);
        else
            videoData = new ArrayList<MediaItem>();


        gallery_photo_count = videoData.size();

        DLog.v("Calendar VIDEO count: " + gallery_photo_count);
    }


    protected void populate() {

        // Rounds up the number of groups: 120 videos gives 120 / 50 = 2 with 20 left over, so 3
        // groups; 100 gives exactly 2; 50 or fewer is not over the limit, so all videos show in a
        // single group.
        if ( gallery_photo_count > PAGE_MAX_THUMB_COUNT ) {
            int countVar = gallery_photo_count / PAGE_MAX_THUMB_COUNT;

            if ( gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0 )
                countVar += 1;

            page_count = countVar;

            items_for_page = divvyUpPhotos(videoData, page_count, PAGE_MAX_THUMB_COUNT );
            // current_page is kept, so a refresh reopens the group that was showing.
            showing_items = items_for_page.get(current_page - 1);


            setGroupTitle();
        }
        else
			showing_items = videoData;

        populateRows(showing_items);

        // The arrow listeners are only attached here, which keeps decrementPage and incrementPage
        // from running without items_for_page.
        if ( page_count > 1 ) {
            groupBar.setVisibility(View.VISIBLE);
            pageLeft.setVisibility(View.VISIBLE);
            pageRight.setVisibility(View.VISIBLE);
            pageLeft.setOnClickListener(this);
            pageRight.setOnClickListener(this);
        }
        else {
            //hide the titlebar
            groupBar.setVisibility(View.GONE);
        }

        // Runs even when the bar is hidden, so the title is correct if it is shown later.
        setGroupTitle();
    }

    /**
     * Put the given videos into the thumbnail frame, one row per video
     * @param videos_for_month
     */

    private void populateRows(final ArrayList<MediaItem> videos_for_month) {

        // Clears the old rows first, so switching groups replaces the thumbnails instead of adding
        // to them.
        rowsFrame.removeAllViews();

        for(int i = 0 ; i < videos_for_month.size(); i++ )
            rowsFrame.addView( getThumbRow(videos_for_month.get(i), videoToView) );
    }

    /**
     * Build the row for a single video thumbnail
     */
    private View getThumbRow(final MediaItem videoItem, final Map<MediaItem,ImageView> videoMap) {

        final View rowView = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
        final ImageView thumbView= (ImageView)rowView.findViewById(R.id.calendar_cover_image);

        // A cached image is drawn now; otherwise the item is passed as the token so
        // onImageRetreived can find its view.
        if( ImageCache.containsImageForUrl(videoItem.featureImageUrl)) {
            Bitmap thumb = ImageCache.cachedImageForUrl(videoItem.featureImageUrl);

            //feature images for cheerleaders should have additional formatting done

            format.formatImageView(thumbView, thumb);
            // Only the cached path gets this extra step; the callback path only formats the image.
            LogoFactory.antiAliasLogo(thumbView);
        }
        else
            ImageCache.retreiveImage(mainHandler,videoItem.featureImageUrl, this, videoItem);

        // The map entry and tag are set for both paths; the tag is how onClick tells thumbnail
        // taps from button taps.
        videoMap.put(videoItem, thumbView);
        thumbView.setTag(videoItem);
        thumbView.setOnClickListener(this);

        return rowView;
    }

    /**
     * Helper method to update the current group photo title
     */
    private void setGroupTitle() {
        groupBar.setCenterTitle("Group " + current_page + " of " + page_count);
    }

    /**
     * Take gallery videoItems and split into smaller groups
     * No group should be larger than maxCount
     *
     * @param videoItems
     * @param group_count
     * @param maxCount
     */
    private ArrayList<ArrayList<MediaItem>> divvyUpPhotos(final ArrayList<MediaItem> videoItems, final int group_count, final int maxCount) {
        // Indices run across the whole list, so each group stops once currentIndex reaches a
        // multiple of maxCount: with 120 items, 3 groups and 50 max, the groups hold 0–49, 50–99
        // and 100–119, and the last one ends when the list runs out.
        final ArrayList<ArrayList<MediaItem>> divided_photos = new ArrayList<ArrayList<MediaItem>>(group_count);

        int currentIndex = 0;
        for( int i = 0; i < group_count; i++ ) {

            final ArrayList<MediaItem> group = new ArrayList<MediaItem>(maxCount);

            while(currentIndex < videoItems.size() ) {
                group.add(videoItems.get(currentIndex));
                currentIndex++;

                if (currentIndex % maxCount == 0 )
                    break;
            }

            divided_photos.add(group);
        }

        return divided_photos;
    }


    public void onClick(final android.view.View view) {
        // View.equals is identity, so each branch matches one specific view.
        if (view.equals(this.buttonLeft)) {

            Intent photoIntent = new Intent(this, CheerleaderCalendarActivity.class);

            if ( galleryData != null )
                photoIntent.putExtra(EXTRA_GALLERY_DATA, galleryData);

            if ( calendarData != null )
                photoIntent.putExtra(EXTRA_CALENDAR_DATA, calendarData);

            // Swaps this screen for the photo calendar screen, passing whichever data sets are
            // present.
            NavigationManager.replaceTopActivity(this, photoIntent);
        }
        else if (view.equals(this.buttonCenter)) {

            Intent photoIntent = new Intent(this, CheerleaderCalendarGalleryActivity.class);

            if ( galleryData != null )
                photoIntent.putExtra(EXTRA_GALLERY_DATA, galleryData);

            if ( calendarData != null )
                photoIntent.putExtra(EXTRA_CALENDAR_DATA, calendarData);

            NavigationManager.replaceTopActivity(this, photoIntent);
        }
        else if (view.equals(this.buttonRight)) {
			//do nothing as we're already here
        }
        else if ( view.equals(this.pageLeft) ) {
            // Stays on the first group instead of going below 1.
            if ( current_page == 1 )
                return;
            else
                decrementPage();
        }
        else if ( view.equals(this.pageRight) ) {
            // Stays on the last group instead of going past page_count.
            if ( current_page == page_count )
                return;
            else
                incrementPage();
        }
        else if ( view.equals(this.buyButton)) {
            // Buying and the info page are handled by shared static helpers on
            // CheerleaderCalendarActivity.
            CheerleaderCalendarActivity.onBuyButtonPressed(this);
        }
        else if ( view.equals(this.infoButton)) {
            //launch info page
            CheerleaderCalendarActivity.launchInfoPage(this);
        }
        else if ( view.getTag() instanceof MediaItem) {

            // The tag was set in getThumbRow, so this is the MediaItem shown in the tapped row.
            final MediaItem item = (MediaItem) view.getTag();

            if ( item == null )
                return;

            //determine index of the MediaItem from the original array - not the showing_items array
            final int itemIndex = videoData.indexOf(item);

            // The index comes from videoData, not the current group, so locking depends on
            // position in the whole list.
            if ( itemIndex == -1 )
                return;
            else {
                // Indices 0 to 2 play for everyone; the fourth video, index 3, and later ones need
                // an authorized subscription.
                if ( itemIndex >= 3 && !SubscriptionManager.isSubscriptionAuthorized()) {
                    Popup.popup(this, "Not Authorized", "To view this video you must purchase this calendar.");
                }
                else {
                    // Plays the video and tags it with this app's video analytics string.
                    MediaActivity.playMediaItem(this, item, getResources().getString(R.string.analytics_res_major_video_vod));
                }
            }
        }
        else {
            super.onClick(view);
        }

    }

    /**
     * The token is the MediaItem given to ImageCache.retreiveImage; the image is only applied if
     * that item still has an entry in videoToView.
     */
    @Override
    public synchronized void onImageRetreived(String url, Bitmap bitmap, Object token) {

        MediaItem item = (MediaItem) token;

        if ( videoToView.containsKey(item)) {
            final ImageView view = (ImageView) videoToView.get(item);
            format.formatImageView(view, bitmap);
        }
    }


    /**
     * Show the previous group of videos
     */
    private void decrementPage() {
        // No bounds check here; onClick stops at group 1 before calling this.
        current_page -= 1;
        showing_items = items_for_page.get(current_page - 1);
        // The rows are rebuilt on the UI thread after the group index has changed.
        runOnUiThread(new Runnable() {
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }

        });
    }

    /**
     * Show the next group of videos
     */
    private void incrementPage() {
        // No bounds check here; onClick stops at page_count before calling this.
        current_page += 1;
        showing_items = items_for_page.get(current_page - 1);
        runOnUiThread(new Runnable() {
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }

        });

    }

    /**
     * SUBSCRIPTION CODE
     */
    public void startBuyPageActivity(final PendingIntent pendingIntent, final Intent intent) {
        // Starts the billing flow from the PendingIntent; if it cannot be sent, a popup tells the
        // user.
        try {

            startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);

        } catch (final IntentSender.SendIntentException e) {
            Popup.popup(this,"Problem Launching Billing Page","There was a problem launching the Google Play billing page for this subscription offering.  Please try again later.");
            e.printStackTrace();
        }
    }

    public void onPurchaseStateChanged(final Consts.PurchaseState state) {
        // Each listed state shows its own popup; any other state shows nothing.
        switch (state) {
            case PURCHASED:
                Popup.popup(this,"Purchase Successful", "You have successfully purchased the calendar subscription.");
                break;
            case CANCELED:
                Popup.popup(this,"Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
                break;
            case REFUNDED:
                Popup.popup(this,"Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
                break;
            case EXPIRED:
                Popup.popup(this,"Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
                break;
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Analytics key for this screen.
        return R.string.analytics_res_major_cheerleader_media;
    }

    @Override
    protected int getLoadingPath() {
        // Resource that LoadingActivity uses as the loading path for the video data.
        return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
    }

    @Override
    protected boolean usesRefreshButton() {
        // Tells LoadingActivity that this screen shows a refresh button.
        return true;
    }
}
