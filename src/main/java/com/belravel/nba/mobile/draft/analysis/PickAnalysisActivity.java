/*
 * Shows one draft pick's details, lets the user rate it once on a one-to-five star scale, and
 * offers several ways to share it. onCreate works out the pick id from the launching intent or
 * saved state and checks a locally stored XML list of rated picks to set rated and rating.
 * getLoadingId, loadRequired and loadWithNode connect the screen to the base loading class.
 * populateViews must run before populate, because populate fills the views that populateViews
 * looks up. In onClick, rating takes two taps; the vote is posted on a background thread, and only
 * a 200 reply records the pick in shared preferences so later visits show it as rated.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.Rating;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity for a pick's analysis. Handle voting and creating the UI for analysis.
 */
public class PickAnalysisActivity extends LoadingActivity implements View.OnClickListener, Shareable, AdobeManager.LoadingAdobeTracker {

	/**
	 * True when the draft config asks for a sponsor image; read in onCreate and used by
	 * setDraftSponsor.
	 */
	private boolean sponsor;
	/**
	 * URI text of the sponsor image, taken from the draft config's SponsorImage child and opened
	 * through the content resolver.
	 */
	private String sponsor_image;
	/**
	 * Parsed pick details; null until loadWithNode runs or saved state restores it, and most
	 * populate and share paths dereference it.
	 */
	private PickDetailData data;
	public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Pick Activity pick id";
	public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Pick Activity pick data";
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	public static final String CONFIG_CHANGE_NEWS_IMAGE = "Draft Pick Activity pick image bitmap";
	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";
	/**
	 * Text size in dip applied by populate to the name, description and analysis views; this class
	 * never assigns it, so it keeps whatever value other code stores in this static.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	/**
	 * Id used to load the pick, to look up a stored rating and as the analytics minor string;
	 * saved state takes priority over the intent.
	 */
	private String pickId;

	public static final String PREFS_FILE_NAME = "pick analysis activity preferences";
	public static final String PREF_RATED_IDS = "pickanalysis activity preference draft pick ids";
	/**
	 * Whole stored XML document of rated picks, kept in memory so addRatedPick can splice new
	 * entries into it without reparsing.
	 */
	private String rated_id_string;
	/**
	 * The user's chosen or previously stored star value; starts at zero stars and is what
	 * sendAsync submits.
	 */
	private Rating.Stars rating = Rating.Stars.STARS_0_0;
	/**
	 * True once this pick has a stored rating or a vote succeeds; it blocks further voting for the
	 * pick.
	 */
	private boolean rated = false;
	private View rate1, rate2, rate3, rate4, rate5;
	/**
	 * True once the user has started a vote, either by tapping the rate button or a star, so the
	 * next rate-button tap submits.
	 */
	private boolean is_rating = false;
	private boolean sending = false;
	private View rateButton;
	/**
	 * Pick nodes parsed from rated_id_string at creation; addRatedPick does not update this list,
	 * so only the rated flag reflects a vote made during this visit.
	 */
	private ArrayList<Node> ratedIds;
	private View shareButton;
	private ImageView logoView;
	private View playerInfo;
	private LinearLayout ratingView;
	private View rateWidget;
	private View rootView;
	private ImageView sponsorView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// Each extra is copied only when present, so a missing key leaves the inherited field with
		// the value it already had.
		Intent launchingIntent = getIntent();
		if (launchingIntent.hasExtra("YinzMenuActivity title param")) mTitle = launchingIntent.getStringExtra("YinzMenuActivity title param");
		if (launchingIntent.hasExtra("YinzMenuActivity major res param")) analyticsMajorRes = launchingIntent.getStringExtra("YinzMenuActivity major res param");
		if (launchingIntent.hasExtra("YinzMenuActivity minor res param")) analyticsMinorRes = launchingIntent.getStringExtra("YinzMenuActivity minor res param");
		if (launchingIntent.hasExtra("YinzMenuActivity path param")) path = launchingIntent.getStringExtra("YinzMenuActivity path param");
		if (launchingIntent.hasExtra("YinzMenuActivity id param")) id_2 = launchingIntent.getStringExtra("YinzMenuActivity id param");
		if (launchingIntent.hasExtra("YinzMenuActivity url param")) url = launchingIntent.getStringExtra("YinzMenuActivity url param");

		// Starts from the id extra; a saved instance state below can replace it.
		pickId = id_2;
		
		Node draft_config = ConfigLoader.retrieveConfig("draft_config");
		sponsor = draft_config.getBooleanChildWithName("Sponsor");
		sponsor_image = draft_config.getTextForChild("SponsorImage");

		// When the activity is recreated, the saved data lets loadRequired return false so the
		// pick is not fetched again, and the saved id replaces the intent's.
		if (savedInstanceState != null)
		{
			data = (PickDetailData) savedInstanceState.getSerializable(SAVE_INSTANCE_NEWS_DATA);
			pickId = savedInstanceState.getString(SAVE_INSTANCE_ARTICLE_ID);
		}

		// The rated state is settled before the base onCreate runs, so it is already in place if
		// the base class calls populateViews during its own setup; hasBeenRated also copies any
		// stored star value into rating.
		this.loadRatedPicks();
		this.rated = this.hasBeenRated(ratedIds, pickId);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DLog.v("Calling Saving intances state for NewsActivity");
		// The data is stored only once it has loaded; the id is always stored so a reload after
		// recreation can still find the pick.
		if (data != null) outState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
		outState.putString(SAVE_INSTANCE_ARTICLE_ID, pickId);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// Puts a share icon on the right of the title bar with this activity as its click
		// listener; onClick recognises it by comparing against shareButton.
		shareButton = titlebar.setRightIconButton(com.belravel.xfl.league.R.drawable.icon_share_android, 
				this, 
				BaseConfig.RESOURCE_VERSION);
		// Gives the icon an accessibility label, since the button shows no text.
		shareButton.findViewById(com.belravel.xfl.league.R.id.view_button_titlebar_icon)
			.setContentDescription(getString(com.belravel.xfl.league.R.string.acc_titlebar_button_share));
	}

	@Override
	protected String getLoadingId() {
		return pickId;
	}

	@Override
	protected void loadWithNode(Node loaded) {
		// Wraps the fetched node; this is the only place besides saved-state restore that sets
		// data.
		data = new PickDetailData(loaded);
	}

	@Override
	protected boolean loadRequired() {
		DLog.v((data==null)? "Data is null" : "Data NOT null: articleId: " + pickId);
		// A fetch is needed only while no details are held, for example on first launch but not
		// after restoring from saved state.
		return data == null;
	}

	@Override
	protected void populateViews() {
		setContentView(com.belravel.xfl.league.R.layout.draft_pick_analysis_activity);
		rootView = this.findViewById(com.belravel.xfl.league.R.id.root);
		// The root stays hidden until populate has filled it, so half-built content is never
		// shown.
		rootView.setVisibility(View.INVISIBLE);
		sponsorView = (ImageView) this.findViewById(com.belravel.xfl.league.R.id.draft_sponsor_image);
		logoView = (ImageView) rootView.findViewById(com.belravel.xfl.league.R.id.draft_player_team_logo);
		playerInfo = this.findViewById(com.belravel.xfl.league.R.id.draft_player_info);
		ratingView = (LinearLayout) this.findViewById(com.belravel.xfl.league.R.id.draft_pick_rating);
		// Kept invisible until populate decides, from data.rating.show, whether to show the
		// average rating.
		ratingView.setVisibility(View.INVISIBLE);
		rateWidget = this.findViewById(com.belravel.xfl.league.R.id.draft_pick_rating_widget);
		this.rate1 = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_row_dot_user_1);
		this.rate2 = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_row_dot_user_2);
		this.rate3 = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_row_dot_user_3);
		this.rate4 = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_row_dot_user_4);
		this.rate5 = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_row_dot_user_5);
		rateButton = rateWidget.findViewById(com.belravel.xfl.league.R.id.draft_player_rate_button);
		rateButton.setOnClickListener(this);
		// The user rating widget is hidden until populate shows it according to data.rating.show.
		rateWidget.setVisibility(View.GONE);
		// Star listeners are attached only when the pick is not yet rated, so a rated pick's stars
		// cannot be clicked.
		if (!rated) {
			this.rate1.setOnClickListener(this);
			this.rate2.setOnClickListener(this);
			this.rate3.setOnClickListener(this);
			this.rate4.setOnClickListener(this);
			this.rate5.setOnClickListener(this);
		}
		enableRating(!rated);
		
		// Shows the user's stored star value, which hasBeenRated copied into rating during
		// onCreate.
		if (rated) {
			setUserStars(this.rating);
		}
		setDraftSponsor();
	}
	
	private void setDraftSponsor()
	{
		if (sponsor) 
		{
			// try-with-resources closes the stream even when decoding fails; an IOException is
			// only printed and leaves the sponsor view unchanged.
			try (InputStream in = getContentResolver().openInputStream(Uri.parse(sponsor_image))) {
				
				Bitmap logo = BitmapFactory.decodeStream(in);
				if (logo != null)
				{
					// Scales to full display width while keeping the aspect ratio; with a 1080 px
					// display and a 600x200 image, the height is 1080*200/600 = 360. Multiplying
					// before dividing keeps integer precision.
					logo = Bitmap.createScaledBitmap(logo, BaseConfig.DISPLAY_WIDTH, BaseConfig.DISPLAY_WIDTH * logo.getHeight() / logo.getWidth(), true);
					if (logo != null)
					{
						sponsorView.setImageBitmap(logo);
						sponsorView.setVisibility(View.VISIBLE);
					}
				}
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void populate() 
	{
		// Upper-casing with Locale.US keeps the result the same on every device locale; name and
		// description must be non-null here.
		format.formatTextView(this, com.belravel.xfl.league.R.id.draft_player_name,
				data.name.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		
		format.formatTextView(this, com.belravel.xfl.league.R.id.draft_player_description,
				data.description.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		
		format.formatTextView(this, com.belravel.xfl.league.R.id.draft_player_analysis,
				data.analysis, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
				
		// The analysis header is hidden when there is no analysis text, so an empty section has no
		// title.
		if (data.analysis == null || "".equals(data.analysis)) {
			findViewById(com.belravel.xfl.league.R.id.draft_player_analysis_header).setVisibility(View.GONE);
		}
				
		format.formatTextView(playerInfo, com.belravel.xfl.league.R.id.college, data.college);
		format.formatTextView(playerInfo, com.belravel.xfl.league.R.id.height, data.height);
		format.formatTextView(playerInfo, com.belravel.xfl.league.R.id.weight, data.weight);
		
		// Uses the light-background logo for the pick's team, shown from the cache at once when
		// possible and otherwise fetched through mainHandler, whose callback sets the image when
		// it arrives.
		final String logoUrl = LogoFactory.logoUrl(data.team.tricode, LogoFactory.BackgroundType.LIGHT);
		if (ImageCache.containsImageForUrl(logoUrl)) {
			logoView.setImageBitmap(ImageCache.cachedImageForUrl(logoUrl));
		}
		else {
			ImageCache.retreiveImage(mainHandler, logoUrl, new ImageCache.ImageCacheListener() {

					@Override
					public void onImageRetreived(String imageUrl, Bitmap image, Object token) {
						logoView.setImageBitmap(image);
						
					}
				
			}, null);
		}

		// A title passed in the launching intent takes priority; the pick's own title is used only
		// when none was given.
		if (titlebar != null && TextUtils.isEmpty(mTitle)) { mTitle = data.title.toUpperCase(Locale.US); }
		
		format.formatTextView(ratingView, com.belravel.xfl.league.R.id.draft_pick_rating_votes,
				data.rating.votes);
		// The average uses the small star drawables inside ratingView, separate from the user's
		// larger stars.
		this.setAverageStars(ratingView, data.rating.stars);
		// A stored rating hides the rate button as soon as the details are shown.
		if (rated) {
			setRated();
		}
		// The server's show flag controls both the average display and the user widget together.
		ratingView.setVisibility(data.rating.show ? View.VISIBLE :  View.GONE);
		rateWidget.setVisibility(data.rating.show ? View.VISIBLE :  View.GONE);

		// Everything is filled, so the root hidden in populateViews can now be shown.
		rootView.setVisibility(View.VISIBLE);
		
        if (AdobeManager.ADOBE_ENABLED)
            super.loadedAdobeExtraVarsReady();
	}
	
	/**
	 * Turns the five user stars on or off together; the rate button is handled separately by
	 * setRated.
	 */
	private void enableRating(boolean on) {
		this.rate1.setEnabled(on);
		this.rate2.setEnabled(on);
		this.rate3.setEnabled(on);
		this.rate4.setEnabled(on);
		this.rate5.setEnabled(on);
	}

	@Override
	public void onClick(View v) {

		// Sharing needs loaded data because systemShare reads data.social.
		if (v.equals(this.shareButton) && data != null)
		{
			this.systemShare();
		}
		else if (v.equals(this.rateButton)) {
			// First tap enables the stars, preselects three stars, relabels the button to submit
			// and explains what to do; the next tap, with is_rating set, sends the vote.
			if ( !rated ) {
				if (is_rating) {
					is_rating = false;
					sendRating();
				}
				else {
					this.enableRating(true);
					is_rating = true;
					rating = Rating.Stars.STARS_3_0;
					this.setUserStars(rating);
					((Button) this.rateButton).setText(this.getResources().getString(com.belravel.xfl.league.R.string.submit));
					Popup.popup(this, 
							getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_rate_pick_title), 
							getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_rate_pick_message));
				}
			}
			else {
				// A pick already rated only gets an explanatory popup; nothing is sent.
				Popup.popup(this, 
						getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_already_rated_title), 
						getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_already_rated_message));
			}
		}
		else if (v.equals(this.rate1)) {
			// A star tap also sets is_rating, so the next rate-button tap submits straight away
			// without the prompt. Each star branch redraws only when the value actually changes.
			this.is_rating = true;
			if (rating != Rating.Stars.STARS_1_0) {
				rating = Rating.Stars.STARS_1_0;
				this.setUserStars(rating);
			}
		}
		else if (v.equals(this.rate2)) {
			this.is_rating = true;
			if (rating != Rating.Stars.STARS_2_0) {
				rating = Rating.Stars.STARS_2_0;
				this.setUserStars(rating);
			}
		}
		else if (v.equals(this.rate3)) {
			this.is_rating = true;
			if (rating != Rating.Stars.STARS_3_0) {
				rating = Rating.Stars.STARS_3_0;
				this.setUserStars(rating);
			}
		}
		else if (v.equals(this.rate4)) {
			this.is_rating = true;
			if (rating != Rating.Stars.STARS_4_0) {
				rating = Rating.Stars.STARS_4_0;
				this.setUserStars(rating);
			}
		}
		else if (v.equals(this.rate5)) {
			this.is_rating = true;
			if (rating != Rating.Stars.STARS_5_0) {
				rating = Rating.Stars.STARS_5_0;
				this.setUserStars(rating);
			}
		}
		// The base class sees every click, including those handled above.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(
			int requestCode,
			int resultCode,
			Intent data) 
	{
		// Only a successful tweet composer result counts; the parameter named data here is the
		// result Intent, not the pick details field.
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE)
		{
			if (resultCode == RESULT_OK)
			{

				AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), 
						this.getResources().getString(com.belravel.xfl.league.R.string.analytics_event_minor_tweet_submit));

				// A completed tweet reports two loyalty actions, one for the tweet and one for
				// shared content.
				LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
				LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));

			}
		}
	}

	@Override
	public void shareOnFacebook(){
		// In canned mode only a popup is shown and no share or analytics event happens.
		if (Config.CANNED) {
			Popup.popup(this, 
					getResources().getString(com.belravel.xfl.league.R.string.facebook_share_title), 
					getResources().getString(com.belravel.xfl.league.R.string.facebook_share_message));
			return;
		}
		String eventString = getResources().getString(com.belravel.xfl.league.R.string.analytics_event_minor_facebook_submit);
		
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventString);

		String imagePreviewUrl = getResources().getString(com.belravel.xfl.league.R.string.facebook_url_default_image);
		final Bundle params = new Bundle();
		params.putString("link", data.social.url);
		params.putString("name", data.name);
		params.putString("description", data.social.facebook);
		params.putString("picture", imagePreviewUrl);

		// The link share is shown only when the Facebook share dialog reports it can display link
		// content.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(data.social.url))
					.build();

			shareDialog.show(linkContent);
		}
	}

	@Override
	public void shareInEmail() {
		String eventString = getResources().getString(com.belravel.xfl.league.R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventString);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getResources().getString(com.belravel.xfl.league.R.string.news_email_share_subject));
		// The body is the share text, then a space, then the pick URL.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, data.social.text + " " + data.social.url);
		this.startActivity(Intent.createChooser(emailIntent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		String eventString = getResources().getString(com.belravel.xfl.league.R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventString);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", ""); // leaving blank to not limit the user to one target
		intent.putExtra("sms_body", data.social.text + " " + data.social.url);
		intent.setType("vnd.android-dir/mms-sms");
		this.startActivity(intent);
		
	}
        
    @Override
    public void systemShare(){
    	// The share text and URL go on separate lines, and the system chooser lets the user pick
    	// any app that accepts plain text.
    	AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, data.social.text + "\n" + data.social.url);
        shareIntent.setType("text/plain");              
        startActivity(Intent.createChooser(shareIntent, null));
    }

	private void loadRatedPicks() {
		// In this function we want to find out if the user has previously rated the pick
		// For this version, we'll be storing that in some shared preferences
		SharedPreferences prefs = 
				super.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// An empty preference, as on first run, is replaced by an empty root element so parsing
		// always has a document.
		rated_id_string = prefs.getString(PREF_RATED_IDS, "");
		DLog.v("Rated string: " + rated_id_string);
		if (rated_id_string.length() == 0) {
			rated_id_string = "<RatedPicks></RatedPicks>";
		}
		Node ratedPicks = NodeFactory.nodeFromBytes(rated_id_string.getBytes());
		// Each Pick child holds text of the form id:stars, as written by onSendSuccess.
		ratedIds = ratedPicks.getChildrenWithName("Pick");
	}

	private void addRatedPick(String newRating) {
		SharedPreferences prefs = 
				super.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Inserts the new entry right after the opening tag, so the newest pick comes first;
		// "<RatedPicks></RatedPicks>" becomes "<RatedPicks><Pick>id:stars</Pick></RatedPicks>".
		// This relies on loadRatedPicks having set rated_id_string.
		rated_id_string = rated_id_string.replace("<RatedPicks>", "<RatedPicks>" + newRating);
		editor.putString(PREF_RATED_IDS, rated_id_string);
		// commit writes synchronously, so the entry is stored before this method returns.
		editor.commit();
	}

	// Checks to see if the user has rated this id.
	// If they have, this function also sets the rating to what
	// they previous rated it at.
	private boolean hasBeenRated(ArrayList<Node> nodeList, String pick_id) {
		// Walks the stored entries in order and stops at the first id match, so with duplicate ids
		// the newest entry wins.
		for (Node n : nodeList) {
			DLog.v("Node text found: " + n.text);
			// The part before the first colon is the pick id and the part after it is the star
			// value; every entry needs a colon for index 1 to exist.
			String[] id_and_rating = n.text.split(":");
			String idr = id_and_rating[0];
			String stars = id_and_rating[1];
			DLog.v("Pick id: " + idr + " rating: " + stars);
			if (pick_id.equals(idr)) {
				rating = Rating.Stars.fromString(stars);
				return true;
			}
		}
		return false;
	}

	private void sendRating() {
		// The spinner is shown before the request starts and is hidden again by endSend on either
		// outcome.
		sending = true;
		this.postShowSpinner();
		// The network call runs off the UI thread; its outcome is posted back with runOnUiThread
		// because the handlers touch views and show popups.
		new Thread() {
			public void run() {
				sendAsync();
			}
		}.start();
	}

	private void sendAsync() {
			
		// The vote goes to the rate path followed by the pick's id from data and the chosen star
		// value as the rating query parameter.
		String userUrl = BaseConfig.urlWithPath(getResources().getString(com.belravel.xfl.league.R.string.LOADING_PATH_DRAFT_PICK_RATE))
				+ data.id + "?rating=" + rating.toNetworkString();
		DLog.v("Sending rating to: " + userUrl);
		Connection c = ConnectionFactory.getConnection(userUrl, ConnectionFactory.RequestMethod.POST,
										null, null, null, true, false, true);
		// Only HTTP 200 counts as success; any other code, 201 included, goes to onSendFailure.
		if (c.code == 200) {
			runOnUiThread(new Runnable() {
				public void run() {
					onSendSuccess();
				}
			});
		}
		else {
			final int replyCode = c.code;
			runOnUiThread(new Runnable() {
				public void run() {
					onSendFailure();
				}
			});
		}
	}

	private void onSendSuccess() {
		// The spinner is hidden and the vote stored before the widget is locked, so a later visit
		// sees the pick as rated through hasBeenRated.
		Popup.popup(this, 
				getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_successful_rate_title), 
				getResources().getString(com.belravel.xfl.league.R.string.pick_analysis_successful_rate_message));
		this.endSend();
		this.addRatedPick("<Pick>" + data.id + ":" + rating.toNetworkString() + "</Pick>");
		this.enableRating(false);
		this.rated = true;
		setRated();
		// Asks the base class to refresh after the vote is recorded.
		super.refresh(false);
	}

	private void onSendFailure() {
		// On failure the rated state is left unchanged, so the user can try again.
		Popup.serverError(this);
		this.endSend();
	}

	private void endSend() {
		this.postHideSpinner();
		this.sending = false;
	}

	/**
	 * Relabels, disables and hides the rate button; the stars are disabled separately through
	 * enableRating.
	 */
	private void setRated() {
		((Button) this.rateButton).setText(getResources().getString(com.belravel.xfl.league.R.string.draft_pick_rated));
		this.rateButton.setEnabled(false);
		this.rateButton.setVisibility(View.GONE);
	}

	/**
	 * Draws the average as five small stars looked up inside v; each half step gets a half star,
	 * so STARS_3_5 gives three full, one half and one empty.
	 */
	private void setAverageStars(View v, Rating.Stars avgRating) {
		switch (avgRating) {
		case STARS_0_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_0_5: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_half);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_1_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_1_5: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_half);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_2_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_2_5: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_half);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_3_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_3_5: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_half);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_4_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_empty);
			break;
		}
		case STARS_4_5: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_half);
			break;
		}
		case STARS_5_0: {
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_1, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_2, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_3, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_4, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			format.formatImageView(v, com.belravel.xfl.league.R.id.draft_player_row_star_avg_5, com.belravel.xfl.league.R.drawable.rating_star_s_full);
			break;
		}

		}
	}

	/**
	 * Draws the user's choice as five large stars in the activity; half values leave the stars as
	 * they are, since onClick only sets whole values.
	 */
	private void setUserStars(Rating.Stars userRating) {
		switch (userRating) {
		case STARS_0_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			break;
		}
		case STARS_0_5: {
			break;
		}
		case STARS_1_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			break;
		}
		case STARS_1_5: {
			break;
		}
		case STARS_2_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			break;
		}
		case STARS_2_5: {
			break;
		}
		case STARS_3_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			break;
		}
		case STARS_3_5: {
			break;
		}
		case STARS_4_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_empty);
			break;
		}
		case STARS_4_5: {
			break;
		}
		case STARS_5_0: {
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_1, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_2, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_3, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_4, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			format.formatImageView(this, com.belravel.xfl.league.R.id.draft_player_row_dot_user_5, com.belravel.xfl.league.R.drawable.rating_star_l_full);
			break;
		}

		}
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// The major analytics key is fixed for this screen; the minor key is the pick id.
		return com.belravel.xfl.league.R.string.analytics_res_major_draft_player;
	}

	@Override
	public String getAnalyticsMinorString() {
		return pickId;
	}
	
	@Override
	protected String getAdobePageDetail() {
		// Needs loaded data, since the page detail is the pick's name.
		return data.name;
	}

	@Override
	protected int getLoadingPath() {
		return com.belravel.xfl.league.R.string.LOADING_PATH_DRAFT_PICK;
	}

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        // A fresh empty map on each call, so no extra Adobe variables are sent.
        return new HashMap<>();
    }
}
