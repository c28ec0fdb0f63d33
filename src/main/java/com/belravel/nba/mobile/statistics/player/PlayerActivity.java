/*
 * Shows a player's stat card: the player's details, summary stats, bio, season and career bar
 * graphs, recent-game tables and season stat tables, plus share, bio and news actions. onCreate
 * copies the launch extras into fields and takes the player id from them. That id is the loading
 * id. loadWithNode wraps the loaded node in PlayerData, and populate then fills the views that
 * populateViews looked up, so populate needs both to have run first. Every click goes through
 * onClick, which switches the title segments and graph tabs, opens the bio dialog or the news
 * screen, or starts a share. The share methods all build their text from data.social.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.statistics.StatsTable;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.HashMap;

/**
 * Displays the player stat card.
 */
public class PlayerActivity extends LoadingActivity implements View.OnClickListener, Shareable, AdobeManager.LoadingAdobeTracker {
	
	public static boolean CANNED_PLAYERS = true;
	/**
	 * When true, populateTitlebar shows a Notes/Stats segmented control in place of the player's
	 * title text.
	 */
	public static boolean BIO_SEG_ENABLED = false;
	
	//Stats
	private View shareButton;
	/**
	 * Parsed player response. It stays null until loadWithNode runs, so populateTitlebar and the
	 * share branch of onClick check it before use.
	 */
	private PlayerData data;
	/**
	 * Holds the four summary stat boxes. populateSummaryStats shows it or hides it.
	 */
	View gridView;
	/**
	 * populate clears this container and refills it with header/table pairs each time it runs.
	 */
	LinearLayout statsFrame;
	
	/**
	 * The season and career graphs share one frame, and segLeft/segRight decide which one is
	 * showing.
	 */
	private VerticalBarStatView seasonBarGraph;
	private VerticalBarStatView careerBarGraph;
	private TextView segLeft;
	private TextView segRight;
	private View graphFrame;
	
	private View bioButton;
	private View newsButton;
	
	/**
	 * Serves as the loading id, as the analytics minor string and as the suffix of the player news
	 * path.
	 */
	private String playerId; // Player Id
	private View rootView;
	private View statsView;
	private View notesView;
	private WebView webView;
	/**
	 * Plain text shown in the bio dialog. It stays empty unless populate finds a bio.
	 */
	private String bioText = "";
	/**
	 * Set in populateTitlebar and reused as the bio dialog heading. It stays empty when
	 * BIO_SEG_ENABLED is true, because that branch never sets it.
	 */
	private String title = "";
	/**
	 * Default font size for the NCAA bio WebView. As a static int it is 0 until something assigns
	 * it.
	 */
	public static int ARTICLE_TEXT_SIZE;
	/**
	 * onActivityResult matches on this code to spot a finished tweet composer.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	private View buttonNotes;
	private View buttonStats;
	/**
	 * Which title segment is active. onCreate resets it to Stats.
	 */
	private enum State{
		Stats,
		Notes
	}
	private State state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Each extra is copied only when present, so an inherited field keeps its earlier value
		// when its extra is missing.
		if (intent.hasExtra("YinzMenuActivity title param")) mTitle = getIntent().getStringExtra("YinzMenuActivity title param");
		if (intent.hasExtra("YinzMenuActivity major res param")) 
			analyticsMajorRes = 	getIntent().getStringExtra("YinzMenuActivity major res param");
		if (intent.hasExtra("YinzMenuActivity minor res param")) 
			analyticsMinorRes = getIntent().getStringExtra("YinzMenuActivity minor res param");

		if (intent.hasExtra("YinzMenuActivity path param")) path = getIntent().getStringExtra("YinzMenuActivity path param");
        
		if (intent.hasExtra("YinzMenuActivity id param")) id_2 = getIntent().getStringExtra("YinzMenuActivity id param");
		
		if (intent.hasExtra("YinzMenuActivity url param")) url = getIntent().getStringExtra("YinzMenuActivity url param");
		
		// The player id comes from the id extra, read through id_2 just above.
		playerId = id_2;
		DLog.v("Player", "Player ID passed: " + playerId);
		state = State.Stats;
		
		super.onCreate(savedInstanceState);
	}
	
	public static Intent getIntent(Context context, String player_id)
	{
		if(Config.isNHLApp())
			return new Intent(context, PlayerActivity.class).putExtra("YinzMenuActivity id param", player_id);
		else
    		return YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/PLAYER?id="+player_id), context, URLResolver.LaunchType.DO_NOT_LAUNCH);		
	}

	@Override
	protected String getLoadingId() {
		return playerId;
	}

	@Override
	protected void loadWithNode(Node loadingNode) {
		data = new PlayerData(loadingNode);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		// The segmented branch replaces the centre of the title bar, and the else branch sets a
		// text title only once data exists.
		if(BIO_SEG_ENABLED)
		{
			View newTitleLayout = inflate.inflate(R.layout.player_activity_titlebar_segmented, null);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			
			titlebar.setCenterView(newTitleLayout);
			
			buttonNotes = newTitleLayout.findViewById(R.id.player_activity_titlebar_segmented_notes);
			buttonNotes.setOnClickListener(this);
			buttonStats = newTitleLayout.findViewById(R.id.player_activity_titlebar_segmented_stats);
			buttonStats.setOnClickListener(this);
			setSegmentedState();
		}
		else if(data != null) {
			// A number of "", "*" or null falls back to the name alone. Any other number, e.g.
			// "23", is formatted together with the name through the two-argument string resource.
			if (data.player_card.number != null && !"".equals(data.player_card.number) && !"*".equals(data.player_card.number))
    			title = getResources().getString(R.string.card_player_stat_2_arg, data.player_card.number, data.player_card.name);
    		else
    			title = data.player_card.name;
			titlebar.setTitle(title);
		}
		// The share button is added whether or not data has loaded. onClick ignores it until data
		// is non-null.
		shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android,this, com.belravel.nba.mobile.util.config.Config.RESOURCE_VERSION);
		shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));

	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.player_activity);
		
		// rootView and statsView both look up R.id.player_stats, so they are the same view. It
		// stays invisible until populate finishes.
		rootView = (View) findViewById(R.id.player_stats);
		rootView.setVisibility(View.INVISIBLE);
		
		statsView = (View) findViewById(R.id.player_stats);
		
		statsFrame = (LinearLayout) findViewById(R.id.player_stats_frame); 
		
		gridView = (View) findViewById(R.id.stats_grid_view);
		
		// The bio and news buttons are set up here but hidden. populate reveals them only when a
		// bio or player media exists.
		bioButton = (View) findViewById(R.id.bio_button);
		TextView bioButtonText = (TextView)bioButton.findViewById(R.id.button_item_box_text);
		bioButtonText.setText(getResources().getString(R.string.player_bio));
		bioButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_bio));
		ImageView bioIcon = (ImageView)bioButton.findViewById(R.id.button_item_box_icon);
		bioIcon.setImageResource(R.drawable.icon_players);
		bioButton.setOnClickListener(this);
		bioButton.setVisibility(View.GONE);
		
		newsButton = (View) findViewById(R.id.player_news_button);
		TextView newsButtonText = (TextView)newsButton.findViewById(R.id.button_item_box_text);
		newsButtonText.setText(getResources().getString(R.string.player_news));
		newsButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_news));
		ImageView newsIcon = (ImageView)newsButton.findViewById(R.id.button_item_box_icon);
		newsIcon.setImageResource(R.drawable.icon_news);
		newsButton.setOnClickListener(this);
		newsButton.setVisibility(View.GONE);
		
		seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
		careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);
		// The season tab starts selected, so the career graph is INVISIBLE, which keeps its layout
		// space for the toggle.
		careerBarGraph.setVisibility(View.INVISIBLE);
		
		View segContainer = (View) findViewById(R.id.bar_stat_view_segs);
		segLeft = (TextView) segContainer.findViewById(R.id.button_seg_left);
		segLeft.setOnClickListener(this);
		segLeft.setSelected(true);
		segRight = (TextView) segContainer.findViewById(R.id.button_seg_right);
		segRight.setOnClickListener(this);
		
		graphFrame = (View) findViewById(R.id.bar_stats_frame);
		
		// NHL and AHL apps hide the whole bar graph area, including the segment buttons.
		if (Config.isNHLApp()||Config.isAHLApp())
		{
			segLeft.setVisibility(View.GONE);
			segRight.setVisibility(View.GONE);
			graphFrame.setVisibility(View.GONE);
			seasonBarGraph.setVisibility(View.GONE);
			careerBarGraph.setVisibility(View.GONE);
			segContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void populate() {
		//Populate each part of the view with the data retrieved from the server

		populateTitlebar();

		// The NCAA app has its own player layout. playerView is pointed at it so that all later
		// formatting lands in the layout that is shown.
		View playerView = (View)statsView.findViewById(R.id.player_view);
		View ncParlayerView = (View)statsView.findViewById(R.id.ncaa_player_view);
		
		if(Config.isNCAAApp())
		{
			playerView.setVisibility(View.GONE);
			playerView = ncParlayerView;
		}
		else {
			ncParlayerView.setVisibility(View.GONE);
		}
		
		// Player card
		try {
			// The first token becomes the first name, and tokens two and three are joined as the
			// last name. For example, "Ann Lee Van Dyke" shows "ANN" over "LEE VAN" and drops
			// "Dyke". Any exception, such as a null name, is caught so the rest of the card still
			// fills.
			String[] nameStrParts = data.player_card.name.split(" ");
			int nameStringParts = nameStrParts.length;
			String first_name = nameStrParts[0];
			String last_name = "";
			if(nameStringParts>2)
			{
				last_name = nameStrParts[1] + " " + nameStrParts[2];
			}
			else if(nameStringParts>1)
			{
				last_name = nameStrParts[1];
			}

			format.formatTextView(playerView, R.id.roster_player_name, first_name.toUpperCase() + "\n" + last_name.toUpperCase());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		format.formatTextView(playerView, R.id.height, data.player_card.height, false);
		
		// A non-empty weight is shown. Otherwise NCAA hides its weight label, apps other than NBL
		// hide the weight view, and NBL leaves the view as it is.
		if (data.player_card.weight != null && !"".equals(data.player_card.weight)) format.formatTextView(playerView, R.id.weight, data.player_card.weight, false);
		else if(Config.isNCAAApp())format.setViewVisibility(playerView, R.id.ncaa_player_weight_label, View.GONE);
		else if(!Config.isNBLApp())playerView.findViewById(R.id.weight).setVisibility(View.GONE);
		
		// Outside NCAA the college row is hidden when empty. NCAA reuses the college view to show
		// the hometown.
		if(!Config.isNCAAApp())
		{
			if (TextUtils.isEmpty(data.player_card.college)){
				format.setViewVisibility(this, R.id.college_label, View.GONE);
				format.setViewVisibility(this, R.id.college, View.GONE);
			}
			else{
				format.setViewVisibility(this, R.id.college_label, View.VISIBLE);
				format.setViewVisibility(this, R.id.college, View.VISIBLE);
				format.formatTextView(playerView, R.id.college, data.player_card.college, true);
			}
		}
		else
		{
			format.formatTextView(playerView, R.id.college, data.player_card.hometown, false);
		}
		
		// The draft row and its label are shown or hidden together, based on whether the draft
		// text is empty.
		if (TextUtils.isEmpty(data.player_card.draft)){
			format.setViewVisibility(this, R.id.draft_label, View.GONE);
			format.setViewVisibility(this, R.id.draft, View.GONE);
		}else{
			format.setViewVisibility(this, R.id.draft_label, View.VISIBLE);
			format.setViewVisibility(this, R.id.draft, View.VISIBLE);
			format.formatTextView(playerView, R.id.draft, data.player_card.draft, true);
		}
		format.formatTextView(playerView, com.belravel.nbamoji.R.id.position, data.player_card.position, false);
		if(!Config.isNCAAApp())
		{
			// Date of birth and age are filled only outside NCAA.
			format.formatTextView(playerView, R.id.dob, data.player_card.birth, false);
			format.formatTextView(playerView, R.id.age, data.player_card.age, false);
		}
		
		// The experience row and its label appear only when there is experience text.
		if (TextUtils.isEmpty(data.player_card.exp)){
			format.setViewVisibility(this, R.id.experience, View.GONE);
			format.setViewVisibility(this, R.id.experience_label, View.GONE);
		}else{
			format.setViewVisibility(this, R.id.experience, View.VISIBLE);
			format.setViewVisibility(this, R.id.experience_label, View.VISIBLE);
			format.formatTextView(playerView, R.id.experience, data.player_card.exp, false);
		}
		
		// Visibility depends on the label name. When it is present, the label shows that name and
		// the field shows the value.
		if (TextUtils.isEmpty(data.player_card.shootsOrCatches.name)){
			format.setViewVisibility(this, R.id.shoots, View.GONE);
			format.setViewVisibility(this, R.id.shoots_label, View.GONE);
		}else{
			format.setViewVisibility(this, R.id.shoots, View.VISIBLE);
			format.setViewVisibility(this, R.id.shoots_label, View.VISIBLE);
			format.formatTextView(playerView, R.id.shoots, data.player_card.shootsOrCatches.value, false);
			format.formatTextView(playerView, R.id.shoots_label, data.player_card.shootsOrCatches.name, false);
		}

		// Key Stats Summary
		populateSummaryStats();

		// Bio sources are tried in order: HTML bio, then long_bio, then bio. The HTML form is
		// turned into plain text for the dialog. Outside NCAA, any bio only reveals the bio
		// button.
		if(!data.player_card.htmlBio.isEmpty())
		{
			bioText = Html.fromHtml(data.player_card.htmlBio).toString();
			if(!Config.isNCAAApp())
			{
				bioButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// NCAA shows the HTML bio inline. The plain-text view is hidden and the WebView
				// loads the markup against htmlBaseUrl.
				TextView formattedBio = (TextView) rootView.findViewById(R.id.ncaa_bio_text);
				formattedBio.setVisibility(View.GONE);
				webView = (WebView) rootView.findViewById(R.id.ncaa_bio_html);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
				webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
				webView.setVisibility(View.VISIBLE);
				// Load the bio again shortly after
				Runnable webViewFeeder = new Runnable()
				{
					public void run()
					{
						webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
						webView.setVisibility(View.VISIBLE);
					}
				};
				mainHandler.postDelayed(webViewFeeder, 500);		
			}
		}
		else if (data.player_card.long_bio.length() > 0 ) 
		{
			bioText = data.player_card.long_bio;
			if(!Config.isNCAAApp())
			{
				bioButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// NCAA shows a plain bio inline instead of through the button.
				format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.long_bio, true);
			}
		}
		else if (data.player_card.bio.length() > 0) 
		{
			bioText = data.player_card.bio;
			if(!Config.isNCAAApp())
			{
				bioButton.setVisibility(View.VISIBLE);
			}
			else
			{
				format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.bio, true);
			}
		}
		else {
			// With no bio in any form, the button stays hidden.
			bioButton.setVisibility(View.GONE);
		}
		
		// The news button appears only when the response reports player media.
		if(data.hasPlayerMedia) {
			newsButton.setVisibility(View.VISIBLE);
		}
		else {
			newsButton.setVisibility(View.GONE);
		}
		
		// The segment labels take the graph headings. Without graphs the whole frame is hidden.
		if(data.hasGraphs)
		{
			segLeft.setText(data.seasonBarGraphData.heading);
			seasonBarGraph.setData(data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);
			segRight.setText(data.careerBarGraphData.heading);
			careerBarGraph.setData(data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);
		}
		graphFrame.setVisibility(data.hasGraphs==true?View.VISIBLE:View.GONE);
		
		// Clearing first means a repeated populate replaces the tables instead of adding
		// duplicates.
		statsFrame.removeAllViews();
		
		// Each recent-games group with at least one entry gets a header and a table. Only its
		// first entry is passed on, together with its games list.
		for (RecentGameStats score_stat : data.recent_game_stats) {
			if(score_stat.size()>0)
			{
				View header = inflate.inflate(R.layout.header_in_page_trans, null);
				TextView gameText = (TextView) header.findViewById(R.id.header_in_page_text); 
				gameText.setText(getResources().getString(R.string.player_recent_games, score_stat.heading));
				ViewGroup new_stats_table = (ViewGroup)inflate.inflate(R.layout.player_stats_table,null);
		
				statsFrame.addView(header);
				statsFrame.addView(new_stats_table);
				new StatsTable<>(this, new_stats_table).populateData_NEW(score_stat.get(0), score_stat.games, false);
			}
		}
		
		// Sections with no seasons are skipped entirely, header included.
		for (PlayerStatSection section: data.stat_sections) {
			if(section.seasons.size()==0) continue;
			
			View header = inflate.inflate(R.layout.header_in_page_trans, null);
			TextView text = (TextView) header.findViewById(R.id.header_in_page_text);
			text.setText(section.heading);
			StatsGroupView new_stats_table = new StatsGroupView(this);
			
			new_stats_table.setData(StatsGroupStatRow.StatType.SEASON, section, section.seasons, seasonRowsAreClickable(), false);
		
			statsFrame.addView(header);
			statsFrame.addView(new_stats_table);
		}
		
		
		// One empty header is appended after all the tables.
		View header = inflate.inflate(R.layout.header_in_page_trans, null);
		statsFrame.addView(header);
		
		// Player image
		ImageView playerImage = (ImageView) playerView.findViewById(R.id.roster_player_thumb);
		// The thumbnail is fetched through ImageCache, and an ImageCacheSetter targets the player
		// image view.
		ImageCache.retreiveImage(mainHandler, data.player_card.image_url, new ImageCacheSetter(playerImage) , null);

		// The card is revealed only after every part has been filled.
		rootView.setVisibility(View.VISIBLE);
		
		// When Adobe tracking is enabled, the base class is told the extra vars are ready only
		// after the card is filled.
		if(AdobeManager.ADOBE_ENABLED)super.loadedAdobeExtraVarsReady();
		
		
	}

	/**
	 * The first four grid stats fill the four boxes. Entries after the fourth are ignored. With
	 * three or fewer entries, e.g. three, the whole grid is hidden rather than partly filled.
	 */
	private void populateSummaryStats()
	{
		if (data.grid_stats.size() >= 4)
		{
			// Summary View Stat #1
			View summaryStatView = (View) gridView.findViewById(R.id.summary_stat_view_1);
			FontTextView view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_stat);
			view.setText(data.grid_stats.get(0).value);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_label);
			view.setText(data.grid_stats.get(0).shortName);

			// Summary View Stat #2
			summaryStatView = (View) gridView.findViewById(R.id.summary_stat_view_2);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_stat);
			view.setText(data.grid_stats.get(1).value);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_label);
			view.setText(data.grid_stats.get(1).shortName);

			// Summary View Stat #3
			summaryStatView = (View) gridView.findViewById(R.id.summary_stat_view_3);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_stat);
			view.setText(data.grid_stats.get(2).value);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_label);
			view.setText(data.grid_stats.get(2).shortName);

			// Summary View Stat #4
			summaryStatView = (View) gridView.findViewById(R.id.summary_stat_view_4);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_stat);
			view.setText(data.grid_stats.get(3).value);
			view = (FontTextView) summaryStatView.findViewById(R.id.summary_stat_view_label);
			view.setText(data.grid_stats.get(3).shortName);

			gridView.setVisibility(View.VISIBLE);
		}
		else
		{
			// in cases where we don't receive a stats grid...
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * The selection state and visibility of both segments change together, so exactly one of the
	 * notes and stats views is visible.
	 */
	private void setSegmentedState() {
		if(state==State.Notes){
			buttonNotes.setSelected(true);
			notesView.setVisibility(View.VISIBLE);
			buttonStats.setSelected(false);
			statsView.setVisibility(View.GONE);
		}
		else {
			buttonNotes.setSelected(false);
			notesView.setVisibility(View.GONE);
			buttonStats.setSelected(true);
			statsView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick (View v) {
		if(v.equals(buttonNotes)){
			state = State.Notes;
			setSegmentedState();
		}
		else if(v.equals(buttonStats)){
			state = State.Stats;
			setSegmentedState();
		}
		else if(v.equals(shareButton) && data != null) {
   		 	systemShare();
		} 
		else if(v.equals(bioButton)) {
			
			showBioDialog(bioText);
		}
		else if(v.equals(newsButton)) {
			// The news screen loads the player-news path with the player id appended.
			Intent player_news_intent = new Intent(this, MediaActivity.class);
			player_news_intent.putExtra("YinzMenuActivity path param", getString(R.string.LOADING_PATH_PLAYER_NEWS) + playerId );
			startActivity(player_news_intent);
		}
		else if(v.equals(segLeft)) {
			segLeft.setSelected(true);
			segRight.setSelected(false);
			careerBarGraph.setVisibility(View.INVISIBLE);
			seasonBarGraph.setVisibility(View.VISIBLE);
		}
		else if(v.equals(segRight)) {
			segLeft.setSelected(false);
			segRight.setSelected(true);
			careerBarGraph.setVisibility(View.VISIBLE);
			seasonBarGraph.setVisibility(View.INVISIBLE);
		}
		super.onClick(v);
	}
	
	/**
	 * The dialog has no title bar and shows bioText under the title built for the title bar. It is
	 * sized to fill the screen.
	 */
	private void showBioDialog(String bio)
    {
	   	final Dialog bioDialog = new Dialog(this);
	   	bioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	
	   	bioDialog.setContentView(R.layout.player_bio_dialog);
	   	TextView bioDialogText = (TextView)bioDialog.findViewById(R.id.bio_content);
	   	bioDialogText.setText(bio);
	   	TextView bioDialogTitle = (TextView)bioDialog.findViewById(R.id.bio_title);
	   	bioDialogTitle.setText(title);

	   	
	   	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	   	// The window's own attributes are copied before the width and height are overridden, so
	   	// its other settings survive.
	   	lp.copyFrom(bioDialog.getWindow().getAttributes());
	   	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	   	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	   	
	   	bioDialog.show();
	   	// The full-size layout is applied after show().
	   	bioDialog.getWindow().setAttributes(lp);
	   	
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// call analytics
				AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));

				// loyalty actions
				LoyaltyManager.reportAction(this, new com.belravel.nba.mobile.rewards.LoyaltyManager.UserAction(
						com.belravel.nba.mobile.rewards.LoyaltyManager.UserActionType.TWEET));
				LoyaltyManager.reportAction(this, new com.belravel.nba.mobile.rewards.LoyaltyManager.UserAction(
						com.belravel.nba.mobile.rewards.LoyaltyManager.UserActionType.SHARE_CONTENT));
	
			}
		}
	}


    @Override
    public void shareOnFacebook() {
        // With Config.CANNED set, only an informational popup appears and nothing is shared or
        // logged.
        if (Config.CANNED)
        {
        	Popup.popup(this, getResources().getString(R.string.facebook_share_title), getResources().getString(R.string.facebook_share_message));
        }
        else
        {
	        String analytics_string = getResources().getString(R.string.analytics_event_minor_facebook_submit);
	        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analytics_string);
	        
	        String url = data.social.facebook;
	        String primaryImage = data.player_card.image_url;
	        if ((primaryImage == null) || (primaryImage.length() == 0)) getResources().getString(R.string.facebook_url_default_image);


	        // The Facebook dialog opens only when it can show link content. Its link is
	        // data.social.url.
	        if (ShareDialog.canShow(ShareLinkContent.class)) {
	            ShareLinkContent linkContent = new ShareLinkContent.Builder()
	                    .setContentUrl(Uri.parse(data.social.url))
	                    .build();
	            shareDialog.show(linkContent);  // Show facebook ShareDialog
	        }        	
	        
        }

    }

	@Override
	public void shareInEmail() {
		String analytics_string = getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analytics_string);
        
        Intent email_intent = new Intent(Intent.ACTION_SEND);
		email_intent.setType("plain/text");
		email_intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		email_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.player_email_share_subject));
		email_intent.putExtra(android.content.Intent.EXTRA_TEXT, data.social.text + " " + data.social.url);
		startActivity(Intent.createChooser(email_intent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		String analytics_string = getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analytics_string);
        
        Intent sms = new Intent(Intent.ACTION_VIEW);
        sms.putExtra("address", "");
        sms.putExtra("sms_body", data.social.text + " " + data.social.url);
        sms.setType("vnd.android-dir/mms-sms");
        startActivity(sms);        
	}
	
	
   @Override
   public void systemShare()
   {
	   	String analytics_string = "SYS_SHR";
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analytics_string);
	   	
	   	Intent intent = new Intent();
	   	intent.setAction( Intent.ACTION_SEND );
	   	intent.putExtra( Intent.EXTRA_TEXT, data.social.text + "\n" + data.social.url);
	   	intent.setType( "text/plain" );
	   	startActivity( Intent.createChooser( intent, null ) );
   }
   
	@Override
	public String getAnalyticsMinorString() {
		return playerId;
	}
	
	
	private boolean gameRowsAreClickable()
	{
		return true;
	}
	
	/**
	 * Passed to StatsGroupView so that season rows do not respond to taps.
	 */
	private boolean seasonRowsAreClickable()
	{
		return false;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_player;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_PLAYER; 
	}
	
	@Override
	protected boolean shouldRefreshOnResume(){
		return false;
	}

	@Override
	protected String getAdobePageDetail() {
		return data.player_card.name;
	}

	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		return new HashMap<String,String>();
	}
	
}
