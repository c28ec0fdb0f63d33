/*
 * Shows one coach's profile screen. The Coach passed in the intent supplies the loading id, the
 * title bar name and the headshot URL. The loading base class hands the fetched Node to
 * loadWithNode, which builds CoachBioData, and populate then fills the name, title and bio text
 * from that data. populateViews inflates the layout and starts the headshot fetch, and the image
 * cache later calls onImageRetreived to show the bitmap. All four text sizes set in populate
 * derive from the shared static ARTICLE_TEXT_SIZE.
 */
package com.belravel.nba.mobile.roster.coaches;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.io.InputStream;

public class CoachActivity extends LandscapeEligibleLoadingActivity implements ImageCache.ImageCacheListener
{
	/**
	 * Base text size in dip for the detail screen; the name line uses it plus 2, so a value of 14
	 * gives 16 dip for the name and 14 for title, bio and label. Being static, it is shared by
	 * every instance and is 0 until something assigns it.
	 */
	public static int ARTICLE_TEXT_SIZE;

    public static final String EXTRA_COACH_DATA = "coach activity extra coach data",
                               EXTRA_ID = "coach activity extra player id",
                               EXTRA_IMAGE_URL = "coach activity extra image url";

	public static boolean CANNED_PLAYERS = false;

	/********************* Model data ********************/
	private String coachId, image_url, coach_name;
    private CoachBioData data;
	/*****************************************************/

	/******************** Views **************************/
	private ImageView headshot;
	/*****************************************************/


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// These fields are filled before super.onCreate so base-class steps run from there already
		// see the id and name; with no extra they stay null, and getLoadingId then returns null.
		Coach coach = (Coach)getIntent().getSerializableExtra(EXTRA_COACH_DATA);
        if (coach != null) {
            coachId = coach.id;
            image_url = coach.imageUrl;
            coach_name = coach.name;
        }

		super.onCreate(savedInstanceState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getLoadingId()
	{
		return coachId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadWithNode(Node node){
		// CoachBioData is rebuilt on each load unless both Config.CANNED and CANNED_PLAYERS are
		// set, in which case data keeps whatever it held.
		if(!Config.CANNED || !CANNED_PLAYERS)
			data = new CoachBioData(node);
	}

	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle(coach_name);
		super.populateTitlebar();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void populateViews(){
        setContentView(R.layout.coach_activity);
		headshot 			= (ImageView)findViewById(R.id.coach_thumb);
        // The result arrives in onImageRetreived, which writes into headshot, so headshot is
        // looked up first.
        ImageCache.retreiveImage(mainHandler, image_url, this, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	protected void populate()
	{
		// Reads the CoachBioData built in loadWithNode, while the title bar name comes from the
		// intent's Coach instead.
		TextView title_textview = format.formatTextView(this, R.id.coach_detail_name, data.name);
		title_textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 2);

		TextView position_text = format.formatTextView(this, R.id.coach_detail_position, data.title);
		position_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		
		TextView article_text = format.formatTextView(this, R.id.coach_detail_bio, data.bio);
		article_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		TextView bio_label = (TextView)findViewById(R.id.coach_activity_bio_label);
		bio_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		bio_label.setVisibility(View.VISIBLE);
	}

	public void onImageRetreived(String url, Bitmap image, Object param)
	{
		// A failed fetch that yields a null bitmap leaves the current headshot image unchanged.
		if(image != null){
			headshot.setImageBitmap(image);
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		return coachId;
	}


	private Node loadRawResourceFromId(String loading_id){
		Node node = null;

		byte[] byte_array = new byte[10000];
		try {
			String url = "android.resource://com.belravel.nfl.eagles/raw/"+"player_"+loading_id.toLowerCase();

			DLog.v("Atttempted Url for player id: "+url);
			InputStream is = getContentResolver().openInputStream(Uri.parse(url));
			is.read(byte_array);

		}
		catch (IOException e)
		{
			return new Node();
		}
		node = NodeFactory.nodeFromBytes(byte_array);

		return node;
	}
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_coach;
	}
	protected int getCannedLoadingId() {
		return R.raw.player;
	}
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_COACH;
	}

    @Override
    protected boolean hideTitlebarInLandscape() { return true; }

    @Override
    protected boolean usesRefreshButton() { return true; }
}
