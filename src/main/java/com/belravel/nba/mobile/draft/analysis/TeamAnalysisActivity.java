/*
 * Shows a draft team's analysis, meaning the team's needs description and its text body, with an
 * optional sponsor banner set in draft_config. onCreate reads the title, analytics, path, id and
 * url extras from the launching intent and uses the id as the team id. When a saved bundle exists,
 * it restores the team data and id from it before calling the base class. loadRequired asks for a
 * load only while no data is held, and loadWithNode builds that data from a parsed node. populate
 * then writes the data into two text views, and onSaveInstanceState stores the data and id for a
 * recreated activity.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TeamAnalysisActivity extends LandscapeEligibleLoadingActivity implements View.OnClickListener{
	
	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;
	
	public static int ARTICLE_TEXT_SIZE = -1;	
		
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";
	public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Team Activity team data";
	public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Team Activity team id";
	public static final String CONFIG_CHANGE_NEWS_IMAGE = "Draft Team Activity news image bitmap";

	/**
	 * Starts as the intent's id extra and is replaced by the saved id on recreation; it serves as
	 * both the loading id and the analytics minor string.
	 */
	private String teamId;
	private boolean sponsor;
	private String sponsor_image;	
	private DraftTeamData data;	
	private ImageView sponsorView;
	private View shareButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
           
       Intent intent = getIntent();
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
			url=intent.getStringExtra("YinzMenuActivity url param");		

		// Copied before the saved-state check so that a restored id, when present, overrides the
		// one from the intent.
		teamId = id;
		Node config = ConfigLoader.retrieveConfig("draft_config");
		sponsor = config.getBooleanChildWithName("Sponsor");
		sponsor_image = config.getTextForChild("SponsorImage");
		
		// Restoring before super.onCreate makes the data and id available to the base class from
		// its first call; with data set, loadRequired reports that no load is needed.
		if (savedInstanceState != null) {
			data = (DraftTeamData) savedInstanceState.getSerializable(SAVE_INSTANCE_NEWS_DATA);
			teamId = savedInstanceState.getString(SAVE_INSTANCE_ARTICLE_ID);			
		}
       super.onCreate(savedInstanceState);
	}	

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		DLog.v("Calling Saving intances state for NewsActivity");
		// Data is written only once it has been loaded; a missing entry restores as null, which
		// makes loadRequired ask for a fresh load.
		if (data != null)
			savedInstanceState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
		savedInstanceState.putString(SAVE_INSTANCE_ARTICLE_ID, teamId);
	}
    
    @Override
    protected void populateTitlebar() {
    	// Falls back to the team title in upper case when no title came with the intent; this
    	// reads data, so it depends on the data having been loaded first.
    	if(TextUtils.isEmpty(mTitle)){
    		mTitle = data.title.toUpperCase(Locale.US);
    	}
    	super.populateTitlebar();
    }
    
	@Override
	protected String getLoadingId() {
		return teamId;
	}

	@Override
	protected void loadWithNode(Node node) {
		this.data = new DraftTeamData(node);		
	}

	@Override
	protected boolean loadRequired() {
		DLog.v((data == null) ? "Data is null" : "Data NOT null: articleId: "+teamId);		
		return data == null;
	}

	@Override
	protected void populateViews() {
        setContentView(R.layout.draft_team_analysis_activity);
        sponsorView = (ImageView) findViewById(R.id.draft_sponsor_image);
        setDraftSponsor();		
	}

	@Override
	protected void populate() {
		format.formatTextView(this, R.id.draft_team_needs, data.description).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.draft_team_content, data.text).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
	}

	/**
	 * When the sponsor flag is set, decodes the configured image URI and scales it to the display
	 * width, keeping its aspect ratio. The height is DISPLAY_WIDTH * imageHeight / imageWidth, so
	 * a 600x100 image on a 1080 display gives 1080 * 100 / 600 = 180. Multiplying before dividing
	 * keeps the integer result from truncating early. The view is shown only after a successful
	 * decode; an undecodable image leaves it unchanged, and a read failure is only logged.
	 * try-with-resources closes the stream.
	 */
	private void setDraftSponsor() {
		if(sponsor) {
			try (InputStream stream = getContentResolver().openInputStream(Uri.parse(sponsor_image))) {
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				if (bitmap != null) {
					int bitmap_scaled_height = BaseConfig.DISPLAY_WIDTH * bitmap.getHeight();
					int bitmap_height = bitmap_scaled_height / bitmap.getWidth();
					Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, BaseConfig.DISPLAY_WIDTH, bitmap_height, true);
					if(bitmapScaled != null) {
						sponsorView.setImageBitmap(bitmapScaled);
						sponsorView.setVisibility(View.VISIBLE);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}			
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);		
	}
	
	@Override
	public String getAnalyticsMinorString() {
		return teamId;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_draft_team;
	}


	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DRAFT_ANALYSIS;
	}


	@Override
	protected boolean hideTitlebarInLandscape() {
		return true;
	}	
}
