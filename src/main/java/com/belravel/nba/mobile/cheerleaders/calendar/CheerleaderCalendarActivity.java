/*
 * Shows cheerleader calendar photos as a cover image followed by rows of two thumbnails, splits
 * them into pages of twenty with arrow buttons when there are more than twenty, and runs the
 * calendar subscription purchase prompts. Photos come either from intent extras in onCreate or
 * from XML in loadWithNode. populate then pages them and builds rows, recording each image view in
 * photoToView so that asynchronous ImageCache results reach the right view. Tapping a thumbnail
 * opens a slideshow of the current page, and the segmented title bar swaps to the gallery or
 * videos screen. Purchases go through SubscriptionManager, which calls back into
 * startBuyPageActivity and onPurchaseStateChanged.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.Activity;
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
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheerleaderCalendarActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface {

    /**
     * The same keys are forwarded to the gallery and videos screens in onClick.
     */
    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";

    public static boolean FEATURE_ENABLED = false;
    public static final int MAX_PREVIEW_COUNT = 3;
    private static final int PAGE_MAX_THUMB_COUNT = 20;

    /**
     * Product id that launchBuyDialog passes to requestPurchase; it is static because the buy flow
     * runs from static methods.
     */
    public static String SUBSCRIPTION_SKU;


    public static final String ALREADY_AUTHORIZED_MESSAGE = "You are already subscribed to this feature!";
    public static final String BILLING_NOT_SUPPORTED_MESSAGE = "Subscription services are currently not supported with your current configuration.  Ensure that you have at least version 3.0 of the Google Play Store app installed.";
    public static final String GENERIC_PROBLEM_MESSAGE = "There was a problem trying to initiate this purchase request.  Please try again later.";


    /**
     * Parameter types of Activity.startIntentSender, used by initCompatibilityLayer for its
     * reflective lookup.
     */
    private static final Class[] START_INTENT_SENDER_SIG = new Class[] { IntentSender.class, Intent.class, int.class, int.class, int.class };

    private View buyButton;
    private View infoButton;
    private View buttonLeft;
    private View buttonCenter;
    private View buttonRight;
    private Titlebar groupBar;
    private View pageLeft;
    private View pageRight;
    private ViewGroup rowsFrame;

    protected CheerleaderCalendarData galleryData;
    protected CheerleaderCalendarData calendarData;

    /**
     * Page numbers are one-based, and page_count stays 1 unless populate finds more than
     * PAGE_MAX_THUMB_COUNT photos.
     */
    private int page_count = 1;
    private int current_page = 1;
    private int gallery_photo_count;
    private boolean resizeThumbs = false;
    /**
     * Set the first time populate runs, so the automatic purchase prompt appears only once for
     * each activity instance.
     */
    private boolean prompted_user;

    /**
     * Maps each shown photo to the image view that should get its thumbnail, because the async
     * image result identifies its target only by the photo tag.
     */
    private Map<CheerleaderCalendarPhoto, ImageView> photoToView;
    private ArrayList<CheerleaderCalendarPhoto> showing_photos;
    /**
     * One list for each page, built by divvyUpPhotos and assigned only when paging applies.
     */
    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;
    private CropData thumbCrop;

    // the startIntentSender method, looked up reflectively
    private Method mStartIntentSender;

    // a set of parameters to be supplied to startIntentSender
    private Object[] mStartIntentSenderArgs = new Object[5];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();

        // Both extras are optional, and a missing or null extra leaves its field null.
        if (intent.hasExtra(EXTRA_GALLERY_DATA) && intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
            galleryData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_GALLERY_DATA));
        }
        if (intent.hasExtra(EXTRA_CALENDAR_DATA) && intent.getSerializableExtra(EXTRA_CALENDAR_DATA) != null) {
            // When this extra is present calendarData is set, so loadRequired returns false and
            // the XML path is not taken.
            calendarData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_CALENDAR_DATA));
            gallery_photo_count = calendarData.size();
        }


        // Registers this activity with SubscriptionManager as its BillingUserInterface.
        SubscriptionManager.setUserInterfaceListener(this);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The segmented control replaces the title: onClick ignores the left button, opens the
        // gallery from the center button and opens the videos from the right button.
        View view = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
        titlebar.setCenterView(view);

        buttonCenter = view.findViewById(R.id.button_segmented_center);
        buttonLeft = view.findViewById(R.id.button_segmented_left);
        buttonRight = view.findViewById(R.id.button_segmented_right);

        buttonLeft.setOnClickListener(this);
        buttonCenter.setOnClickListener(this);
        buttonRight.setOnClickListener(this);

    }


    @Override
    protected void populateViews()
    {
        setContentView(R.layout.cheerleader_calendar_activity);


        View sub_bar = findViewById(R.id.calendar_sub_bar);
        buyButton = sub_bar.findViewById(R.id.calendar_sub_bar_buy);
        buyButton.setOnClickListener(this);

        infoButton = sub_bar.findViewById(R.id.calendar_sub_bar_info);
        infoButton.setOnClickListener(this);

        groupBar = findViewById(R.id.cheerleader_calendar_group_bar);
        View arrows = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(arrows);
        groupBar.setBackgroundResource(R.drawable.titlebar);

        pageLeft = arrows.findViewById(R.id.titlebar_arrows_left);
        // Both arrows start hidden, and populate shows them only when there is more than one page.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = arrows.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

        rowsFrame = findViewById(R.id.calendar_thumbs_frame);

        photoToView = new HashMap<>();


    }

    @Override
    protected boolean loadRequired()
    {
        // Loading is skipped when calendar data arrived through the intent.
        return calendarData == null;
    }
    @Override
    protected int getLoadingPath(){
        return R.string.LOADING_PATH_CHEERLEADER_CALENDAR;
    }


    @Override
    protected void loadWithNode(Node xml)
    {
        // Builds the photo list from the loaded XML and records its size, which populate uses for
        // paging.
        calendarData = new CheerleaderCalendarData(xml);
        gallery_photo_count = calendarData.size();
        DLog.v("Calendar photo count: "+gallery_photo_count);
    }

    /**
     * Paging only applies when gallery_photo_count, which is set in onCreate or loadWithNode, is above 20.
     * Otherwise every photo goes on one page.
     */
    @Override
    protected void populate()
    {
        if(gallery_photo_count > PAGE_MAX_THUMB_COUNT)
        {
            // This is ceiling division: 45 photos give 45 / 20 = 2 with remainder 5, so 3 pages.
            int pages = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
            if (gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
                pages++;
            }
            page_count = pages;
            photos_for_page = divvyUpPhotos(calendarData, page_count, PAGE_MAX_THUMB_COUNT);
            // current_page is one-based, so the list index is one less.
            showing_photos = photos_for_page.get(current_page - 1);
            setGroupTitle();
        }
        else
        {
            // With a single page the whole calendar list is shown, and photos_for_page stays
            // unset.
            showing_photos = calendarData;
        }

        populateRows(showing_photos);


        if(page_count > 1)
        {
            groupBar.setVisibility(View.VISIBLE);
            pageLeft.setVisibility(View.VISIBLE);
            pageRight.setVisibility(View.VISIBLE);
            // Listeners are attached only here, so the arrows never act when there is a single
            // page.
            pageLeft.setOnClickListener(this);
            pageRight.setOnClickListener(this);
        }

        else
        {
            groupBar.setVisibility(View.GONE);
        }

        setGroupTitle();
        if(prompted_user==false)
        {
            prompted_user = true;
            // Prompts once with the Already Subscribed popup suppressed, so subscribers see
            // nothing and other users get the buy dialog or the not-supported notice.
            onBuyButtonPressed(this, false);
        }
    }

    private void populateRows(ArrayList<CheerleaderCalendarPhoto> photos)
    {

        // Clears the previous page's rows before the new rows are added.
        rowsFrame.removeAllViews();

        if(photos.size() > 0)
        {
            // The first photo is the cover and gets a row of its own.
            View cover = getCoverRow(photos.get(0), photoToView);
            rowsFrame.addView(cover);
        }
        // The remaining photos go two to a row starting at index 1: six photos give cover 0, then
        // rows (1,2), (3,4) and (5).
        for(int i=1; i<photos.size(); i+=2)
        {
            rowsFrame.addView(getThumbsRow(photos, i, photoToView));
        }
    }

    private View getCoverRow(CheerleaderCalendarPhoto photo, Map<CheerleaderCalendarPhoto, ImageView> photoToView)
    {
        View coverRow = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
        ImageView coverView = (ImageView) coverRow.findViewById(R.id.calendar_cover_image);
        // A cached bitmap is applied at once. Otherwise the fetch starts with the photo as tag,
        // and onImageRetreived fills the view later.
        if(ImageCache.containsImageForUrl(photo.thumbUrl)) {
            Bitmap thumb = ImageCache.cachedImageForUrl(photo.thumbUrl);
            format.formatImageView(coverView, thumb);
        }
        else
            ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
        // The map entry routes the async image to this view, and the view tag tells onClick which
        // photo was tapped.
        photoToView.put(photo, coverView);
        coverView.setTag(photo);
        coverView.setOnClickListener(this);
        return coverRow;
    }

    private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> photos, int row_start, Map<CheerleaderCalendarPhoto, ImageView> photoToView)
    {
        View row = inflate.inflate(R.layout.cheerleader_calendar_row, null);
        int[] imageIds = new int[] {R.id.calendar_image_left, R.id.calendar_image_right};
        for(int i=0; i<imageIds.length; i++)
        {
            int id = imageIds[i];
            int photo_index = row_start + i;
            // With an odd count the right slot of the last row gets no photo, no tag and no click
            // listener.
            if(photo_index < photos.size())
            {
                CheerleaderCalendarPhoto photo = photos.get(photo_index);
                ImageView view = row.findViewById(id);
                if(ImageCache.containsImageForUrl(photo.thumbUrl))
                {
                    Bitmap thumb = ImageCache.cachedImageForUrl(photo.thumbUrl);
                    format.formatImageView(view, thumb);
                }
                else
                    ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);

                photoToView.put(photo, view);
                view.setTag(photo);
                view.setOnClickListener(this);
            }
        }
        return row;
    }

    private void setGroupTitle()
    {
        // Shows, for example, "Group 2 of 3".
        groupBar.setCenterTitle("Group " + current_page + " of " + page_count);
    }

    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> photos,int page_count, int size)
    {
        // Each page fills until i reaches a multiple of size: 45 photos with size 20 give indices
        // 0 to 19, 20 to 39 and 40 to 44. If page_count is larger than needed, the extra pages are
        // empty lists.
        ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page = new ArrayList<>(page_count);
        int i=0;
        for(int j=0; j<page_count; j++)
        {
            ArrayList<CheerleaderCalendarPhoto> page_photos = new ArrayList<>(size);
            while(i < photos.size())
            {
                CheerleaderCalendarPhoto photo = photos.get(i);
                page_photos.add(photo);
                i++;
                if(i % size == 0)
                    break;
            }
            photos_for_page.add(page_photos);
        }

            return photos_for_page;
    }

    @Override
    public void onClick(View view)
    {

        // The checks run in order: segmented buttons, page arrows, subscription buttons, then any
        // view tagged with a photo. Anything else goes to the superclass.
        if(view.equals(buttonLeft))
        {
                //do nothing
        }
        else if (view.equals(buttonCenter))
        {
            // Whichever data sets are present are forwarded under the same extra keys that
            // onCreate reads.
            Intent intent = new Intent(this, CheerleaderCalendarGalleryActivity.class);
            if(galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if(calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if (view.equals(buttonRight))
        {
            Intent intent = new Intent(this, CheerleaderCalendarVideosActivity.class);
            if(galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if(calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if(view.equals(pageLeft))
        {
            // These bounds checks keep current_page within 1 to page_count before the page
            // changes.
            if(current_page == 1)
                return;
            decrementPage();
        }
        else if(view.equals(pageRight))
        {
            if(current_page == page_count)
                return;
            incrementPage();
        }
        else if (view.equals(buyButton))
        {
            onBuyButtonPressed(this);
        }
        else if (view.equals(infoButton))
        {
            launchInfoPage(this);
        }
        else if(view.getTag() instanceof CheerleaderCalendarPhoto)
        {
            CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) view.getTag();
            Intent intent = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
            // Only the current page is passed, so the start index is the photo's position within
            // that page.
            intent.putExtra("Photo slideshow activity extra photos", showing_photos);
            intent.putExtra("photo slideshow activity extra title", "Cheerleaders");
            intent.putExtra("phto slidehow activity extra start index", showing_photos.indexOf(photo));
            intent.putExtra("photo slideshow activity extra date", "");
            intent.putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.CALENDAR.name());

            super.startActivity(intent);
        }
        else
        {
            super.onClick(view);
        }

    }

    /**
     * Static so other screens can call it. It starts WebActivity with the cheerleaders title and
     * the calendar info analytics key.
     */
    public static void launchInfoPage(Activity context)
    {
        Intent extras = new Intent(context, WebActivity.class);
        extras.putExtra("YinzMenuActivity title param", "CHEERLEADERS");
        extras.putExtra("YinzMenuActivity url param", "https://calendar-info.example/");
        extras.putExtra("YinzMenuActivity major res param",context.getResources().getString( R.string.analytics_res_major_cheer_calendar_info));
        extras.putExtra("YinzMenuActivity minor res param", "");
        context.startActivity(extras);
    }

    public static void onBuyButtonPressed(final Activity activity)
    {
        onBuyButtonPressed(activity, true);
    }
    /**
     * If the user is not authorized, shows the buy dialog when billing is supported and a
     * not-supported popup otherwise. If the user is authorized, shows the Already Subscribed popup
     * only when show_already_subscribed is true.
     */
    public static void onBuyButtonPressed(final  Activity activity, boolean show_already_subscribed)
    {
        if(!SubscriptionManager.isSubscriptionAuthorized())
        {
            if(!SubscriptionManager.isSubscriptionBillingSupported())
            {
                Popup.popup(activity, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
            }
            else
                launchBuyDialog(activity);
        }
        else
        {
            if(show_already_subscribed)
                Popup.popup(activity, "Already Subscribed", ALREADY_AUTHORIZED_MESSAGE);
        }
    }

    /**
     * Confirmation popup whose Purchase action requests the subscription, while the Free Preview
     * action runs nothing.
     */
    private static void launchBuyDialog(final Activity activity)
    {
        Popup.actionPopup(activity, "Not Purchased", "Purchase this feature for $1.99?",
                new Runnable() {
                    @Override
                    public void run() {
                        // Requests SUBSCRIPTION_SKU as a subs purchase. On failure it checks
                        // billing support again to choose between the not-supported message and
                        // the generic message.
                        boolean success = SubscriptionManager.requestPurchase(activity, SUBSCRIPTION_SKU, "subs", null);
                        if (success == false) {
                            if (!SubscriptionManager.isSubscriptionBillingSupported())
                                Popup.popup(activity, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
                            else // generic message
                                Popup.popup(activity, "Problem with Purchase", GENERIC_PROBLEM_MESSAGE);
                        }
                    }
                }, "Purchase", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, "Free Preview");
    }

    @Override
    public synchronized void onImageRetreived(String url, Bitmap thumb, Object tag) {
        CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) tag;
        if(photoToView.containsKey(photo))
        {
            format.formatImageView(photoToView.get(photo), thumb);
        }
    }
    /**
     * Called only from onClick after the bounds check, and photos_for_page exists there because
     * the arrows get listeners only when paging applies.
     */
    private void decrementPage()
    {
        current_page--;
        showing_photos = photos_for_page.get(current_page -1);
        // When called from onClick this is already on the UI thread, so runOnUiThread runs the
        // rebuild immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_photos);
                setGroupTitle();
            }
        });
    }

    /**
     * Mirrors decrementPage, moving one page forward.
     */
    private void incrementPage()
    {
        current_page++;
        showing_photos = photos_for_page.get(current_page - 1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_photos);
                setGroupTitle();
            }
        });
    }




    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_cheer_calendar;
    }


    /**
     * Looks up startIntentSender on this class, and either failure leaves mStartIntentSender null.
     */
    private void initCompatibilityLayer() {
        try {
            mStartIntentSender = getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);

        } catch (SecurityException e) {
            mStartIntentSender = null;
        } catch (NoSuchMethodException e) {
            // just continue
            mStartIntentSender = null;
        }
    }

    @Override
    public void startBuyPageActivity(PendingIntent intent, Intent extras) {
        try
        {
            intent.send(this, 0, extras);
        } catch (PendingIntent.CanceledException e) {

            DLog.e("ERROR starting activity for in app purchase", e);
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
        if(purchaseState == Consts.PurchaseState.PURCHASED) {
            Popup.popup(this, "Purchase Successful", "You have successfully purchased the calendar subscription.");
        }
        else if (purchaseState == Consts.PurchaseState.CANCELED) {
            Popup.popup(this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
        }
        else if (purchaseState == Consts.PurchaseState.REFUNDED) {
            Popup.popup(this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
        }
        else if (purchaseState == Consts.PurchaseState.EXPIRED) {
            Popup.popup(this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
        }
        // any other state -- do nothing
    }
}
