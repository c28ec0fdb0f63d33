/*
 * Shows a game's highlight feed as a list and opens the matching player, camera, rewind or drive
 * screen when a row is tapped. onCreate copies launch extras into fields before the base class
 * starts. getLoadingUrl and getLoadingId describe what to fetch, loadWithNode keeps the parsed
 * HighlightData, and populate turns it into adapter rows. For apps where highlights are geofenced,
 * a venue check runs and handleOverlay can cover the list with an unavailable overlay while the
 * user is outside the venue. Static flags, set outside this class, switch the titlebar between a
 * plain title and segmented modes and pick which player openHighlight uses.
 */
package com.belravel.nba.mobile.live.highlights;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.CustomFencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.HighlightPlayerActivity;
import com.belravel.nba.mobile.live.cameras.drive.VideoDriveActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.live.highlights.list.HighlightAdapter;
import com.belravel.nba.mobile.live.highlights.list.HighlightRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Handles list taps through onItemClick and receives image-cache callbacks, which it ignores.
 */
public class HighlightActivity extends GeoFencedVenueActivity implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
    /**
     * Intent extra key for the game id, which is used both as the loading id and as the analytics
     * minor string.
     */
    public final static String EXTRA_GAME_ID = "Highlight activity extra game id";
    /**
     * Shared by every instance: in segmented mode the titlebar shows live-video/highlights
     * segments, populate leaves out the Cameras row, and onClick handles segment taps instead of
     * the refresh button.
     */
    public static boolean SEGMENTED_FEATURE;
    /**
     * When true, openHighlight starts HighlightPlayerActivity with the replay id instead of a
     * camera selection screen.
     */
    public static boolean USE_NEW_PLAYER;
    /**
     * Checked before SEGMENTED_FEATURE in populateTitlebar, so combo mode wins when both are set.
     */
    public static boolean LIVE_MEDIA_COMBO;
    
    /**
     * When true, populate adds no Cameras row.
     */
    public static boolean LIVE_CAMERAS_DISABLED;
    public final static String EXTRA_HIDE_TABS = "EXTRA_HIDE_TABS";
    public final static String EXTRA_SHOW_OVERLAY = "EXTRA_SHOW_OVERLAY";
    /**
     * Title used when mTitle is empty; if this is empty too, the live video string is used.
     */
    public static String LIVE_TITLE = "";
    public static ArrayList<Integer> canned_resources;
    
    private ListView list;
    private HighlightData data;
    private HighlightAdapter listAdapter;
    private String gameId;
    /**
     * Raw overlay extra; populateViews shows the instruction overlay only for the exact value
     * "yes".
     */
    private String showOverlay;
    /**
     * When true, the segmented tabs are hidden even if SEGMENTED_FEATURE is on.
     */
    private boolean hideTabs;
    private ImageView instruction_overlay_image_view;
    /**
     * Request code checked in onActivityResult; a RESULT_OK for it finishes this screen.
     */
    private static final int REQUEST_LOC_SETTINGS = 1;
    private boolean alreadyPromptedGPS = false, alreadyPromptedLBS = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Menu extras are copied into inherited fields before super.onCreate, so they are already
        // set when the base class's creation runs.
        Intent intent = super.getIntent();
        
        if (intent.hasExtra("YinzMenuActivity title param"))
            mTitle = intent.getStringExtra("YinzMenuActivity title param");
        if (intent.hasExtra("YinzMenuActivity major res param"))
            analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param");
        if (intent.hasExtra("YinzMenuActivity minor res param"))
            analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param");
        if (intent.hasExtra("YinzMenuActivity path param"))
            path = intent.getStringExtra("YinzMenuActivity path param");
        if (intent.hasExtra("YinzMenuActivity id param"))
            id = intent.getStringExtra("YinzMenuActivity id param");
        if (intent.hasExtra("YinzMenuActivity url param"))
            url = intent.getStringExtra("YinzMenuActivity url param");
        
        // The camera and drive screens' segments send the game; otherwise it is the id param.
        this.gameId = intent.hasExtra(EXTRA_GAME_ID) ? intent.getStringExtra(EXTRA_GAME_ID) : id;
        if (intent.hasExtra(EXTRA_SHOW_OVERLAY))
            showOverlay = intent.getStringExtra(EXTRA_SHOW_OVERLAY);
        // Defaults to false, so tabs are shown unless the caller asks to hide them.
        hideTabs = intent.getBooleanExtra(EXTRA_HIDE_TABS, false);

        super.onCreate(savedInstanceState);

        // Only apps that geofence highlights start a venue check when the screen is created.
        if (showOverlayOnHighlights(Config.APP_ID))
            initiateVenueCheck();
    }

    /**
     * Runs a venue check unless the venue has 4G, the cached location is still fresh and the user is in the venue.
     */
    private void initiateVenueCheck()
    {
        // Read once and used twice: it decides whether to check, and it becomes cleanupCache. For
        // example, a 4G venue with a fresh cache and the user inside means no check; the same
        // venue with the user outside means a check with cleanupCache true.
        boolean userInVenue = userIsInVenue();
        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) || !userInVenue)
        {
            performVenueCheck(true, true, !userInVenue);
        }
    }

    /**
     * Performs the venue check and refreshes overlay, ad and content once the location is updated.
     */
    private void performVenueCheck(boolean setGPSProviderLocation, boolean performScanInfoFetch, boolean cleanupCache) {
        // The listener's error flags are not read. The view work is posted with runOnUiThread
        // because it changes views.
        super.venueCheck(setGPSProviderLocation, performScanInfoFetch, new LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean isLBSDataErrored, boolean isGpsDataErrored)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Order is overlay first, then the ad (only if location ads are enabled),
                        // then a refresh with both flags false.
                        handleOverlay();
                        if(AdService.LOCATION_ADS_ENABLED)
                        {
                            updateAd(true);
                        }
                        refresh(false, false);
                    }
                });
            }
        }, cleanupCache);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected String getLoadingUrl()
    {
        // An empty path gives a null loading URL; otherwise path is appended to the configured
        // base URL.
        if (!TextUtils.isEmpty(path))
        {
            return Config.getBaseUrl() + path;
        }

        return null;
    }

    @Override
    protected String getLoadingId()
    {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // Only stores the parsed feed; rows are built later, in populate.
        data = new HighlightData(node);
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        // Combo mode starts with the left segment selected and gives only the right button a click
        // listener.
        if (LIVE_MEDIA_COMBO)
        {
            View segmentedView = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titlebar.setCenterView(segmentedView);

            titlebarButtonLeft = (TextView) segmentedView.findViewById(R.id.button_segmented_left);
            titlebarButtonLeft.setText(resources.getString(R.string.live_combo_seg_left_text));

            titlebarButtonRight = (TextView) segmentedView.findViewById(R.id.button_segmented_right);
            titlebarButtonRight.setText(resources.getString(R.string.live_combo_seg_right_text));

            titlebarButtonRight.setOnClickListener(this);

            setSegButtons(Titlebar.Position.LEFT);

        }
        else if (SEGMENTED_FEATURE && hideTabs == false)
        {
            View segmentedView = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titlebar.setCenterView(segmentedView);

            titlebarButtonLeft = (TextView) segmentedView.findViewById(R.id.button_segmented_left);
            titlebarButtonLeft.setText(getResources().getString(R.string.live_video));
            titlebarButtonLeft.setOnClickListener(this);

            titlebarButtonRight = (TextView) segmentedView.findViewById(R.id.button_segmented_right);
            titlebarButtonRight.setText(getResources().getString(R.string.highlights));

            setSegButtons(Titlebar.Position.RIGHT);
        }
        else if (TextUtils.isEmpty(mTitle))
        {
            this.setTitle(!TextUtils.isEmpty(mTitle) ? mTitle :
                    !TextUtils.isEmpty(LIVE_TITLE) ? LIVE_TITLE :
                            getResources().getString(R.string.live_video));
        }
    }

    /**
     * Selects exactly one segment button; the center button is touched only when it is non-null.
     */
    private void setSegButtons(Titlebar.Position position)
    {
        switch (position)
        {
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
        }
    }

    /**
     * The left and right buttons are assigned only when populateTitlebar inflates a segmented
     * layout; the center button is never assigned in this class.
     */
    private TextView titlebarButtonLeft, titlebarButtonCenter, titlebarButtonRight;

    @Override
    protected void populateViews()
    {
        // Builds the list with an empty adapter that populate fills later, then the optional
        // instruction overlay.
        this.setContentView(R.layout.list_loading_activity);

        instruction_overlay_image_view = (ImageView) findViewById(R.id.instruction_overlay_image_view);

        list = (ListView) this.findViewById(R.id.list);
        listAdapter = new HighlightAdapter(this);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        
        // Calling equals on the non-null literal is skipped when the extra is missing; a tap on
        // the overlay hides it.
        if(showOverlay != null && showOverlay.equals("yes"))
        {
            instruction_overlay_image_view.setVisibility(View.VISIBLE);
            instruction_overlay_image_view.setImageResource(R.drawable.replay_overlay_mob);
            instruction_overlay_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            instruction_overlay_image_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    instruction_overlay_image_view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * True for one fixed app id only; populate then adds a Drives row even when the feed is empty.
     */
    public static boolean alwaysShowDrivesItem(String appId)
    {
        if(appId.equals("NFL_NE"))
        {
            return true;
        }
        return false;
    }
    
    /**
     * True for one fixed app id; populate shows Rewind instead of Cameras only when this holds and
     * Config.isNRLApp() is false.
     */
    public static boolean showRewindListItem(String appId)
    {
        if(appId.equals("NRL_VODWAR"))
            return true;
        else
            return false;
    }
    
    /**
     * Decides whether the Cameras row and the empty-feed Drives row are built with descriptions.
     */
    public static boolean showListItemDescriptions(String appId)
    {
        if(appId.equals("NFL_NE"))
            return true;
        else
            return false;
    }

    /**
     * Apps whose highlights are geofenced: for these, onCreate starts a venue check and
     * handleOverlay may cover the list.
     */
    public static boolean showOverlayOnHighlights(String appId)
    {
        if(appId.equals("NBA_NYK") || appId.equals("NHL_NYR") || appId.equals("WNBA_NYL"))
            return true;
        else
            return false;
    }

    @Override
    protected void populate()
    {
        // Rows are rebuilt from nothing on each call and handed to the adapter as one list.
        ArrayList<HighlightRow> items = new ArrayList<HighlightRow>();

        //show the 'Rewind' item if enabled, otherwise the 'Cameras' item unless cameras are disabled or shown as a tab
        if(showRewindListItem(Config.APP_ID) && !Config.isNRLApp())
        {
            items.add(new HighlightRow(HighlightRow.Type.REWIND));
        }
        else if (!LIVE_CAMERAS_DISABLED && !SEGMENTED_FEATURE)
        {
            items.add(new HighlightRow(HighlightRow.Type.CAMERAS, showListItemDescriptions(Config.APP_ID)));
        }

        // An empty feed gets an optional Drives row, then a No highlights row with the feed's
        // unavailable text and image. For example, with Cameras enabled and no sections, the rows
        // are CAMERAS, NO_HIGHLIGHTS.
        if (data.size() == 0)
        {
            if(alwaysShowDrivesItem(Config.APP_ID))//show the drives item even when there are no highlights
                items.add(new HighlightRow(HighlightRow.Type.DRIVES, showListItemDescriptions(Config.APP_ID)));
                
            items.add(new HighlightRow(HighlightRow.Type.NO_HIGHLIGHTS, true, data.unavailable_text, data.unavailableImageUrl));
        }

        // Each section adds a header row, one row per highlight, and a trailing Drives row when
        // show_all_plays_link is set. A section with 3 highlights and the flag set adds 5 rows.
        for (HighlightSection section : data)
        {
            items.add(new HighlightRow(section));
            for (Highlight highlight : section)
                items.add(new HighlightRow(highlight));
            if (section.show_all_plays_link == true)
                items.add(new HighlightRow(HighlightRow.Type.DRIVES));
        }

        listAdapter.setItems(items);
        // invalidateViews redraws the visible rows so they show the new items.
        list.invalidateViews();

        // The overlay text follows the latest feed even while the overlay is hidden.
        setOverlayText(data.unavailable_text);
    }

    /**
     * if newline present, preceding string will be overlayHeader, following string will be overlayLabel.
     * else the whole string will be overlayLabel
     * @param unavailable_text string received from node info
     */
    private void setOverlayText(String unavailable_text){
        // For example, "Closed\nCome back later" sets header "Closed" and label "Come back later".
        // With no newline, only the label changes and the header keeps its previous text.
        int newLineIdx = unavailable_text.indexOf('\n');
        if(newLineIdx == -1){
            overlayLabel.setText(unavailable_text);
        }else{
            overlayHeader.setText(unavailable_text.substring(0, newLineIdx));
            overlayLabel.setText(unavailable_text.substring(newLineIdx + 1));
        }
    }

    /**
     * handles overlay view + logo img, shown when the app geofences highlights and the user is not in the venue
     */
    private void handleOverlay(){
        // Shown only for geofenced apps when the user is outside the venue; before any data loads,
        // the generic unavailable string is used.
        if(showOverlayOnHighlights(Config.APP_ID) && !userIsInVenue())
        {
            overlayView.setVisibility(View.VISIBLE);
            if(data != null){
                setOverlayText(data.unavailable_text);
            } else{
                overlayLabel.setText(getResources().getString(R.string.feature_unavailable));
            }

            // Taps on the overlay go to this class's onClick and then to the base class.
            overlayView.setOnClickListener(this);

            // The drawable is looked up by name at runtime. The list is hidden only when the id is
            // positive and the logo view exists.
            int overlayImgLogoResId = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
            if(overlayImgLogoResId > 0){
                ImageView overlayImgLogo = (ImageView) overlayView.findViewById(RESOURCE_ID_OVERLAY_LOGO);
                if(overlayImgLogo != null){
                    overlayImgLogo.setImageResource(overlayImgLogoResId);
                    overlayImgLogo.setVisibility(View.VISIBLE);
                    this.list.setVisibility(View.INVISIBLE);
                }
            }
        }
        else {
            // Inside the venue, or for other apps, the overlay is removed and the list is shown
            // again.
            overlayView.setVisibility(View.GONE);
            this.list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        //segmented titlebar switches between live video and highlights
        if (SEGMENTED_FEATURE)
        {
            // The left segment replaces this activity through NavigationManager with camera
            // selection for the same game id.
            if (v.equals(titlebarButtonLeft))
            {
                setSegButtons(Titlebar.Position.LEFT);
                Intent intent;
                if (BaseConfig.VENUE_CHECK_VERSION > 0)
                {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                    intent.putExtra("Camera selection activity extra game id", this.gameId);
                }
                else
                {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                    intent.putExtra("Camera selection activity extra game id", this.gameId);
                }
                NavigationManager.replaceTopActivity(this, intent);
            }
            else if (v.equals(titlebarButtonRight))
            {
                setSegButtons(Titlebar.Position.RIGHT);
            }
        }
        else
        {
            // Without segments, the refresh button runs initiateVenueCheck, which checks only when
            // its conditions call for it, and then a forced refresh.
            if(v.equals(refreshButton)){
                initiateVenueCheck();
                refresh(true, false);
            }
        }

        // The base class handles every click after the handling here.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id)
    {
        // Rows are looked up by list position; row types not listed below do nothing.
        HighlightRow item = listAdapter.itemAtIndex(position);
        switch (item.type)
        {
            case HIGHLIGHT:
                openHighlight(this, item.highlight);
                break;
            case CAMERAS:
            	Intent intent;
                if (BaseConfig.VENUE_CHECK_VERSION > 0)
                {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                } else
                {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                }
                
                // Only NCAA apps pass the loading group, and only when it is non-null.
                if (Config.isNCAAApp())
                {
                	String loadingGroup = this.getLoadingGroup();
                	if (loadingGroup != null)
                	{
                		intent.putExtra("Extra string group id parameter value", loadingGroup);
                	}
                }
                		
            	startActivity(intent);
                break;
            case REWIND:
                // Rewind is opened through the URL resolver using a fixed feature URL.
                YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/CAMS_LIVE?path=/Live/Cameras/Rewind&title=REWIND"), this);
                break;
            case DRIVES:
                // The drive screen is started without extras.
                Intent videoDriveActivity = new Intent(this, VideoDriveActivity.class);
                startActivity(videoDriveActivity);
            default:
                break;
        }
    }

    /**
     * Overload without a league override; it is static so other screens can open a highlight too.
     */
    public static void openHighlight(Context context, Highlight highlight)
    {
    	openHighlight(context, highlight, null);
    }
    
    /**
     * With the new player, the intent carries the replay id. Otherwise it goes to camera selection
     * with the id and title, built by CustomFencedCameraSelectionActivity when
     * Config.isAllBlacksApp() holds. The league override is added to whichever intent was built,
     * and only when it is non-null.
     */
    public static void openHighlight(Context context, Highlight highlight, String override_league)
    {
        Intent intent;
        if (USE_NEW_PLAYER)
        {
            intent = new Intent(context, HighlightPlayerActivity.class);
            intent.putExtra("Highlight Player extra replay id", highlight.id);
        }
        else
        {
            if (!Config.isAllBlacksApp())
            {
                intent = new Intent(context, FencedCameraSelectionActivity.class);
                intent.putExtra("YinzMenuActivity id param", highlight.id);
                intent.putExtra("YinzMenuActivity title param", highlight.title);
            }
            else
            {
                intent = CustomFencedCameraSelectionActivity.buildIntent(context, highlight.id, highlight.title);
            }
        }

        if (override_league != null)
        {
        	intent.putExtra("YinzMenuActiivty override league param", override_league);
        }
        context.startActivity(intent);
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // Analytics report the game id, the same value that is loaded.
        return this.gameId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // Only REQUEST_LOC_SETTINGS is handled; other request codes are ignored and the base class
        // is not called.
        switch(requestCode)
        {
            case REQUEST_LOC_SETTINGS:
                if(resultCode == Activity.RESULT_OK)
                {
                    DLog.v("Calling on ACtivty for result");
                    finish();
                }
                break;
        }
    }

    /**
     * Loads here skip the HTTP cache policy and request no position fix with the load.
     */
    protected boolean useHttpCachePolicy()
    {
        return false;
    }

    protected boolean requestPositionFixWithLoad()
    {
        return false;
    }
    
    /**
     * The screen does not reload by itself on resume; reloads come from the refresh button and the
     * venue-check listener.
     */
    protected boolean shouldRefreshOnResume()
    {
        return false;
    }
    
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_highlights;
    }

    /**
     * Returns a string resource id, not the path itself.
     */
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_HIGHLIGHTS;
    }

    /**
     * Location parameters are reported, and the base class shows a refresh button, whose taps
     * reach onClick.
     */
    protected boolean reportLocationParameters()
    {
        return true;
    }

    protected boolean usesRefreshButton(){ return true;}

    /**
     * hideTabs is always put. showOverlay is added only when non-empty, so otherwise onCreate
     * leaves the field null and no instruction overlay appears.
     */
    public static Intent getIntent(Context context, boolean hideTabs)
    {
        return getIntent(context, hideTabs, null);
    }

    public static Intent getIntent(Context context, boolean hideTabs, String showOverlay)
    {
        Intent intent = new Intent(context, HighlightActivity.class);
        intent.putExtra(EXTRA_HIDE_TABS, hideTabs);
        if(!TextUtils.isEmpty(showOverlay))
            intent.putExtra(EXTRA_SHOW_OVERLAY, showOverlay);
            
        return intent;
    }

    /**
     * Retrieved images are ignored here.
     */
    @Override
    public void onImageRetreived(String url, Bitmap bm, Object info)
    {
        return;
    }
}
