/*
 * Shows a paged grid of calendar gallery thumbnails, three per row and at most 27 per page, and
 * opens a slideshow of the current page when a thumbnail is tapped. Gallery data comes either from
 * the launching intent or from the loader's parsed node. populate then splits it into pages and
 * builds rows, and the arrow handlers swap the shown page. Thumbnails missing from ImageCache are
 * fetched asynchronously; onImageRetreived finds the target view through the shared photoToView
 * map. The segmented title buttons, buy and info buttons hand off to sibling calendar activities
 * or billing.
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
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the image-cache callback for thumbnails and as the billing user interface while it is
 * registered with SubscriptionManager.
 */
public class CheerleaderCalendarGalleryActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface  {

	/**
	 * 27 thumbnails fill nine rows of three.
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 27;
	
	/**
	 * Both keys are also read back by this class and written onto the intents for the sibling
	 * calendar and video activities, so the data travels between the three screens.
	 */
	public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data", EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
	
	private View buttonLeft, buttonCenter, buttonRight;
	private View buyButton, infoButton;
	private View pageLeft, pageRight;


	private Titlebar groupBar;
	private ViewGroup rowsFrame;
	
	//Photo that branch out to gallery
	protected CheerleaderCalendarData galleryData;
	/**
	 * Never displayed here; only passed on when switching to the calendar or video activity.
	 */
	protected CheerleaderCalendarData calendarData;

	private CropData thumbCrop;
	/**
	 * Filled as rows are built, so a late-arriving bitmap can be matched back to the ImageView
	 * showing its photo.
	 */
	private Map<CheerleaderCalendarPhoto,ImageView> photoToView;
	/**
	 * Either the whole gallery list or one page of it; the slideshow receives exactly this list.
	 */
	private ArrayList<CheerleaderCalendarPhoto> showing_photos;
	
	private int gallery_photo_count;
	/**
	 * Both are 1-based, and current_page indexes photos_for_page as current_page-1.
	 */
	private int page_count = 1, current_page = 1;
	private boolean resizeThumbs = false;

	/**
	 * Only built when there are more than 27 photos; the page arrows that read it are wired up
	 * only in that case.
	 */
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are parsed before super.onCreate, and loadRequired asks for a network load
		// only when no gallery list arrived here.
		Intent data = getIntent();

		if(data.hasExtra(EXTRA_GALLERY_DATA) && data.getSerializableExtra(EXTRA_GALLERY_DATA) != null){
			galleryData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) data.getSerializableExtra(EXTRA_GALLERY_DATA));
		}
		if(data.hasExtra(EXTRA_CALENDAR_DATA) && data.getSerializableExtra(EXTRA_CALENDAR_DATA) != null){
			calendarData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) data.getSerializableExtra(EXTRA_CALENDAR_DATA));
		}
		
		SubscriptionManager.setUserInterfaceListener(this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		// The center segment stands for this gallery screen, which is why it starts selected and
		// its click does nothing.
		View titlebar_mid_items = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
		titlebar.setCenterView(titlebar_mid_items);
		
		buttonCenter = titlebar_mid_items.findViewById(R.id.button_segmented_center);
		buttonLeft = titlebar_mid_items.findViewById(R.id.button_segmented_left);
		buttonRight = titlebar_mid_items.findViewById(R.id.button_segmented_right);
		
		buttonLeft.setOnClickListener(this);
		buttonCenter.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		
		// set center button active
		buttonCenter.setSelected(true);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_calendar_gallery_activity);
		
		View calendar_subbar = findViewById(R.id.calendar_sub_bar); 
		buyButton = calendar_subbar.findViewById(R.id.calendar_sub_bar_buy);
		buyButton.setOnClickListener(this);

		infoButton = calendar_subbar.findViewById(R.id.calendar_sub_bar_info);
		infoButton.setOnClickListener(this);

		groupBar = (Titlebar)findViewById(R.id.cheerleader_calendar_group_bar);
		
		View split_arrows = inflate.inflate(R.layout.titlebar_split_arrows, null);
		groupBar.setLeftView(split_arrows);
		groupBar.setBackgroundResource(R.drawable.titlebar);
		
		pageLeft = split_arrows.findViewById(R.id.titlebar_arrows_left);
		// The arrows stay hidden until populate knows there is more than one page.
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = split_arrows.findViewById(R.id.titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
		
		rowsFrame = (ViewGroup)findViewById(R.id.calendar_gallery_thumbs_frame);
		
		photoToView = new HashMap<CheerleaderCalendarPhoto, ImageView>();
		
		
	}

	@Override
	protected boolean loadRequired() {
		return this.galleryData == null;
	}

	@Override
	protected void loadWithNode(Node n) {
		this.galleryData = new CheerleaderCalendarData(n);
		// Paging in populate depends on this count. populate sets it again, so gallery data that
		// arrives through the intent is paged as well.
		this.gallery_photo_count = this.galleryData.size();
		DLog.v("Calendar photo count: " + gallery_photo_count);
	}

	@Override
	protected void populate() {
		
		// Example: 60 photos give 60/27 = 2 with remainder 6, so page_count becomes 3, with pages
		// of 27, 27 and 6. With exactly 27 or fewer, the else branch shows the full list and
		// page_count stays 1.
		this.gallery_photo_count = this.galleryData.size();
		if(this.gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
			int page_count = this.gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if(this.gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0){
				page_count++;
			}
			
			this.page_count = page_count;
			
			this.photos_for_page = divvyUpPhotos(this.galleryData, page_count, PAGE_MAX_THUMB_COUNT); 
			this.showing_photos = this.photos_for_page.get(current_page-1);
			
			setGroupTitle();
		}else{
			this.showing_photos = this.galleryData;
		}
		
		// Rows are rebuilt from scratch each time, so calling populate again replaces the grid
		// rather than appending.
		populateRows(this.showing_photos);
		
		if(this.page_count > 1){
			groupBar.setVisibility(View.VISIBLE);		
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);
			
			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
			
		}else{
			groupBar.setVisibility(View.GONE);
		}
		
		// The title is set even with one page, but then the group bar is gone and it is not seen.
		setGroupTitle();
	}
	
	private void populateRows(ArrayList<CheerleaderCalendarPhoto> photos){
		rowsFrame.removeAllViews();
		// Steps by three because each row holds three thumbnails; 7 photos give rows starting at
		// 0, 3 and 6.
		for(int i = 0; i < photos.size(); i += 3){
			View row = getThumbsRow(photos,  i, photoToView);
			rowsFrame.addView(row);
		}
	}

	private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> photos, int offset, Map<CheerleaderCalendarPhoto, ImageView> photosToView){

		View retval = inflate.inflate(R.layout.cheerleader_calendar_gallery_row, null);
		
		int[] ids = {R.id.calendar_image_left,R.id.calendar_image_center,R.id.calendar_image_right};

		for(int i = 0; i < ids.length; i++) {
			int id = ids[i];
			// Slots past the end of the list are left untouched, so a final row may have one or
			// two filled images.
			if(offset+i < photos.size()) {
				CheerleaderCalendarPhoto photo = photos.get(offset+i);
				ImageView imageView = (ImageView)retval.findViewById(id);
				// A cached bitmap is drawn at once; otherwise the photo itself is passed as the
				// callback token so onImageRetreived can find this view later.
				if( ImageCache.containsImageForUrl(photo.thumbUrl) ) {
					Bitmap b = ImageCache.cachedImageForUrl(photo.thumbUrl);
					format.formatImageView(imageView, b);
				} else {
					ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
				}

				photosToView.put(photo, imageView);
				
				// The tag is how onClick recognises a thumbnail and recovers its photo.
				imageView.setTag(photo);
				imageView.setOnClickListener(this);
			}
		}

		return retval;
	}

	
	
	private void setGroupTitle() {
		groupBar.setCenterTitle("Group " + this.current_page + " of " + this.page_count);
	}
	
	// splits the photos into consecutive pages of at most max_thumb_on_page each
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> netPhotos, int page_count, int max_thumb_on_page){
		// Breaks whenever net_index reaches a multiple of the page size, so pages are consecutive
		// slices of the input and only the last can be short.
		ArrayList<ArrayList<CheerleaderCalendarPhoto>> photoSets = new ArrayList<ArrayList<CheerleaderCalendarPhoto>>(page_count);

		int net_index = 0;
		for(int i = 0; i < page_count; i++){
			ArrayList<CheerleaderCalendarPhoto> pagePhotos = new ArrayList<CheerleaderCalendarPhoto>(max_thumb_on_page);
			while(net_index < netPhotos.size()){
				CheerleaderCalendarPhoto photo = netPhotos.get(net_index);
				pagePhotos.add(photo);
				net_index++;
				// Checked after incrementing, so with 27 per page the break happens after the
				// 27th, 54th, ... photo.
				if((net_index) % max_thumb_on_page == 0){
					break;
				}
			}

			photoSets.add(pagePhotos);
		}

		return photoSets;
	}

	@Override
	public void onClick(View v) {
		
		if(v.equals(buttonLeft)){
			Intent calendar_activity = new Intent(this, CheerleaderCalendarActivity.class);
			// Passing both lists lets the target screen skip reloading the gallery.
			if(this.galleryData != null)calendar_activity.putExtra(EXTRA_GALLERY_DATA, this.galleryData);
			if(this.calendarData != null)calendar_activity.putExtra(EXTRA_CALENDAR_DATA, this.calendarData);
			
			NavigationManager.replaceTopActivity(this, calendar_activity);
		}else if (v.equals(buttonCenter)){
			//nothing
		}else if (v.equals(buttonRight)){
			Intent calendar_activity = new Intent(this, CheerleaderCalendarVideosActivity.class);
			if(this.galleryData != null)calendar_activity.putExtra(EXTRA_GALLERY_DATA, this.galleryData);
			if(this.calendarData != null)calendar_activity.putExtra(EXTRA_CALENDAR_DATA, this.calendarData);
			
			NavigationManager.replaceTopActivity(this, calendar_activity);
		}else if (v.equals(pageLeft)){
			// Bounds checks keep current_page within 1..page_count so photos_for_page.get never
			// goes out of range.
			if(this.current_page == 1)return;
			decrementPage();
		}else if (v.equals(pageRight)){
			if(this.current_page == this.page_count)return;
			incrementPage();
		}else if (v.equals(buyButton)) {
			CheerleaderCalendarActivity.onBuyButtonPressed(this);
		}else if (v.equals(infoButton)) {
			CheerleaderCalendarActivity.launchInfoPage(this);
		}else if (v.getTag() instanceof CheerleaderCalendarPhoto) {
			CheerleaderCalendarPhoto clicked = (CheerleaderCalendarPhoto) v.getTag();

			Intent i = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
			i.putExtra("Photo slideshow activity extra photos", this.showing_photos);
			i.putExtra("photo slideshow activity extra title", "Cheerleaders");
			// The start index is the clicked photo's position within the current page's list, not
			// within the whole gallery.
			i.putExtra("phto slidehow activity extra start index", this.showing_photos.indexOf(clicked));
			i.putExtra("photo slideshow activity extra date", "");
			i.putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.GALLERY.name());
			super.startActivity(i);
		}else {
			super.onClick(v);
		}
		
		
	}

	@Override
	public synchronized void onImageRetreived(String url, Bitmap obj, Object callback) {
		CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto)callback;
		if(this.photoToView.containsKey(photo)) {
			ImageView imageView = this.photoToView.get(photo);
			format.formatImageView(imageView, obj);
		}
	}

	private void decrementPage(){
		this.current_page--;
		// State is updated first, then the rebuild is queued on the UI thread, and the runnable
		// reads showing_photos when it runs.
		this.showing_photos = this.photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();					
			}



		});
	}

	private void incrementPage(){
		this.current_page++;
		this.showing_photos = this.photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();							
			}



		});
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_gallery;
	}
	
	
	@Override
	public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
		try {
			// Starts the billing flow from the pending intent's sender; if sending fails the user
			// gets a popup instead of a crash.
			startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Popup.popup(this, "Problem Launching Billing Page", "There was a problem launching the Google Play billing page"
					+ " for this subscription offering.  Please try again later.");
			e.printStackTrace();
		}
	}

	@Override
	public void onPurchaseStateChanged(Consts.PurchaseState state) {
		// Each final purchase state shows a matching popup; any other state is ignored.
		switch (state) {
		case PURCHASED:
			Popup.popup(CheerleaderCalendarGalleryActivity.this, "Purchase Successful", "You have successfully purchased the" +
					" calendar subscription.");
			break;
		case CANCELED:
			Popup.popup(CheerleaderCalendarGalleryActivity.this, "Purchase Cancelled", "You have canceled the calendar subscription" +
					" purchase and will not be charged.");
			break;
		case REFUNDED:
			Popup.popup(CheerleaderCalendarGalleryActivity.this, "Purchase Refunded", "Your calendar subscription purchase was" +
					" recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
			break;
		case EXPIRED:
			Popup.popup(CheerleaderCalendarGalleryActivity.this, "Purchase Expired", "Your calendar subscription has expired and" +
					" you have opted out of renewal.  You can repurchase the subscription at any time.");
			break;
		default:
			break;
		}		
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

}
