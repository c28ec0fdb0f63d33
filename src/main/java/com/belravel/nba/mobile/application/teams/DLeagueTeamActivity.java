/*
 * Shows one team's page. The team id and tri-code come from the launching Intent, and the tri-code
 * sets the action bar color and wordmark logo. Once loadWithNode has built a DLeagueTeamData from
 * the loaded node, populate fills the logos, names, info HTML, stat grid, media rows and cards
 * fragment from it. The star menu item toggles the favorite team: the favorite is kept in default
 * shared preferences under the key getFavoriteTeam reads, posted on RxBus, and, when push
 * registration exists, sent to the server behind a spinner that the settings-update callbacks
 * hide.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.TeamFavoriteSingleton;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.home.fragment.WrapContentCardsListFragment;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.TeamStatisticsActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Also acts as the listener for BetterC2DMManager, so the team-setting update started when
 * favoriting reports back here.
 */
public class DLeagueTeamActivity extends LoadingActivity implements BetterC2DMManager.RegistrationListener
{
	@BindView(R.id.player_activity_bio_card_text)
	WebView mTeamInfoWebView;
	@BindView(R.id.team_stats_grid_layout)
	GridLayout mTeamStatsGridLayout;
	@BindView(R.id.team_name) TextView teamName;
	@BindView(R.id.team_name_affiliate)
	TextView teamNameAffiliate;
	@BindView(R.id.team_division)
	TextView teamDivision;
	@BindView(R.id.team_logo)
	ImageView teamLogo;
	@BindView(R.id.team_logo_affiliate)
	ImageView teamLogoAffiliate;
	@BindView(R.id.team_page_cards_frame)
	FrameLayout cardsFrame;
	@BindView(R.id.tickets_button)
	LinearLayout ticketsButton;
	@BindView(R.id.button_team_activity_tickets)
	FontButton ticketsFontButton;

	/**
	 * True only while teamId equals the stored favorite team id; it drives the star icon and
	 * whether the teams menu item is visible.
	 */
	boolean isFavorite;
	MenuItem teamsButton;
	DLeagueTeamData teamData;

	/**
	 * teamId is the key used for loading, analytics and the roster, stats and tickets screens.
	 * teamTriCode picks colors and logos through LogoFactory.
	 */
	String teamId, teamTriCode;

	public static final String
		EXTRA_TEAM_ID = "d league team id extra",
		EXTRA_TEAM_TRICODE = "d league team tri code extra";

	/**
	 * Preference key that records that the phone overlay was tapped away, so it is shown once per
	 * install rather than once per visit.
	 */
	private static final String OVERLAY_ACK = "d league team page overlay ack";
	/**
	 * Guards against adding a second overlay when populate runs more than once on the same
	 * instance.
	 */
	private boolean overlayAdded;

	@Override
	protected void onCreate(Bundle inputBundle)
	{
		// Read before super.onCreate so getLoadingId already returns the id if it is called during
		// the base class's creation.
		if(getIntent() != null && getIntent().hasExtra(EXTRA_TEAM_ID)){
			teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		}
		super.onCreate(inputBundle);

		// getFavoriteTeam returns "-1" when nothing is stored, so a missing favorite matches no
		// real id.
		isFavorite = teamId != null && teamId.equals(getFavoriteTeam());

		setContentView(R.layout.team_activity_layout);
		ButterKnife.bind(this);
		// The action bar is styled only when a non-empty tri-code was passed; otherwise it keeps
		// its default look.
		if(getIntent() != null && getIntent().hasExtra(EXTRA_TEAM_TRICODE)){
			teamTriCode = getIntent().getStringExtra(EXTRA_TEAM_TRICODE);
			if(!TextUtils.isEmpty(teamTriCode)) {
				setActionBarColorLogo(LogoFactory.primaryColorForTriCode(teamTriCode), LogoFactory.logoUrl(teamTriCode, LogoFactory.BackgroundType.WORDMARK));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_favorite:
			// Before the team has loaded there is no id, tri-code or name to store, so the tap is
			// passed to the base class without toggling.
			if(teamData == null) return super.onOptionsItemSelected(item);
			if (!isFavorite) {
				// The pairs reuse the preference key names, so any RxBus subscriber can store them
				// under the keys getFavoriteTeam reads.
				@SuppressWarnings("unchecked")
						Pair<String, String>[] pairs = new Pair[]{
						new Pair<>("Home activity shared prefs favorite team id", teamData.id),
						new Pair<>("Home activity shared prefs favorite team tricode", teamData.tricode),
						new Pair<>("Home activity shared prefs favorite team name", teamData.name)};
				DLog.v("RXBUS", "trying to post pairs from DLeagueTeamActivity");
				RxBus.getInstance().post(pairs);

				TeamFavoriteSingleton.INSTANCE.setFavorite(this,
						teamData.tricode, teamData.name, teamData.id, null);

				// turn on all of the team notification settings
				NotificationTags notifTags = BetterC2DMManager.getTeamTagData(teamData.tricode);
				// Every notification tag for the team is switched on locally, but only one update
				// call is sent below, carrying the first tag's id and true.
				for (NotificationTag tag : notifTags) tag.enabled = true;

				// With no push registration there is nothing to update on the server, so no
				// spinner is shown and no callback is expected.
				if (BetterC2DMManager.isRegistered()) {
					// send the enable-all setting to the server
					BetterC2DMManager.updateTeamSetting(teamData.tricode, teamId,
							notifTags.get(0).tag_id, true,
							this);
					// The spinner is hidden in onSettingsUpdateSuccess or onSettingsUpdateError,
					// which this activity receives as the listener passed above.
					postShowSpinner();
				}
			} else {

				// Removing the favorite posts a plain string on RxBus instead of pairs;
				// subscribers have to handle both payload types.
				TeamFavoriteSingleton.INSTANCE.removeFavorite(this);
				DLog.v("RXBUS", "trying to post remove from DLeagueTeamActivity");
				RxBus.getInstance().post("remove favorite team");
			}
			// The flag is reread from preferences rather than negated, so the star shows what was
			// actually stored after the toggle.
			isFavorite = teamId != null && teamId.equals(getFavoriteTeam());
			if (teamsButton != null)
				teamsButton.setVisible(isFavorite);
			// The icon is replaced before tinting, because tintMenuIcon works on the item's
			// current icon.
			item.setIcon(isFavorite ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
			if (isFavorite)
				AnalyticsManager.registerTeamFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), teamId);
			else
				AnalyticsManager.registerTeamUnFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), teamId);

			YinzMenuActivity.tintMenuIcon(this, item);
			break;
			case R.id.action_teams:
				startActivity(DLeagueTeamListActivity.buildIntent(this));
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Inflating only when the favorite item is missing keeps repeated onPrepareOptionsMenu
		// calls from adding duplicate items.
		if (menu.findItem(R.id.action_favorite) == null)
			getMenuInflater().inflate(R.menu.favorite_activity, menu);
		// Get the item within the menu
		MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
		teamsButton = menu.findItem(R.id.action_teams);
		// Set the icon and the teams button visibility if the favorite item exists
		if (favoriteItem != null) {
			// Only the full star is set here; a team that is not the favorite keeps the icon from
			// the menu resource.
			if (isFavorite)
				favoriteItem.setIcon(R.drawable.icon_star_full);
			teamsButton.setVisible(isFavorite);

			YinzMenuActivity.tintMenuIcon(this, favoriteItem);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_STATS;
	}

	@Override
	protected String getLoadingId() {
		return teamId;
	}

	@Override
	protected void loadWithNode(Node node) {
		teamData = new DLeagueTeamData(node);
	}

	@Override
	protected boolean loadRequired() {
		// Once loadWithNode has set teamData this returns false; populate dereferences teamData
		// without checks, so it relies on loading having happened first.
		return teamData == null;
	}

	@Override
	protected void populate() {
		super.populateViews();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean overlayAcked = sharedPreferences.getBoolean(OVERLAY_ACK, false);

		// The overlay appears only on phones, only until it has been acknowledged, and only once
		// per activity instance.
		if(!Config.isTABLET && !overlayAcked && !overlayAdded) {
			overlayAdded = true;
			// The overlay is added to the content root at full size, so it covers the whole page
			// rather than a single card.
			final ViewGroup superContent = (ViewGroup)superFindViewById(android.R.id.content);
			final ImageView overlayImageView = new ImageView(this);

			superContent.addView(overlayImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			overlayImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_feed_team_page_overlay));
			overlayImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Being clickable, the overlay takes every touch, so the page under it cannot be used
			// until it is tapped away.
			overlayImageView.setClickable(true);
			overlayImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The acknowledgement is saved before removal, so later team pages skip the
					// overlay.
					sharedPreferences.edit().putBoolean(OVERLAY_ACK, true).apply();
					superContent.removeView(overlayImageView);
					superContent.invalidate();
				}
			});

			superContent.invalidate();
		}

		String logoUrl = LogoFactory.logoUrl(teamData.tricode, LogoFactory.BackgroundType.LIGHT);
		if(!TextUtils.isEmpty(logoUrl)) {
			Picasso.get().load(logoUrl).into(teamLogo);
		}

		if(!TextUtils.isEmpty(teamData.affiliateLogoUrl)) {
			Picasso.get().load(teamData.affiliateLogoUrl).into(teamLogoAffiliate);
		}

		teamNameAffiliate.setText(teamData.affiliateName);
		teamName.setText(teamData.name);
		// A missing division gives an empty label rather than leaving the layout's placeholder
		// text.
		teamDivision.setText(teamData.division != null ? teamData.division.heading : "");
		if(!TextUtils.isEmpty(teamData.teamInfo) && mTeamInfoWebView != null) {
			mTeamInfoWebView.loadData(teamData.teamInfo, "text/html", "UTF-8");
		}
		// Without a tickets URL the whole tickets row is hidden, so ticketClick is not reachable
		// with an empty URL.
		if(ticketsButton != null && TextUtils.isEmpty(teamData.ticketsUrl))
			ticketsButton.setVisibility(View.GONE);

		populateTeamStats();
		populateMediaItems();

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.team_page_cards_frame);
		// After recreation the fragment manager already holds the cards fragment, which is reused
		// rather than rebuilt from cardsUrl.
		if (fragment == null) {
			fragment = WrapContentCardsListFragment.newInstance(teamData.cardsUrl);
		}
		// If commit throws IllegalStateException it is ignored, and the cards frame keeps whatever
		// it already showed.
		try {
			fm.beginTransaction()
					.replace(R.id.team_page_cards_frame, fragment)
					.commit();
		} catch (IllegalStateException e) { }


	}

	/**
	 * Reads the stored favorite team id, returning "-1" both when the key is absent and as the
	 * getString default.
	 */
	public String getFavoriteTeam(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.contains("Home activity shared prefs favorite team id"))
			return prefs.getString("Home activity shared prefs favorite team id", "-1");
		else
			return "-1";
	}

	public void setActionBarColorLogo(String colorStr, String urlStr)
	{
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null)
			return;
		try {
			int color;
			// Accepts colors with or without a leading '#'. For example "1D428A" becomes
			// "#1D428A", while "#1D428A" is parsed as is. Empty input becomes "#", which
			// parseColor rejects.
			if(colorStr.contains("#") && colorStr.toCharArray()[0] == '#') {
				color = Color.parseColor(colorStr);
			} else {
				color = Color.parseColor("#" + colorStr);
			}
			int hexColor = color;
			actionBar.setBackgroundDrawable(new ColorDrawable(hexColor));
			// titlebarColor is only updated when parsing succeeds; after a failure both it and the
			// background keep their previous values, while the logo below is still set.
			titlebarColor = hexColor;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// The text title is hidden so the logo image is the only thing in the bar.
		actionBar.setDisplayShowTitleEnabled(false);
		final ImageView imageView = new ImageView(this);
		imageView.setPadding(0, 10, 0, 10);

		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
				Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT);

		// Centers the logo in the toolbar. The image's own params are then set to fill the given
		// space.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.CENTER);//for alignment


		actionBar.setCustomView(imageView, layoutParams);
		imageView.setLayoutParams(lp);
		Picasso.get().load(urlStr).into(imageView);
	}

	/**
	 * Also passes the team's primary color int under the base menu activity's title bar color key,
	 * so the bar can be colored before this activity styles it.
	 */
	public static Intent buildIntent(final Context context, final String teamId, final String teamTriCode)
	{
		Intent intent = new Intent(context, DLeagueTeamActivity.class);
		intent.putExtra(EXTRA_TEAM_ID, teamId);
		intent.putExtra(EXTRA_TEAM_TRICODE, teamTriCode);
		intent.putExtra("YinzMenuActivity title bar color param", LogoFactory.primaryColorIntForTriCode(teamTriCode));
		return intent;
	}

	private void populateTeamStats()
	{
		// No sections clears the grid and returns early, which also avoids reading section 0
		// below.
		int nRows = teamData.statSections.size();
		if (nRows == 0) {
			mTeamStatsGridLayout.removeAllViews();
			return;
		}
		// The column count comes from the first section only. Rows with more Stat children are cut
		// off, and rows with fewer get blank cells.
		int nCols = teamData.statSections.get(0).countChildrenWithName("Stat");
		int nStats = nRows * nCols;
		mTeamStatsGridLayout.removeAllViews();
		mTeamStatsGridLayout.setRowCount(nRows);
		mTeamStatsGridLayout.setColumnCount(nCols);
		int j = 0;
		int row = 0;
		// Walks the cells in row-major order. For example, with 2 sections holding 3 and 2 stats:
		// nCols=3, nStats=6, and the cell at row 1, column 2 is inflated but left empty.
		for(int i = 0; i < nStats; i++){
			if(j == nCols){
				row++;
				j = 0;
			}
			View stat_item = getLayoutInflater().inflate(R.layout.item_team_stat, mTeamStatsGridLayout, false);
			TextView team_stat_value = (TextView)stat_item.findViewById(R.id.team_stat_value);
			TextView team_stat_name = (TextView)stat_item.findViewById(R.id.team_stat_short_name);
			// This bound check is what leaves those trailing cells blank in rows shorter than the
			// first section.
			if (j < teamData.statSections.get(row).countChildrenWithName("Stat")) {
				team_stat_value.setText(((Node) teamData.statSections.get(row).getChildrenWithName("Stat").get(j)).getAttributeWithName("Value"));
				team_stat_name.setText(((Node) teamData.statSections.get(row).getChildrenWithName("Stat").get(j)).getAttributeWithName("ShortName"));
			}
			// UNDEFINED positions let GridLayout place each cell in turn from the column count. A
			// weight of 1 on both axes shares the space evenly among cells.
			GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED,
					1f);
			GridLayout.Spec colspec = GridLayout.spec(GridLayout.UNDEFINED,
					1f);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colspec);
			params.setGravity(Gravity.CENTER);
			mTeamStatsGridLayout.addView(stat_item, params);
			j++;
		}

	}

	private void populateMediaItems()
	{
		LinearLayout mediaContainer = (LinearLayout)findViewById(R.id.player_activity_media_items_mobile); //real view id, tablet layout reused
		// Sorts teamData.mediaItems in place by MediaItem's natural ordering, so the loaded data
		// keeps that order too.
		Collections.sort(teamData.mediaItems);

		// Depending on team, there are multiple items for a media type.
		// If there are more than 6, trim results to first six most recent
		ArrayList<MediaItem> mediaItems = teamData.mediaItems.size() > 6 ? new ArrayList<>(teamData.mediaItems.subList(0, 6)) : teamData.mediaItems;

		mediaContainer.removeAllViews();
		boolean firstItem = true; //to show most recent label
		for (final MediaItem item : mediaItems)
		{
			View mediaRowView = getLayoutInflater().inflate(R.layout.tablet_player_activity_mobile_media_item, mediaContainer, false);
			// Only the first row, the first item after sorting, shows the most-recent label.
			mediaRowView.findViewById(R.id.card_most_recent_label).setVisibility(firstItem ? View.VISIBLE : View.GONE);

			TextView title = (TextView) mediaRowView.findViewById(R.id.media_card_title);
			if(title != null)
				title.setText(item.title);

			TextView date = (TextView) mediaRowView.findViewById(R.id.media_card_date);
			if(date != null)
				date.setText(item.date_string);

			ImageView imageView = (ImageView)mediaRowView.findViewById(R.id.media_card_image);
			if(imageView != null && !TextUtils.isEmpty(item.featureImageUrl))
				Picasso.get().load(item.featureImageUrl).into(imageView);

			mediaRowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Videos are played with "VOD"; any other media type passes null.
					MediaActivity.playMediaItem(DLeagueTeamActivity.this, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
				}
			});
			mediaContainer.addView(mediaRowView);

			if(firstItem) firstItem = false;
		}

		// The container is made visible even when no items were added.
		mediaContainer.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.button_team_activity_roster)
	void rosterClick(){
		Intent intent = new Intent(this, SortRosterActivity.class);
		intent.putExtra("sort roster activity extra team id",teamId);
		startActivity(intent);
	}
	@OnClick(R.id.button_team_activity_schedule)
	void scheduleClick(){
		Intent intent = new Intent(this, CalendarActivity.class);
		// Needs teamData, so this is only meaningful after loading has finished.
		intent.putExtra("CalendarActivity team data", teamData.team);
		intent.putExtra("CalendarActivity optional primary color", LogoFactory.primaryColorIntForTriCode(teamTriCode));
		intent.putExtra("CalendarActivity optional secondary color", LogoFactory.secondaryColorIntForTriCode(teamTriCode));

		startActivity(intent);
	}

	@OnClick(R.id.button_team_activity_stat)
	void statClick(){
		Intent intent = new Intent(this, TeamStatisticsActivity.class);
		intent.putExtra("team stats activity extra team id", teamId);


		startActivity(intent);



	}

	@OnClick(R.id.button_team_activity_tickets)
	void ticketClick(){
		Intent intent = new Intent(this, WebActivity.class);
		// Opens the tickets URL in the web screen and passes teamId as the analytics minor value.
		intent.putExtra("YinzMenuActivity url param", teamData.ticketsUrl);
		intent.putExtra("YinzMenuActivity minor res param", teamId);
		startActivity(intent);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_team;
	}
	@Override
	public String getAnalyticsMinorString() {
		// Falls back to the base class's value when no team id was supplied.
		if (!TextUtils.isEmpty(teamId)) {
			return teamId;
		}
		else
			return super.getAnalyticsMinorString();
	}

    /*
        RegistrationListener
     */

	@Override
	public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
	}

	@Override
	public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
	}

	/**
	 * Both settings callbacks only hide the spinner shown when favoriting; the result itself is
	 * only logged.
	 */
	@Override
	public void onSettingsUpdateSuccess() {
		DLog.v("DLeague", "Update Success");
		postHideSpinner();
	}

	@Override
	public void onSettingsUpdateError() {
		DLog.v("DLeague", "Update Failure");
		postHideSpinner();
	}
}
