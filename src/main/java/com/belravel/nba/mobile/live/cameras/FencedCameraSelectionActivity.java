/*
 * Shows a geofenced grid of camera angles for a venue and launches a video player for the angle
 * the user taps. onCreate reads the launch extras and chooses Live or Replay mode from whether an
 * id was passed, then starts a venue check. The overridden hooks of GeoFencedVenueActivity work in
 * order: getLoadingUrl and getLoadingId name what to load, loadWithNode turns the received Node
 * into the angle lists, and populate builds two-per-row buttons from them. Each venue-check result
 * updates the out-of-venue overlay and refreshes, and onClick maps the tapped button back to its
 * angle to choose a player. With the hide extra set and the user in the venue, loadWithNode skips
 * the grid and opens the default camera directly.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nativemedia.app.MulticastPlayerActivity;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.xfl.league.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles clicks for the camera buttons, the overlay, the refresh button and the segmented
 * titlebar in one onClick, and receives thumbnail bitmaps for the grid through onImageRetreived.
 */
public class FencedCameraSelectionActivity extends GeoFencedVenueActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

    private static final String TAG = FencedCameraSelectionActivity.class.getSimpleName();

	/**
	 * Extra holding a relative path; getLoadingUrl appends it to Config.getBaseUrl(), and only the
	 * three-argument buildIntent sets it.
	 */
	private static final String KEY_PATH = "key_path";

	public static String LIVE_CAMERAS_TITLE;

	/**
	 * Extra key for a boolean; when it is true and the user is in the venue, loadWithNode opens
	 * the player for the default camera and finishes without showing the grid.
	 */
	private static final String HIDE_ACTIVITY = "Hide fenced activity";

	public final static String EXTRA_GAME_ID = "Camera selection activity extra game id";

	/**
	 * Static and mutable, so it affects every instance: it supplies a fallback loading URL, hides
	 * the overlay, numbers the angles and lets live angles flagged for multicast open
	 * MulticastPlayerActivity.
	 */
	public static boolean MULTICAST_DEMO = false;
	public static boolean SOBEK_TRACKING_ENABLED = true;
	/**
	 * The description view is shown only when this is non-empty; with the default empty string it
	 * is set to GONE.
	 */
	public static String DESCRIPTION_TEXT = "";
	private String gameId;
	
	private TextView titlebarButtonLeft;
	private TextView titlebarButtonRight;
	private TextView titlebarButtonCenter;
	private String replayId;
	private String replayTitle;

	/**
	 * Replay is chosen when the id extra is non-empty, otherwise Live; the mode selects the
	 * loading id, the analytics resources and the player extras.
	 */
	private enum Mode {Live, Replay};
	
	private String path;
	
	private Mode mode;


	private ViewGroup buttonFrame;
	
	/**
	 * Keys are the clickable views created by populate; onClick uses containsKey to tell a camera
	 * tap from other clicks, so the map is created in onCreate and is never null when a click
	 * arrives.
	 */
	private Map<View, CameraAngle> buttonMap;
	
	/**
	 * Stays null until the first populate; onImageRetreived and the canned-thumbnail loop check
	 * for null before looking up an ImageView.
	 */
	private Map<CameraAngle, ImageView> thumbMap;

	private CameraData data;

	/**
	 * Ordered copy of the CustomCameraData angles, passed whole to CustomVideoPlayerActivity as a
	 * parcelable list together with the index of the chosen angle.
	 */
	private ArrayList<CustomCameraAngle> mediaData;

	private Boolean hideActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read and mode and buttonMap are assigned before super.onCreate, so any
		// overridden hook that runs inside it already sees them.
		Intent intent = super.getIntent();
    	
    	//determine the base parameters of this activity
    	if( intent.hasExtra("YinzMenuActivity title param") ){ mTitle = intent.getStringExtra("YinzMenuActivity title param"); }
    	if( intent.hasExtra("YinzMenuActivity major res param") ){ analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param"); }
    	if( intent.hasExtra("YinzMenuActivity minor res param") ){ analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param"); }
    	if( intent.hasExtra("YinzMenuActivity path param") ){ path = intent.getStringExtra("YinzMenuActivity path param"); }
    	if( intent.hasExtra("YinzMenuActivity id param") ){ id = intent.getStringExtra("YinzMenuActivity id param"); }
    	if( intent.hasExtra("YinzMenuActivity url param") ){ url = intent.getStringExtra("YinzMenuActivity url param"); }

		hideActivity = intent.getBooleanExtra(HIDE_ACTIVITY, false);
		
		// Example: an id extra of "abc" gives Replay with replayId "abc" and replayTitle set to
		// the title; a missing or empty id gives Live with both fields empty.
		if( !TextUtils.isEmpty(id) ) {
			mode = Mode.Replay;
			replayId = id;
			replayTitle = mTitle;
		} else {
			mode = Mode.Live;
			replayId = "";
			replayTitle = "";
		}
		
		// The game id is only forwarded to HighlightActivity from the segmented titlebar; it
		// defaults to "" when absent.
		if( intent.hasExtra(EXTRA_GAME_ID) ){ gameId = intent.getStringExtra(EXTRA_GAME_ID); }
		else{ gameId = ""; }
		
		buttonMap = new HashMap<View, CameraAngle>();
		super.onCreate(savedInstanceState);

        initiateVenueCheck();
	}
    /**
     * Without 4G in the venue the check always runs; with 4G it runs only if the cached location
     * is older than CACHE_EXPIRATION_MILLIS or the user is not in the venue. Example: 4G venue,
     * fresh cache, user inside gives no check.
     */
    private void initiateVenueCheck() {
        final boolean performPositionCheck = true;
        final boolean waitForResults = true;
        // Passed on as reloadCameras, so cameras are reloaded only when the user is currently
        // outside the venue.
        boolean cameraUpdateRequired = !userIsInVenue();
        if (!BaseConfig.VENUE_HAS_4G ||
                BaseConfig.VENUE_HAS_4G && LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) ||
                cameraUpdateRequired) {
            performVenueCheck(performPositionCheck, waitForResults, cameraUpdateRequired);
        }
    }

    private void performVenueCheck(boolean performPositionCheck, boolean waitForResults, boolean reloadCameras) {
        super.venueCheck(performPositionCheck, waitForResults, new LocationUpdateListener() {
            @Override
            public void onLocationUpdated(final boolean userIsInVenue, boolean locationChanged) {
                // The listener's view work is posted with runOnUiThread so it touches views on the
                // UI thread; the overlay is updated first, then the spinner is hidden, then the
                // location ad, then a refresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleOverlay();
                        hideSpinner();
                        if (AdService.LOCATION_ADS_ENABLED) {
                            updateAd(true);
                        }
                        refresh(false, false);
                    }
                });
            }

        }, reloadCameras);
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The sponsor image is hidden on pause; handleOverlay shows it again the next time it runs
		// while the user is outside the venue.
		overlaySponsor.setVisibility(View.GONE);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


	@Override
	protected String getLoadingUrl() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra(KEY_PATH)) {
            // normal usage via intent
			String path = intent.getStringExtra(KEY_PATH);
			return Config.getBaseUrl() + path;
		}
		if (MULTICAST_DEMO) {
			return "https://app-resources.example/shared/xml/live_cameras_multicast_demo.xml";
		}

		return null;
	}

	@Override
	protected String getLoadingId() {
		switch (mode) {
		case Live:
			return "";
		case Replay:
			return replayId;
		}

		return "";
	}

	@Override
	protected void loadWithNode(Node node) {
		this.data = new CameraData(node);
		CustomCameraData data = new CustomCameraData(node);
		mediaData = new ArrayList<CustomCameraAngle>(data.size());
		Iterator<CustomCameraAngle> mediaIter = data.iterator();

		while (mediaIter.hasNext()){
			mediaData.add(mediaIter.next());
		}
		// The default camera is found by a case-insensitive id match and falls back to index 0
		// when none matches. Example: ids "main" and "bench" with default "BENCH" give index 1.
		if (hideActivity && userIsInVenue()) {
			Intent intent = new Intent(this, CustomVideoPlayerActivity.class);
			int cameraIndex = 0;
			for (int p = 0; p< mediaData.size(); p++) {
				if(mediaData.get(p).id.equalsIgnoreCase(data.defaultCameraID)) {
					cameraIndex = p;
					break;
				}
			}
			// Here data is the local CustomCameraData, which shadows the field, so the angle and
			// its url come from the custom list.
			CustomCameraAngle angle = data.get(cameraIndex);
			intent.putExtra("Video player activity extra url", angle.url);
			intent.putParcelableArrayListExtra("List of video url and title", mediaData);
			intent.putExtra("Selected camera angle", cameraIndex);
			switch (mode) {
				case Live:
					intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
					intent.putExtra("Video player activity extra analytics minor res", angle.id);
					intent.putExtra("Video player activity extra analytics video title", angle.title);
					intent.putExtra("Video player activity extra boolean is live", true);
					break;
				case Replay:
					intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
					intent.putExtra("Video player activity extra analytics minor res", angle.id);
					intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
					break;
				default:
					intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
					intent.putExtra("Video player activity extra analytics minor res", angle.id);
					break;

			}
			// finish removes this screen, so backing out of the player does not return to the
			// grid; execution still continues into the demo indexing below.
			super.startActivity(intent);
			finish();
		}

		// In demo mode each angle gets its position in iteration order as index, 0 to size minus
		// one.
		if (MULTICAST_DEMO) {
			int i = 0;
			for (CameraAngle angle : this.data) {
				angle.index = i;
				i++;
			}
		}
	}
	
	/**
	 * Selects exactly one segment and clears the others; the center button is only touched when
	 * non-null, while left and right must already exist, which populateTitlebar sets up only with
	 * the segmented feature.
	 */
	private void setSegButtons(Titlebar.Position selectedPosition) {
		switch (selectedPosition) {
		case LEFT:
			titlebarButtonLeft.setSelected(true);
			if(titlebarButtonCenter != null) 
				titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(false);
			break;
		case CENTER:
			titlebarButtonLeft.setSelected(false);
			if(titlebarButtonCenter != null) 
				titlebarButtonCenter.setSelected(true);
			titlebarButtonRight.setSelected(false);
			break;
		case RIGHT:
			titlebarButtonLeft.setSelected(false);
			if(titlebarButtonCenter != null) 
				titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(true);
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// With the segmented feature, the bar switches between live video (this screen) and highlights.
		if (HighlightActivity.SEGMENTED_FEATURE) {
			View segmentedView = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			titlebar.setCenterView(segmentedView);

			titlebarButtonLeft = (TextView) segmentedView.findViewById(R.id.button_segmented_left);
			titlebarButtonLeft.setText(getResources().getString(R.string.live_video));

			titlebarButtonRight = (TextView) segmentedView.findViewById(R.id.button_segmented_right);
			titlebarButtonRight.setText(getResources().getString(R.string.highlights));
			titlebarButtonRight.setOnClickListener(this);

			setSegButtons(Titlebar.Position.LEFT);
		}
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.camera_selection_activity);
		TextView textView = (TextView)findViewById(R.id.camera_selection_activity_text);
		if(DESCRIPTION_TEXT.length() > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(DESCRIPTION_TEXT);
		} else {
			textView.setVisibility(View.GONE);
		}
		buttonFrame  = (ViewGroup)findViewById(R.id.camera_selection_activity_frame);
		
		showLoadingSpinner();
	}

	@Override
	protected void populate() {
		buttonFrame.removeAllViews();
		buttonMap = new HashMap<View, CameraAngle>();
        this.thumbMap = new HashMap<CameraAngle, ImageView>();
		for (int i = 0; i < data.size(); i += 2) {
			View rowView = inflate.inflate(R.layout.camera_angle_row, null);
			buttonFrame.addView(rowView);
			
			CameraAngle angle = data.get(i);
			format.formatTextView(rowView, R.id.camera_selection_row_label_left, angle.title);
			format.formatImageView(rowView, R.id.camera_selection_row_thumb_left, angle.thumb);
            this.thumbMap.put(angle, (ImageView)rowView.findViewById(R.id.camera_selection_row_thumb_left));
			DLog.v("Angle url: " + angle.url);

			View button = rowView.findViewById(R.id.camera_selection_row_button_left);
			button.setOnClickListener(this);
			buttonMap.put(button, angle);
			
			if (i+1 < data.size()) {
				CameraAngle angle2 = data.get(i + 1);
				format.formatTextView(rowView, R.id.camera_selection_row_label_right, angle2.title);
				format.formatImageView(rowView, R.id.camera_selection_row_thumb_right, angle2.thumb);
                this.thumbMap.put(angle2, (ImageView)rowView.findViewById(R.id.camera_selection_row_thumb_right));

				View button2 = rowView.findViewById(R.id.camera_selection_row_button_right);
				button2.setOnClickListener(this);
				buttonMap.put(button2, angle2);
			} else {
				format.setViewVisibility(rowView, R.id.camera_selection_row_button_right, View.INVISIBLE);
			}
		}
		
		// Normally thumbnails load asynchronously through ImageCache, with the angle as the
		// callback argument; in canned mode they are decoded synchronously from a content URI, and
		// a failure is only logged, leaving the thumbnail unchanged.
		for (final CameraAngle angle: data) {
			if (!BaseConfig.CANNED)
				ImageCache.retreiveImage(mainHandler, angle.thumbUrl, this, angle);
			else {
				try (InputStream in = getContentResolver().openInputStream(Uri.parse(angle.thumbUrl))) {
					angle.thumb = BitmapFactory.decodeStream(in);
				} catch (FileNotFoundException e) {
					DLog.e("Unable to load canned photo from ("+angle.thumbUrl+")", e);
				} catch (IOException e) {
					DLog.e("Unable to close canned photo from ("+angle.thumbUrl+")", e);
				}
				// This return leaves populate entirely, not only the loop; thumbMap is assigned
				// earlier in populate, so it is non-null here.
				if (thumbMap == null)
					return;
                ImageView imageView = thumbMap.get(angle);
				format.formatImageView(imageView, angle.thumb);
			}
		}
	}

	/**
	 * Inside the venue the overlay is hidden; outside it shows the feed's unavailable text, or a
	 * built-in geo error before data has loaded, plus optional branding.
	 */
	private void handleOverlay() {
		DLog.v("***HANDLING overlay for venue status: " + venueStatus());
		// This only hides the overlay first; the venue test below still runs and shows it again
		// when the user is outside.
		if (MULTICAST_DEMO) {
			overlayView.setVisibility(View.GONE);
		}

		if (userIsInVenue()) {
            Log.d(TAG, "User is in venue");
			overlayView.setVisibility(View.GONE);
		} else {
            Log.d(TAG, "User is not in venue");
			// display notification to user if they're not within the geofence
			if (data != null) {
				overlayLabel.setText(data.unavailable_text);
			} else {
				overlayLabel.setText(getResources().getString(R.string.live_camera_geo_error));
			}

			overlayView.setVisibility(View.VISIBLE);
			// load the overlay logo
			int res = ResourceCache.retrieveStringResourceId(this, "live_video_overlay_branding_image");
            if (res != 0) {
                String imgUrl = getResources().getString(res);
                if (Config.LIVE_VIDEO_OVERLAY_USE_SPONSOR && !TextUtils.isEmpty(imgUrl)) {
                    Picasso.get().load(imgUrl).into(overlaySponsor);
                    overlaySponsor.setVisibility(View.VISIBLE);
                } else {
                    overlaySponsor.setVisibility(View.GONE);
                    Bitmap bm;
                    if (ThumbnailCache.containsImageForUrl(imgUrl)) {
                        bm = ThumbnailCache.cachedImageForUrl(imgUrl);
                        overlayLogo.setImageBitmap(bm);
                        overlayLogo.setVisibility(View.VISIBLE);
                    } else {
                        ThumbnailCache.retreiveImage(mainHandler, imgUrl, new ImageCache.ImageCacheListener() {

                            @Override
                            public void onImageRetreived(String url, Bitmap image, Object arg) {
                                if (image != null) {
                                    overlayLogo.setImageBitmap(image);
                                    overlayLogo.setVisibility(View.VISIBLE);
                                }
                            }

                        }, null);
                    }
                }
            }
			// A tap on the overlay reaches onClick, which passes it on to super.onClick.
			overlayView.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view.equals(refreshButton)) {
            // A refresh repeats the venue check and also reloads directly with refresh(true,
            // false).
            initiateVenueCheck();
			refresh(true, false);
		} else if (buttonMap.containsKey(view)) {

			final CameraAngle angle = (CameraAngle) buttonMap.get(view);

			Intent intent;
			// Player choice, first match wins: the test player when MP_VIDEO is set, the multicast
			// player for flagged live angles in demo mode, a web activity for rtmp URLs, the
			// custom player with the full angle list for two specific apps, otherwise
			// VideoPlayerActivity.
			if( MediaActivity.MP_VIDEO){
				intent = new Intent(this, VideoTestPlayerActivity.class);
				intent.putExtra("Video player activity extra url", angle.url);
				switch (mode) {
					case Live:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						break;
					case Replay:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						break;
					default:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						break;
				}

			} else if (MULTICAST_DEMO && mode == Mode.Live && angle.useMulticastPlayer) {
				intent = new Intent(this, MulticastPlayerActivity.class);
				intent.putExtra("", angle.url);
				intent.putExtra("", false);
				intent.putExtra("", false);
			} else if (angle.url.startsWith("rtmp://")) {
				intent = new Intent(this, RtmpWebActivity.class);
				intent.putExtra("Web activity extra url", angle.url);
                // The rtmp branch always reports the live-play analytics resource, whatever the
                // mode.
                intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
                intent.putExtra("Web activity extra analytics minor res", angle.id);
			} else if (Config.isAllBlacksApp() || Config.isNRLApp()) {
				intent = new Intent(this, CustomVideoPlayerActivity.class);
				// Matches the tapped angle's id case-insensitively against mediaData to preselect
				// it in the custom player, falling back to index 0.
				int cameraIndex = 0;
				for (int p = 0; p < mediaData.size(); p++) {
					if (mediaData.get(p).id.equalsIgnoreCase(angle.id)) {
						cameraIndex = p;
						break;
					}
				}
				intent.putExtra("Video player activity extra url", angle.url);
				intent.putParcelableArrayListExtra("List of video url and title", mediaData);
				intent.putExtra("Selected camera angle", cameraIndex);
				switch (mode) {

					case Live:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						intent.putExtra("Video player activity extra analytics video title", angle.title);
						intent.putExtra("Video player activity extra boolean is live", true);
						break;
					case Replay:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
						break;
					default:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						break;
				}
			} else {
				intent = new Intent(this, VideoPlayerActivity.class);
				intent.putExtra("Video player activity extra url", angle.url);
				switch (mode) {

					case Live:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						intent.putExtra("Video player activity extra analytics video title", angle.title);
						intent.putExtra("Video player activity extra boolean is live", true);
						break;
					case Replay:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
						break;
					default:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", angle.id);
						break;
				}

			}
			DLog.v("Url for replay: " + angle.url);
			super.startActivity(intent);
		}
		
		if(view.equals(titlebarButtonLeft) ) {
			if (HighlightActivity.SEGMENTED_FEATURE)
				setSegButtons(Titlebar.Position.LEFT);
		} else if(view.equals(titlebarButtonRight) ) {
			// The Highlights segment replaces this screen on top of the navigation stack with
			// HighlightActivity for the same game id.
			if (HighlightActivity.SEGMENTED_FEATURE) {
				setSegButtons(Titlebar.Position.RIGHT);
				Intent intent = new Intent(this, HighlightActivity.class);
				intent.putExtra("Highlight activity extra game id", gameId);
				NavigationManager.replaceTopActivity(this, intent);
			}
		}
		super.onClick(view);
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object arg) {
		CameraAngle angle = (CameraAngle) arg;
		angle.thumb = image;
        if (thumbMap == null) {
            return;
        }
        ImageView imageView = thumbMap.get(angle);
		format.formatImageView(imageView, angle.thumb);
	}

    @Override
    protected boolean requestPositionFixWithLoad() {
        return BaseConfig.MODE_4G_VENUE_CHECK;
    }

	@Override
	protected int getAnalyticsMajorResource() {
		// Any mode other than Live reports the replay camera resource.
		switch (mode) {
		case Live:
			return R.string.analytics_res_major_cameras_live;
		default:
			return R.string.analytics_res_major_cameras_replay;
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		switch (mode) {
		case Replay:
			return replayId;
		default:
			return "";
		}
	}

	/**
	 * Without a path, getLoadingUrl falls back to the demo URL when MULTICAST_DEMO is set,
	 * otherwise returns null.
	 */
	public static Intent buildIntent(Context context, Boolean hideActivity){
		Intent intent = new Intent(context, FencedCameraSelectionActivity.class);
		intent.putExtra(HIDE_ACTIVITY, hideActivity);
		return intent;
	}


	public static Intent buildIntent(Context context, String path, Boolean hideActivity){
		Intent intent = new Intent(context, FencedCameraSelectionActivity.class);
		intent.putExtra(KEY_PATH, path);
		intent.putExtra(HIDE_ACTIVITY, hideActivity);
		return intent;
	}
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CAMERAS;
	}

    /**
     * Location parameters are always reported.
     */
    @Override
    protected boolean reportLocationParameters(){
        return true;
    }

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}


    @Override
    protected boolean shouldRefreshOnResume() {
        // Return false, otherwise the video will autoplay if we are already in the location
        return false;
    }

	@Override
	protected boolean useHttpCachePolicy() {
		return false;
	}

    @Override
    protected boolean usesRefreshButton() {
        // Enables the base refresh button, whose taps reach the first branch of onClick.
        return true;
    }
}
