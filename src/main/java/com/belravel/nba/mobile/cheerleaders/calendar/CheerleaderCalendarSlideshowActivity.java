/*
 * Shows a horizontally flung slideshow of cheerleader calendar photos passed in the launching
 * intent, one page per photo, and loads images only near the selected page. Each page change, and
 * the first selection in populateViews, goes through onSelectedChildChanged to
 * updateScrollingPhotos, which asks ImageCache for images; onImageRetreived then finds the
 * ImageView registered under that URL in imageViews and fits the bitmap into it. The type extra
 * picks slideUrl for CALENDAR and imageUrl otherwise, in each of the three places a URL is chosen.
 * Pages past the third, the detail view and downloads need an authorized subscription. Downloads
 * go through a confirm popup, WallpaperCache and a worker thread that writes a JPEG to external
 * storage, while the share methods build intents from the selected photo's social text and URL.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.SizeChangeListener;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.ImageSaver;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.DownloadWebActivity;
import com.belravel.xfl.league.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as flinger listener, image cache callback, click handler for both the page button and the
 * titlebar download button, share target and size listener; titlebar, inflate, mainHandler,
 * shareDialog and the spinner helpers are not declared here and come from the base class.
 */
public class CheerleaderCalendarSlideshowActivity extends LandscapeEligibleActivity implements 
		FlingerListener, 
		ImageCache.ImageCacheListener, 
		View.OnClickListener,
		Shareable, 
		ImageSaver, 
		SizeChangeListener {

	/**
	 * Selects which URL of a photo is displayed: CALENDAR uses slideUrl, while GALLERY and,
	 * through the default branch, any other value use imageUrl.
	 */
	public static enum CalendarSlideshowType {
		GALLERY, CALENDAR
	};

	private static final long LOAD_TIMEOUT = 30000; //wait 30 seconds for image to load before timeout
	/**
	 * onCreate reads the type, photos, title, date and start index keys; EXTRA_SLIDESHOW_TYPE must
	 * hold an exact constant name such as "CALENDAR".
	 */
	public static final String EXTRA_PLAYER_ID = "photo slideshow activity extra player id";
    public static final String EXTRA_GALLERY_ID = "photo slideshow activity extra gallery id";
    public static final String EXTRA_TITLE = "photo slideshow activity extra title";
    public static final String EXTRA_START_INDEX = "phto slidehow activity extra start index";
    public static final String EXTRA_SLIDESHOW_TYPE = "photo slideshow activity extra slideshow type";
    public static final String EXTRA_DATE = "photo slideshow activity extra date";
    public static final String EXTRA_PHOTOS = "Photo slideshow activity extra photos";
    private static final int PHOTO_RANGE = 2; //keep selected +/- range images in bitmap map
	/**
	 * Photos in page order; populateViews sets each photo's counter to its list position, which
	 * the paging, subscription gate and range checks compare against.
	 */
	private ArrayList<CheerleaderCalendarPhoto> photos;
	
	private String title;
	private String date;
	private int startingIndex;
	/**
	 * Page currently shown, set by onSelectedChildChanged and used to pick the photo for clicks,
	 * shares and the timeout check.
	 */
	private int selectedIndex;
	private int windowWidth;
	private int windowHeight;
	private HorizontalFlingerLayout frame;
	private View button;
	private View dlButton;

	/**
	 * Maps each image URL, overlays included, to the view that shows it; only pages that pass the
	 * subscription gate are registered, and a repeated URL keeps the view of the later photo.
	 */
	private Map<String, ImageView> imageViews;
	/**
	 * Bitmaps delivered to onImageRetreived, keyed by the same URL strings as imageViews.
	 */
	private Map<String, Bitmap> bitmaps;	
	
	private CalendarSlideshowType type;
	
	/* CANNED */
	private static boolean CANNED_SLIDESHOW = true;
	/**
	 * Matched in onActivityResult so that only a completed tweet is counted.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	private Timer spinner_timer;
	private SpinnerTimerTask timer_task;
	/**
	 * Lets the timer task reach this activity; its run method executes on the Timer's thread and
	 * must post UI work through runOnUiThread.
	 */
	private Activity self;
	
	//shows a timeout popup if the targeted index is still selected
	public class SpinnerTimerTask extends TimerTask
	{
		public int index = -1; //index that was selected when the timer started
		
		public void run()
		{
			self.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Example: a task created for index 4 fires while page 5 is shown; 4 != 5, so
					// no popup appears. The default of -1 never equals a list position.
					if(index == selectedIndex)
					{
						Popup.popup(self, "Image Load Timeout", "" +
								"The image failed to load.  " +
								"Try pressing refresh or go back and reload the gallery.");
					}
				}
			});
		}
	}

	/***************************************************************************
	 * COMMON
	 *  
	 **************************************************************************/
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//
		// load slideshow data
		Intent intent = getIntent();
		// valueOf throws when the extra is missing or not an exact constant name, so every caller
		// must pass the type.
		type = CalendarSlideshowType.valueOf(intent.getStringExtra(EXTRA_SLIDESHOW_TYPE));
		// Only the intent is read here, never the saved bundle.
		photos = (ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_PHOTOS);
		
		title = intent.getStringExtra(EXTRA_TITLE);
		date = intent.getStringExtra(EXTRA_DATE);
		// Defaults to 0 when absent; onSaveInstanceState writes the current page back into this
		// intent so this read can return it.
		startingIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);

		// Must run before onResume and onPause, which call getInstance.
		CookieSyncManager.createInstance(this);
		
		self = this;
		
		// Everything populateViews reads, such as photos, type and startingIndex, is assigned
		// above before the base onCreate runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_PHOTOS, photos);
		outState.putString(EXTRA_TITLE, title);
		
		// make sure that the index we've scrolled to is the one we return to
		outState.putSerializable(EXTRA_START_INDEX, selectedIndex);
		// Since onCreate reads the start index only from the intent, the index is also stored
		// there and not only in the bundle.
		getIntent().putExtra(EXTRA_START_INDEX, selectedIndex);
		
		super.onSaveInstanceState(outState);
	}
	
    /** Start cookie syncing while visible, stop it on pause */
    @Override
    protected void onResume() {
    	// Sync runs only between resume and pause, while the activity is in the foreground.
    	CookieSyncManager.getInstance().startSync();
    	
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	CookieSyncManager.getInstance().stopSync();
    	
    	super.onPause();
    }
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		titlebar.setCenterTitle("CHEERLEADERS");
		
		// The returned view is kept so onClick can tell this download button apart from the page
		// button.
		dlButton = titlebar.setRightIconButton(R.drawable.icon_downloads, this, BaseConfig.RESOURCE_VERSION);
		dlButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_cheerleader_download));
		dlButton.setOnClickListener(this);
	}
	
	@Override
	protected void populateViews() {
		
		setContentView(R.layout.cheerleader_calendar_slideshow_activity);
		
		button = this.findViewById(R.id.calendar_slideshow_button);
		button.setOnClickListener(this);
		
		// A static hook, so only one activity gets size changes at a time; onDestroy clears it
		// only if it still points here.
		HorizontalFlingerLayout.sizeChangeListener = this;
		
    	frame = (HorizontalFlingerLayout) this.findViewById(R.id.calendar_slideshow_frame);
    	frame.setFlingerListener(this);
		
		
		// The display width sets the minimum width of each page, and both the minimum and maximum
		// width of its image views, so each page is one screen wide.
		final WindowManager winmgr = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		final Display disp = winmgr.getDefaultDisplay();
		final int width = disp.getWidth();
		
		imageViews = new HashMap<String, ImageView>();
		bitmaps = new HashMap<String, Bitmap>();
		
		DLog.v("Given " + photos.size() + " photo objects for this gallery");
		
		int counter = 0;
		
		// The counter restarts at 0 on each call, so counters always equal list positions.
		for (final CheerleaderCalendarPhoto photo : photos)
		{
			photo.counter = counter++;
			
			PhotoFrame page;

			// past the first three pages (index 3 and up) without a subscription
			// show the prompt to pay, all others just have the image
			if(photo.counter >= 3 && !SubscriptionManager.isSubscriptionAuthorized())
			{
				// Gated page: nothing is put into imageViews for it, so any image that arrives for
				// this photo finds no view.
				page = (PhotoFrame) inflate.inflate(R.layout.cheerleader_calendar_slideshow_view_unauthorized, 
						null);
				page.setMinimumWidth(width);
			}
			else
			{			
				page = (PhotoFrame) inflate.inflate(R.layout.cheerleader_calendar_slideshow_view, null);
				
				final ImageView overlay = (ImageView) page.findViewById(R.id.calendar_slideshow_overlay);
				final ImageView background = (ImageView) page.findViewById(R.id.calendar_slideshow_image);
				
		        overlay.setMinimumWidth(width);
		        overlay.setMaxWidth(width);
		        background.setMinimumWidth(width);
		        background.setMaxWidth(width);
		        page.setMinimumWidth(width);
		        
				String imageUrl;
				
				switch (type)
				{
				case CALENDAR:
					imageUrl = photo.slideUrl;
					break;
				case GALLERY:
				default:
					imageUrl = photo.imageUrl;
					break;
				}
			
				// Registering the view under its URL is how onImageRetreived later finds where an
				// image belongs.
				imageViews.put(imageUrl, background);
				
				// overlayUrl must not be null; an empty string means the photo has no overlay and
				// leaves the overlay view unregistered.
				if (photo.overlayUrl.length() > 0)
				{
					imageViews.put(photo.overlayUrl, overlay);
				}
			}
			frame.addView(page);
		}
		
		// The first selection is applied by calling onSelectedChildChanged directly rather than
		// waiting for a flinger callback.
		this.frame.setStartIndex(startingIndex);
		
		onSelectedChildChanged(startingIndex);
	}
	
	/** Wait a certain amount of time and then fail showing the spinner */
	private void initiateSpinner(long time, int index)
	{
		//cancel any previous timers
		if(timer_task != null)
		{
			// Cancelling the previous task keeps an earlier page's timeout from firing.
			killSpinner();
			timer_task = null;
		}
		
		//setup a new timer
		postShowSpinner();
		// The task fires once after the given delay; LOAD_TIMEOUT's 30000 ms would give 30
		// seconds.
		spinner_timer = new Timer();
		timer_task = new SpinnerTimerTask();
		timer_task.index = index; //the index upon which we're concerned about changes	
		spinner_timer.schedule(timer_task, time);
	}
	
	/** this will kill any showing spinner */
	private void killSpinner()
	{
		// No task exists if no spinner was ever started; the spinner is hidden in either case.
		if(timer_task != null)
		{
			timer_task.cancel();
		}
		postHideSpinner();
	}
	
	/***************************************************************************
	 * EXTERNAL EVENT HANDLERS
	 *  
	 **************************************************************************/
	@Override
	public void onSelectedChildChanged(int selectedChildIndex) {
		// Called by the flinger on each page change and once from populateViews with the start
		// index.
		selectedIndex = selectedChildIndex;

		updateScrollingPhotos(selectedIndex);
	}
	
	private void updateScrollingPhotos(int centerIndex)
	{
		recycleDistantBitmaps(centerIndex);
		
		// Requests only counters strictly between centerIndex-3 and centerIndex+3, the same
		// two-page reach as PHOTO_RANGE; for a center of 5 that is counters 3 through 7.
		for (CheerleaderCalendarPhoto photo : photos)
		{				
			String imageUrl;
			
			switch (type)
			{
			case CALENDAR:
				imageUrl = photo.slideUrl;
				break;
			case GALLERY:
			default:
				imageUrl = photo.imageUrl;
				break;
			}
			
			// only load immediately nearby images
			if(photo.counter > (centerIndex - 3) && photo.counter < (centerIndex + 3))
			{
				// do not load next page if not authorized
				if(photo.counter >= 3 && !SubscriptionManager.isSubscriptionAuthorized())
				{
					// Same gate as populateViews: gated pages have no registered view, so no
					// request is made for them.
					continue;
				}
				
				// The photo goes along as callbackData so onImageRetreived can tell which photo
				// and which of its URLs arrived.
				ImageCache.retreiveImage(mainHandler, imageUrl, this, photo);
				
				if (photo.overlayUrl.length() > 0)
				{
					ImageCache.retreiveImage(mainHandler, photo.overlayUrl, this, photo);
				}

			}
		}
	}
	
	private void recycleAllBitmaps()
	{
		for (final CheerleaderCalendarPhoto photo : photos)
		{
			Bitmap im = bitmaps.get(photo);
			if (im != null)
			{
				bitmaps.remove(photo);
				im.recycle();
				DLog.v("Recycing slideshow bitmap");
			}
		}
	}
	
	private void recycleDistantBitmaps(int centerIndex)
	{
		for (final CheerleaderCalendarPhoto photo : photos)
		{
			Bitmap im = bitmaps.get(photo);
			if (im != null)
			{
				// Keeps counters within centerIndex plus or minus PHOTO_RANGE; for a center of 5,
				// counters 3 through 7 are kept.
				if (photo.counter < (centerIndex - PHOTO_RANGE) || photo.counter > (centerIndex + PHOTO_RANGE))
				{
					bitmaps.remove(photo);
					im.recycle();
					DLog.v("Recycing slideshow bitmap");
				}
			}
		}
	}
	
	@Override
	public void onChildCountChanged(int currentCount, int modifiedIndex) {
		
	}

	@Override
	public void onFlingerClicked() {
		DLog.v("CAlling on click form onFLignerClicked()");
		// A tap on the flinger is handled as a tap on the page button, so it passes through the
		// same subscription check.
		this.onClick(button);
	}
	
	@Override
	public synchronized void onImageRetreived(String imageUrl, Bitmap queryImage, Object callbackData) {
		
		CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) callbackData;
		String url = null;
		
		switch (type)
		{
		case CALENDAR:
			url = photo.slideUrl;
			break;
		case GALLERY:
		default:
			url = photo.imageUrl;
			break;
		}
		
		
		// The overlay test runs first, so if a photo's overlay and main URL were equal the image
		// would go to the overlay view; a URL matching neither is ignored.
		if (imageUrl.equals(photo.overlayUrl))
		{
			final ImageView imv = imageViews.get(photo.overlayUrl);
			if (imv != null && frame != null)
			{
				// The image is fitted into a viewport of Config.DISPLAY_WIDTH by the frame's
				// current height; the null check skips photos with no registered view.
				ImageFormatter.fillInsidePortraitViewport(
						queryImage, 
						imv, 
						new Rect(0,0,Config.DISPLAY_WIDTH, frame.getHeight()), 
						this);
			}
			// A failed load with a null bitmap is still passed to the formatter above but is never
			// stored.
			if (queryImage != null)
			{
				bitmaps.put(photo.overlayUrl, queryImage);
			}
		}
		else if (imageUrl.equals(url))
		{
			final ImageView imv = imageViews.get(url);
			if (imv != null && frame != null)
			{
				ImageFormatter.fillInsidePortraitViewport(
						queryImage, 
						imv, 
						new Rect(0,0,Config.DISPLAY_WIDTH, frame.getHeight()), 
						this);
			}
			if (queryImage != null)
			{
				bitmaps.put(url, queryImage);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		DLog.v("Calling onClick()");
		// handle button clicks
		if (v.equals(this.button))
		{
			DLog.v("Calling button");
			// get throws if selectedIndex is out of range; the null check only covers a null
			// entry.
			final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);
			
			// handle case of paying to see photo
			if(photo != null && (photo.counter < 3 || SubscriptionManager.isSubscriptionAuthorized()))
			{
				// Counters 0 to 2 open for everyone; later pages need a subscription, and without
				// one the tap does nothing.
				launchDetailActivity(photo);
			}
		}
		else if(v.equals(this.dlButton))
		{
			final CheerleaderCalendarPhoto photo = photos.get(selectedIndex);
			
			// Unlike viewing, downloading needs a subscription on every page, including the first
			// three; without one the buy flow starts.
			if(photo != null && SubscriptionManager.isSubscriptionAuthorized())
			{
				// downloadUrl is used when it is non-empty, otherwise the display imageUrl is
				// saved.
				String url = photo.downloadUrl.length() > 0 ? photo.downloadUrl : photo.imageUrl;
				
				handleDownloadClick(url);
			}
			else
			{
				CheerleaderCalendarActivity.onBuyButtonPressed(this);
			}
		}

		// Always reached, so the base class also handles every click.
		super.onClick(v);
	}

	private void launchDetailActivity(CheerleaderCalendarPhoto photo)
	{
		// Opens the web detail view with the display image and the same download URL choice that
		// onClick makes.
		Intent intent = new Intent(this, DownloadWebActivity.class);

		intent.putExtra("YinzMenuActivity url param", photo.imageUrl);
		intent.putExtra("YinzMenuActivity title param", "Cheerleaders");
		intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_cheer_calendar_slideshow_detail));
		intent.putExtra("YinzMenuActivity minor res param", photo.id);
		intent.putExtra("Web activity extra download url", photo.downloadUrl.length() > 0 ? photo.downloadUrl : photo.imageUrl);

		this.startActivity(intent);
	}
	
	/*
	 * Asks user for download before calling save(); */
	private void handleDownloadClick(final String downloadUrl) {
		// The OK runnable does the work; Cancel's runnable is empty, so dismissing only closes the
		// popup.
		Popup.actionPopup(this, "Save Image", "Would you like to save this image to your device?", 
			new Runnable(){
				@Override
				public void run() 
				{
					postShowSpinner();

					// The bitmap only signals success; save then reads the raw bytes
					// WallpaperCache keeps for the same URL. The listener ignores its callback
					// data, so a new Object is passed.
					WallpaperCache.retreiveImage(mainHandler, downloadUrl, new ImageCache.ImageCacheListener() {
						
						public void onImageRetreived(String imageUrl,Bitmap queryImage, Object callbackData) 
						{
							postHideSpinner();
							
							if(queryImage != null)
							{
								save(downloadUrl);
							}
							else
							{
								Popup.popup(CheerleaderCalendarSlideshowActivity.this, "Problem Downloading Image", 
										"There was a problem downloading the image.  Please try again.");
							}
						}
						
					}, new Object());
				}
			}, "OK", new Runnable(){
				@Override
				public void run() {
					// no code
				}
			}, "Cancel");
	}
	
	private void save(String imageUrl)
	{
		// Pairs with the postHideSpinner calls in saveResultImageSync; bytes are looked up on the
		// calling thread and written on the new thread.
		super.showSpinner();
		final byte[] imageBytes = WallpaperCache.cachedBytesForUrl(imageUrl);
		Thread t = new Thread() {
		    public void run() {
		    	saveResultImageSync(imageBytes);
		    }
		}; 
		t.start();
	}
	
	/***
	 * @param imageBytes
	 */
	private void saveResultImageSync(byte[] imageBytes) {
		// Null when WallpaperCache holds no bytes for the URL.
		if(imageBytes == null) {
			Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
			super.postHideSpinner();
		} else {
			OutputStream outStream = null;
			String state = Environment.getExternalStorageState();
			DLog.v("...External Storage state: " + state);

			boolean externalStorageAvailable;
			boolean externalStorageWriteable;
			// Only MEDIA_MOUNTED allows a save; read-only and every other state lead to the
			// unavailable popup.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				externalStorageAvailable = externalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				externalStorageAvailable = true;
				externalStorageWriteable = false;
			} else {
				// Something else is wrong. It may be one of many other states, but all we need
				//  to know is we can neither read nor write
				externalStorageAvailable = externalStorageWriteable = false;
			}

			if(!externalStorageAvailable || !externalStorageWriteable) {
				DLog.v("Device storage media unavailable: state:" + state);
				Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
			} else {
				File esRoot = Environment.getExternalStorageDirectory();
				File RESULT_IMAGE_DIR = new File(esRoot, getResources().getString(R.string.media_directory_name));
				// The file name comes from the current time in milliseconds; for example 123456
				// gives image123456.jpg in the media directory under the external storage root.
				final String imageName = String.valueOf(System.currentTimeMillis());
				File f = new File(RESULT_IMAGE_DIR, "image" + imageName + ".jpg");
				try 
				{
					// The mkdirs result is ignored. If the directory cannot be created, the
					// FileOutputStream below throws, and the error is logged and reported to the user.
					RESULT_IMAGE_DIR.mkdirs();
					DLog.v("...Attempting to save file to : " + f.getAbsolutePath());
					outStream = new FileOutputStream(f);
					try {
						// close runs in finally even when write throws, and that IOException then
						// reaches the catch below.
						outStream.write(imageBytes);
					} finally {
						outStream.close();
					}
					// Scanning runs only after the stream is closed, so the complete file is
					// scanned.
					MediaFileScanner conn = new MediaFileScanner(this, f);
					conn.scanFile();
					
					Popup.popupAndPop(this, "Image Saved", "The image has been successfully saved to your " + getResources().getString(R.string.media_directory_name) + " media directory.");
				} catch (IOException e) {
					DLog.v("ExternalStorage Error writing " + f + ": " + e.getMessage());
					Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
				}
			} 
			// Reached after both storage outcomes, so the spinner shown by save is always hidden.
			super.postHideSpinner();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful return from the tweet composer counts: one analytics event plus TWEET
		// and SHARE_CONTENT loyalty actions.
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			AnalyticsManager.registerEvent( getAnalyticsMajorString(), 
					getAnalyticsMinorString(), 
					getResources().getString(R.string.analytics_event_minor_tweet_submit));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}

	
	@Override
	public void shareOnFacebook() {
		// In canned mode a fixed popup replaces sharing and no analytics event is recorded.
		if(Config.CANNED)
    	{
			Popup.popup(this, getResources().getString(R.string.facebook_share_title), getResources().getString(R.string.facebook_share_message));
    		return;
    	}
    	
    	final String minor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
    	AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), minor);
		
		CheerleaderCalendarPhoto selectedPhoto = photos.get(selectedIndex);
		Resources res = getResources();
		
		String picUrl = selectedPhoto.imageUrl;
		// Default image if none provided
		if (picUrl == null || picUrl.equals(""))
		{
			picUrl = res.getString(R.string.facebook_url_default_image);
		}
		
		Bundle params = new Bundle();
		params.putString("description", selectedPhoto.social.facebook);
		params.putString("picture", picUrl);
		params.putString("link", selectedPhoto.social.url);
		params.putString("name", title);

		// The dialog carries only the photo's social URL; if ShareDialog cannot show link content
		// nothing appears, though the analytics event was already recorded.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(selectedPhoto.social.url))
					.build();
			shareDialog.show(linkContent);
		}
	}
	

	@Override
	public void shareInEmail() {
		// Analytics
		String minor = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);
		
		CheerleaderCalendarPhoto selectedPhoto = photos.get(selectedIndex);
		
		// Opens a chooser for a send intent with the subject resource and the photo's social text
		// as body.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("plain/text");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.photo_email_share_subject));
		i.putExtra(android.content.Intent.EXTRA_TEXT, selectedPhoto.social.text);	

		this.startActivity(Intent.createChooser(i, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		// Analytics
		String minor = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);		
				
		CheerleaderCalendarPhoto selectedPhoto = photos.get(selectedIndex);
		
		// Opens an SMS composer with the photo's social text filled in and an empty recipient.
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("address", "");
		it.putExtra("sms_body", selectedPhoto.social.text);
		it.setType("vnd.android-dir/mms-sms");
		this.startActivity(it);
	}

	@Override
	public void systemShare() {
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");
		
		CheerleaderCalendarPhoto selectedPhoto = photos.get(selectedIndex);
		
		// System Chooser
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The social text goes on the first line and the social URL on the second.
        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedPhoto.social.text + "\n" + selectedPhoto.social.url);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));		
	}

	
	private void saveImageSync(byte[] imageBytes)
	{		
		OutputStream outStream = null;
		String state = Environment.getExternalStorageState();

		boolean externalStorageAvailable;
		boolean externalStorageWriteable;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			externalStorageAvailable = externalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			externalStorageAvailable = true;
			externalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			externalStorageAvailable = externalStorageWriteable = false;
		}

		if(!externalStorageAvailable || !externalStorageWriteable) {
			DLog.v("Device storage media unavailable: state:" + state);
			Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
		} else {
			File esRoot = Environment.getExternalStorageDirectory();
			File RESULT_IMAGE_DIR = new File(esRoot, getResources().getString(R.string.media_directory_name));
			final String imageName = String.valueOf(System.currentTimeMillis());
			File f = new File(RESULT_IMAGE_DIR, "image" + imageName + ".jpg");
			try 
			{
				RESULT_IMAGE_DIR.mkdirs();
				outStream = new FileOutputStream(f);
				outStream.write(imageBytes);
				outStream.close();
				MediaFileScanner conn = new MediaFileScanner(this, f);
				conn.scanFile();
				
				Popup.popupAndPop(this, "Image saved", "Image saved successfully in your "+getResources().getString(R.string.media_directory_name)+" directory!");
			} catch (IOException e) {
				DLog.v("ExternalStorage Error writing " + f + ": " + e.getMessage());
			}
		} 		
		super.postHideSpinner();
	}

	@Override
	public void onBackPressed() {

		// dump the images from the cache
		ImageCache.clearCache();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() 
	{
		// Cleared only if it still points here, so a newer slideshow's registration survives an
		// older one being destroyed.
		if (HorizontalFlingerLayout.sizeChangeListener == this)
		{
			HorizontalFlingerLayout.sizeChangeListener = null;
		}
		super.onDestroy();
	}	

	@Override
	public void saveImage() {

	}
	
	/********************************************************
	 * 
	 * Canned Data 
	 * 
	 ********************************************************/
	private void loadCannedPhoto(CheerleaderCalendarPhoto photo)
	{	
		// Treats imageUrl as a local file path, decodes it and passes it through onImageRetreived
		// as if fetched, which matches the main URL for GALLERY type.
		InputStream s = null;
		
    	try
		{
			File file = new File(photo.imageUrl);
			s = new FileInputStream(file);

			Bitmap value = BitmapFactory.decodeStream(s);
			
			this.onImageRetreived(photo.imageUrl, value, photo);
			
		} catch (FileNotFoundException e) {
			DLog.e("Unable to load canned photo from (" + photo.imageUrl + ")", e);
		}
		catch (SecurityException e)
		{
			DLog.e("Unable to load canned photo from (" + photo.imageUrl + ")", e);
		}
		finally 
		{
			if(s != null)
			{
				try 
				{
					// A failed close is ignored because the bitmap has already been decoded.
					s.close();
				} 
				catch (IOException e2) 
				{
					//fail silently
				}
			}
		}
	}
	
	@Override
	public void notifySizeChange(int currentw, int currenth, int oldw,
			int oldh) {
		
		DLog.v("Activity size change notified: w: " + currentw + " h: " + currenth + " oldw: " + oldw + " oldh: " + oldh);
		
        // Latest size reported through HorizontalFlingerLayout's static hook.
        this.windowHeight = currenth;
        this.windowWidth = currentw;
        
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheer_calendar_slideshow;
	}
	
	@Override
	public String getAnalyticsMinorString(){
		return "";
	}
	
}
