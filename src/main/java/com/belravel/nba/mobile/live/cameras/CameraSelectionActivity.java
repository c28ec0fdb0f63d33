/*
 * Shows the camera angles of a live feed or of one replay as a grid of two buttons per row, and
 * opens a video player for the angle the user taps. onCreate sets the mode from the intent before
 * calling super.onCreate, so the mode-switching overrides below have a value if the base class
 * calls them during creation. loadWithNode parses the loaded node into CameraData, and populate
 * then builds the rows. It maps each button to its angle and each angle to its thumbnail view,
 * then fills the thumbnails either from ImageCache callbacks or, in canned mode, by decoding them
 * directly. handleOverlay covers the grid with an "unavailable" overlay whenever the device is
 * outside the venue.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageCache.ImageCacheListener;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A list of available cameras
 */
@Deprecated
public class CameraSelectionActivity extends LoadingActivity implements OnClickListener, ImageCacheListener 
{
    /**
     * Title used in Live mode when no title is set yet; it is a mutable static, so it must be
     * assigned elsewhere before populateTitlebar runs.
     */
    public static String LIVE_CAMERAS_TITLE;

	private enum Mode {Live, Replay};
	/**
	 * Replay when the intent carries EXTRA_REPLAY_ID, otherwise Live; the loading, title and
	 * analytics methods all branch on it.
	 */
	private Mode mode;
	/**
	 * The mere presence of this extra selects Replay mode; its value is also parsed as an integer
	 * in getCannedLoadingId.
	 */
	public static final String EXTRA_REPLAY_ID = "Camera seelction extra replay id";
	public static final String EXTRA_REPLAY_TITLE = "Camera seelction extra replay title";
	
	/**
	 * Both replay fields are empty strings in Live mode, never null.
	 */
	private String replayId;
	private String replayTitle;
	
	/**
	 * the views
	 */
	private ViewGroup buttonFrame;
	
	/**
	 * the data
	 */
	private CameraData dataCameras;
	
	/**
	 * map button -> camera angle data
	 */
	private Map<View, CameraAngle> buttonMap;
	
	/**
	 * map camera angle data -> thubnail
	 */
	private Map<CameraAngle, ImageView> thumbMap;

    @Override
    protected void onCreate(Bundle bundle) 
    {
        Intent i = super.getIntent();
        if(i.hasExtra(EXTRA_REPLAY_ID))
        {
        	mode = Mode.Replay;
        	replayId = i.getStringExtra(EXTRA_REPLAY_ID);
        	replayTitle = i.getStringExtra(EXTRA_REPLAY_TITLE);
        }
        else
        {
        	mode = Mode.Live;
        	replayId = "";
        	replayTitle = "";
        }
        
        // Created before super.onCreate so onClick's containsKey check cannot hit null, even if a
        // click arrives before populate has run.
        this.buttonMap = new HashMap<View, CameraAngle>();
        super.onCreate(bundle);
    }
    
    @Override
	protected String getLoadingId() 
    {
    	// Replay loads by its replay id; Live passes an empty id.
    	switch(mode)
    	{
    		case Live: return "";
    		case Replay: return replayId;
    		default: return "";
    	}
	}

	@Override
	protected int getCannedLoadingId() {
		
		switch(mode)
    	{
    		case Live: return (R.raw.live_cameras_sd);
    		case Replay:
    			// replayId is a 1-based index into the canned list, e.g. "3" selects element 2; a
    			// non-numeric id throws NumberFormatException.
    			return HighlightActivity.canned_resources.get(Integer.parseInt(replayId) - 1);
    		default: return 0;
    	}
	}

    @Override
    protected void loadWithNode(Node input) 
    {
    	this.dataCameras = new CameraData(input);
    }
    
    @Override
    protected boolean requestPositionFixWithLoad()
    {
    	return BaseConfig.MODE_4G_VENUE_CHECK;
    }
    
    @Override
    protected void populateTitlebar()
    {
    	// Only supplies a default title when none was set already.
    	if(TextUtils.isEmpty(mTitle))
    	{
	    	switch(mode)
	    	{
	    		case Live: setTitle(LIVE_CAMERAS_TITLE); break;
	    		case Replay: setTitle(replayTitle); break;
	    		default: break; 
	    	}
    	}
    }

    @Override
    protected void populateViews() 
    {
        // Inflate view
    	setContentView(R.layout.camera_selection_activity);
    
        buttonFrame = (ViewGroup)findViewById(R.id.camera_selection_activity_frame);
        // Overlay taps go to onClick, which finds no mapping for them and passes them straight to
        // super.onClick.
        overlayView.setOnClickListener(this);
    }

    @Override
    protected void populate() 
    {
    	// Clearing the frame and rebuilding both maps keeps a rerun of populate from stacking
    	// duplicate rows or keeping stale button-to-angle entries.
    	buttonFrame.removeAllViews();
    	
        // empty the buttonmap
   		this.buttonMap = new HashMap<View, CameraAngle>();	
   		
   		this.thumbMap = new HashMap<CameraAngle, ImageView>();
        
   		// make a view for each pair of buttons
   		for(int i = 0; i < dataCameras.size(); i = i + 2)
   		{
   			View buttons = inflate.inflate(R.layout.camera_angle_row, null);
   			buttonFrame.addView(buttons);
   			
   			CameraAngle angle = dataCameras.get(i);
   			format.formatTextView(buttons, R.id.camera_selection_row_label_left, angle.title.toUpperCase(Locale.US));
   			format.formatImageView(buttons, R.id.camera_selection_row_thumb_left, angle.thumb);
   			// The angle-to-view map lets thumbnails that arrive later find the ImageView for their
   			// angle.
   			thumbMap.put(angle, (ImageView)(buttons.findViewById(R.id.camera_selection_row_thumb_left)));
   			View l_button = buttons.findViewById(R.id.camera_selection_row_button_left);
   			l_button.setOnClickListener(this);
   			buttonMap.put(l_button, angle);
   			
   			// do right camera if needed
   			if(i + 1 < dataCameras.size())
   			{
   				angle = dataCameras.get(i + 1);
   				format.formatTextView(buttons, R.id.camera_selection_row_label_right, angle.title.toUpperCase(Locale.US));
   				format.formatImageView(buttons, R.id.camera_selection_row_thumb_right, angle.thumb);
   				thumbMap.put(angle, (ImageView)(buttons.findViewById(R.id.camera_selection_row_thumb_right)));
   				View r_button = buttons.findViewById(R.id.camera_selection_row_button_right);
   				r_button.setOnClickListener(this);
   				buttonMap.put(r_button, angle);
   			}
   			else
   				format.setViewVisibility(buttons, R.id.camera_selection_row_button_right, View.INVISIBLE);
   		}
   		
   		// populate the thumbnails
   		for(CameraAngle angle : dataCameras)
        {
        	// Non-canned thumbnails are fetched asynchronously, with the angle passed as the
        	// callback data; canned ones treat thumbUrl as a content URI and decode it right here.
        	if(BaseConfig.CANNED == false)
        		ImageCache.retreiveImage(mainHandler, angle.thumbUrl, this, angle);
        	else
        	{
        		try (InputStream in = getContentResolver().openInputStream(Uri.parse(angle.thumbUrl)))
        		{
        			// decodeStream returns null for undecodable data, so the thumb can end up
        			// null.
        			angle.thumb = BitmapFactory.decodeStream(in);
        		}
        		catch (IOException e)
        		{
        			// On an I/O failure the angle keeps whatever thumb it had, and that is still
        			// drawn below.
        			DLog.e("Unable to load canned photo from (" + angle.thumbUrl + ")", e);
        		}
        		
        		if(thumbMap == null)
        			break;
        		
        		ImageView iv = thumbMap.get(angle);
        		
        		format.formatImageView(iv, angle.thumb);
        	}
        }
        
        // Runs after the grid is built so the overlay can hide it or show it.
        handleOverlay();
    }
    
    private void handleOverlay()
    {
    	// In the venue the grid is shown and the overlay hidden.
    	if(GeoFencedVenueActivity.inVenue())
    	{
    		overlayView.setVisibility(View.GONE);
    		buttonFrame.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		// Outside the venue the overlay shows the feed's unavailable text, or a generic string
    		// when no data has loaded.
    		overlayView.setVisibility(View.VISIBLE);
        	if(dataCameras != null){
        		overlayLabel.setText(this.dataCameras.unavailable_text);
        	} else {
        		overlayLabel.setText(getResources().getString(R.string.feature_unavailable));
        	}
        	
        	overlayView.setOnClickListener(this);
    		// A resource id of 0 means the drawable was not found. The grid is hidden only when
    		// the drawable and the background view both exist; otherwise it stays visible under
    		// the overlay.
    		int resource = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
    		if (resource > 0){
    			ImageView backgroundImage = (ImageView)overlayView.findViewById(R.id.yinz_menu_activity_overlay_background);
    			if (backgroundImage != null){
    				backgroundImage.setImageResource(resource);
    				buttonFrame.setVisibility(View.INVISIBLE);
    			}
    		}
    	}
    }

    /**
     * handler
     */
    @Override
    public void onClick(View view) 
    {
    	// Only grid buttons start playback; any other view falls through to super.onClick alone.
    	if(buttonMap.containsKey(view))
        {
    		Intent intent;
    		CameraAngle angle = buttonMap.get(view);

    		// With MP_VIDEO set, every URL goes to the test player, rtmp ones included.
    		if (MediaActivity.MP_VIDEO == true)
    		{
    			intent = new Intent(CameraSelectionActivity.this, VideoTestPlayerActivity.class);
    			intent.putExtra("Video player activity extra url", angle.url);
    			// Replay and the default case both tag the play as a replay; the minor tag is
    			// always the angle id.
    			switch(mode)
    			{
	    			case Live: 
	    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_live_play));
	    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
	    				break;
	    			case Replay: 
	    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_replay_play));
	    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
	    				break;
	    			default: 
	    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_replay_play));
	    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
	    				break; 
    			}
    		}
    		else
    		{
	    		if(angle.url.startsWith("rtmp://"))
	    		{
	    			intent = new Intent(CameraSelectionActivity.this, RtmpWebActivity.class);
	    			intent.putExtra("Web activity extra url", angle.url);
	    			intent.putExtra("Web activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_live_play));
	    			intent.putExtra("Web activity extra analytics minor res", angle.id);
	    		}
	    		else
	    		{
	    			intent = new Intent(CameraSelectionActivity.this, VideoPlayerActivity.class);
	    			intent.putExtra("Video player activity extra url", angle.url);
	    			switch(mode)
	    			{
		    			case Live: 
		    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_live_play));
		    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
		    				break;
		    			case Replay: 
		    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_replay_play));
		    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
		    				break;
		    			default: 
		    				intent.putExtra("Video player activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_video_replay_play));
		    				intent.putExtra("Video player activity extra analytics minor res", angle.id);
		    				break; 
	    			}
	    		}
    		}
    		
    		DLog.v("Url for replay: " + angle.url);
    		
        	super.startActivity(intent);
        }
        // Runs for every click, including ones that just started a player.
        super.onClick(view);
    }

    /**
     * image handler
     */
	@Override
	public void onImageRetreived(String url, Bitmap result, Object data) 
	{
		// data is the angle handed to retreiveImage in populate.
		CameraAngle angle = (CameraAngle)data;
		
		// Storing the bitmap on the angle lets a later populate draw it straight away through
		// formatImageView.
		angle.thumb = result;
		
		// Nothing to draw into until populate has created the map.
		if(thumbMap == null)
			return;
		
		ImageView iv = thumbMap.get(angle);
		
		format.formatImageView(iv, angle.thumb);
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}
	
	@Override
	protected boolean useHttpCachePolicy()
	{
		return false;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_CAMERAS;
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		// Any mode other than Live reports the replay resource.
		switch(mode)
    	{
    		case Live: return R.string.analytics_res_major_cameras_live;
    		default: return R.string.analytics_res_major_cameras_replay; 
    	}
	}

	@Override
	public String getAnalyticsMinorString() 
	{
		// Only Replay has a minor string, the replay id itself.
		switch(mode)
    	{
    		case Replay: return replayId;
    		default: return "";
    	}
	}
}
