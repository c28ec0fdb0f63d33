/*
 * Shows a team's depth chart on a field view, switching between offense, defense and special teams
 * through three segmented titlebar buttons. The intent's team id becomes the loading id, and
 * loadWithNode builds DepthChartData. populate then selects offense, starts image downloads for
 * every player of all three units, and shows an unavailable overlay when the data says so. Tapping
 * a field position fills the player strip, and tapping a player's frame opens PlayerActivity with
 * that player's id. Image callbacks store the bitmap on the Player and refresh the thumbnails
 * currently shown.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;

public class DepthChartActivity extends LoadingActivity implements
		OnPositionClickListener, View.OnClickListener,
		com.belravel.common.android.util.ImageCache.ImageCacheListener {

	public static final String SAVE_DATA_DEPTH_CHART = "depth chart activity save depth chart data";
	public static final String EXTRA_TEAM_ID = "depth chart activity extra team id";
	
	private TextView positionIndicator;
	private LinearLayout player_frame;
	/**
	 * Maps each player frame in the strip to that player's id, so onClick can tell player taps
	 * from other views.
	 */
	private Map<View, String> player_stats_buttons;
	
	private DepthChartData data;
	private Team team;
	private FontTextView titlebarButtonCenter, titlebarButtonRight, titlebarButtonLeft;
	
	private enum SelectedTeam {Offense, Defense, Special};
	/**
	 * Starts as null, so the first selectTeam call always initialises the field.
	 */
	private SelectedTeam selectedTeam = null;
	private FieldView field;
	
	/**
	 * Holds only the thumbnails of players currently in the strip, which are the views
	 * onImageRetreived refreshes.
	 */
	private Map<Player,ImageView> player_thumb_views;
	
	private String teamId;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		Intent intent = getIntent();
				
		// May be null when no team id was passed; getLoadingId turns that into an empty string.
		this.teamId = intent.getStringExtra(EXTRA_TEAM_ID);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display displ = wm.getDefaultDisplay();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		// The default title is hidden because the segmented control takes the centre of the
		// titlebar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		View segButtonView = inflate.inflate(
				R.layout.gamestats_activity_titlebar_segmented, null);
		titlebar.setCenterView(segButtonView);

		titlebarButtonLeft = (FontTextView) segButtonView
				.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		titlebarButtonLeft.setText(getResources().getString(R.string.offense_upper));
		titlebarButtonLeft.setOnClickListener(this);
		
		titlebarButtonCenter = (FontTextView) segButtonView
				.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		titlebarButtonCenter.setText(getResources().getString(R.string.defense_upper));
		titlebarButtonCenter.setOnClickListener(this);
		
		titlebarButtonRight = (FontTextView) segButtonView
				.findViewById(R.id.gamestats_activity_titlebar_segmented_right);
		titlebarButtonRight.setText(getResources().getString(R.string.special_teams_upper));
		titlebarButtonRight.setOnClickListener(this);
		
		// Marks offense as selected to match the unit populate chooses first.
		setSegButtons(Titlebar.Position.LEFT);
		}

	/**
	 * Leaves exactly one of the three buttons selected for each position value.
	 */
	private void setSegButtons(Titlebar.Position pos)
	{
		switch(pos)
		{
		case LEFT:
			
			titlebarButtonLeft.setSelected(true);
					titlebarButtonCenter.setSelected(false);
					titlebarButtonRight.setSelected(false);		
			break;
		case CENTER:
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(true);
			titlebarButtonRight.setSelected(false);					
			break;
		case RIGHT:
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(true);
			break;
		}
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.depth_chart_activity);
		positionIndicator = (TextView) findViewById(R.id.depth_chart_position_indicator);
		player_frame = (LinearLayout) findViewById(R.id.depth_chart_activity_flinger);
		field = (FieldView) findViewById(R.id.depth_chart_activity_field);
		field.setOnPositionClickListener(this);
		
		player_thumb_views = new HashMap<Player,ImageView>();
	}
	
	@Override
	protected String getLoadingId() {
		return teamId == null ? "" : teamId;
	}

	@Override
	protected void loadWithNode(Node n) {
		data = new DepthChartData(n);
	}

	@Override
	protected boolean loadRequired() {
		return (data == null);
	}

	@Override
	public void populate() {
		// Offense is shown first, before the image downloads are started.
		selectTeam(SelectedTeam.Offense);
		
		downloadPlayerImages(data.offense);
		downloadPlayerImages(data.defense);
		downloadPlayerImages(data.special);
		
		titlebarButtonLeft.setOnClickListener(this);
		titlebarButtonRight.setOnClickListener(this);
		titlebarButtonCenter.setOnClickListener(this);
		
		handleOverlay();
	}

	/**
	 * Handle removing and placing the overlay screen informing the user that the feature is not yet available
	 */
	private void handleOverlay() {
		// When the data marks the feature unavailable, the overlay shows the data's text and sends
		// its clicks to onClick; otherwise the overlay is removed.
		if(data.unavailable)
		{
			overlayView.setVisibility(View.VISIBLE);
			if (data != null)
			{
				overlayLabel.setText(data.unavailable_text);
			}
			else
			{
				overlayLabel.setText(getResources().getString(R.string.feature_unavailable));
			}
			overlayView.setOnClickListener(this);
		}
		else
		{
			overlayView.setVisibility(View.GONE);			
		}		
	}
	
	private void selectTeam(SelectedTeam newTeam)
	{
		// The tab change is registered even when the same unit is tapped again; only the field
		// re-initialisation is skipped.
		registerTabChange(newTeam.name());
		
		if (newTeam.equals(selectedTeam)) return;
		
		selectedTeam = newTeam;
		
		// Each unit loads the field with its ids, its labels and the position label looked up from
		// the qb, lde or kr string, then updates the segmented buttons to match.
		switch(selectedTeam)
		{
		case Offense:
			team = data.offense;
			field.init(team.getIds(),team.labels,team.getPositionLabel(getResources().getString(R.string.qb)));
			setSegButtons(Titlebar.Position.LEFT);
			break;
		case Defense:
			team = data.defense;
			field.init(team.getIds(),team.labels,team.getPositionLabel(getResources().getString(R.string.lde)));
			setSegButtons(Titlebar.Position.CENTER);
			break;
		case Special:
			team = data.special;
			field.init(team.getIds(),team.labels,team.getPositionLabel(getResources().getString(R.string.kr)));
			setSegButtons(Titlebar.Position.RIGHT);
			break;
		}
	}
	
	public void onChildCountChanged(int count, int idx) {
		onSelectedChildChanged(idx);
	}
	
	@Override
	public void onPositionClick(String pos) {
		
		DLog.v("Calling onPositionClick for pos: " + pos);
		// Ignores taps that arrive before any unit has been selected.
		if (team == null) return;
		Position p = team.positions.get(pos);
		// Positions that the current unit does not contain are ignored.
		if (p != null)
			populatePlayers(p, p.name);
	}

	public void onSelectedChildChanged(int idx) {
		
	}
	
	private void populatePlayers(Position pos, String label)
	{
		positionIndicator.setText(label);
		// A fresh map and a cleared strip mean frames from the previously shown position can no
		// longer open a player.
		player_stats_buttons = new HashMap<View,String>();
		player_frame.removeAllViews();
		// Clearing the map keeps image callbacks from touching views that have been removed.
		player_thumb_views.clear();
		if (pos == null)
		{
			DLog.v("Positoin is null in populatePlayers()");
			return;
		}
		for (Player player : pos.players)
		{
			View pv = getPlayerView(player, label);
			player_frame.addView(pv);
			View frame = (View) pv.findViewById(R.id.roster_player_frame);
			if (frame != null){
				frame.setOnClickListener(this);
				player_stats_buttons.put(frame, player.id);
			}
		}

	}

	private View getPlayerView(Player player, String label)
	{
		View v = null;
		
		v = inflate.inflate(R.layout.roster_player_nfl, null);
		// A player numbered 12 at position label QB shows "12  QB", with two spaces between.
		String left = player.number + "  " + label;
		((TextView) (v.findViewById(R.id.roster_player_number))).setText(left);
		((TextView) v.findViewById(R.id.roster_player_name)).setText(player.name);
		DLog.v("stat1 = " + player.stat1);
		format.formatTextView(v, R.id.roster_player_stat1, player.stat1, true);
		format.formatTextView(v, R.id.roster_player_stat2, player.stat2, true);

		ImageView thumb = (ImageView) v.findViewById(R.id.roster_player_thumb);
		// Uses a bitmap that has already been downloaded, and a missing-player placeholder
		// otherwise.
		if (player.image != null)
		{
			thumb.setImageBitmap(player.image);
		}
		else
		{
			thumb.setImageResource(R.drawable.stats_player_missing);
		}
		
		player_thumb_views.put(player, thumb);

		// Requests the image again for this view; the callback fills the thumbnail through
		// player_thumb_views.
		com.belravel.common.android.util.ImageCache.retreiveImage(mainHandler, player.image_url, this, player);
		return v;
	}
	@Override
	public void onClick(View v)
	{
		// Titlebar buttons are checked before player frames, and super.onClick runs for every
		// click, including taps on the overlay.
		if (v.equals(this.titlebarButtonCenter))
		{
			selectTeam(SelectedTeam.Defense);
		}
		else if (v.equals(this.titlebarButtonLeft))
		{
			selectTeam(SelectedTeam.Offense);
		}
		else if (v.equals(this.titlebarButtonRight))
		{
			selectTeam(SelectedTeam.Special);
		}
		else if (player_stats_buttons != null && player_stats_buttons.containsKey(v))
		{
			Intent intent = PlayerActivity.getIntent(this, player_stats_buttons.get(v));		
			startActivity(intent);				
		} 		
		
		super.onClick(v);
	}
	
	private void downloadPlayerImages (Team team)
	{
		// Starts a retrieval for every player in every position of the unit, tagging each request
		// with its Player.
		for (String key : team.positions.keySet())
		{
			for (Player player : team.positions.get(key).players)
			{
				ImageCache.retreiveImage(mainHandler, player.image_url, this, player);
			}
		}
	}
	
	@Override
	public void onImageRetreived(String imageUrl, final Bitmap image, Object tag)
	{
		// The tag is the Player given to retreiveImage, so the bitmap is stored on that player for
		// later getPlayerView calls.
		Player player = (Player)tag;
		player.image = image;
		
		// View updates are posted to the UI thread, and every shown thumbnail with a loaded image
		// is refreshed, not only the one just retrieved.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				for (Player p : player_thumb_views.keySet())
				{
					if (p.image != null) (player_thumb_views.get(p)).setImageBitmap(p.image);
				}
			}
		});
	}	

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_depth;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DEPTH;
	}
	
}
