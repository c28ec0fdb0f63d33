/*
 * Lists the teams from configuration, one row each with the team's full name and logo, and opens
 * TeamNotificationActivity for the team tapped. onCreate loads the team Nodes before
 * super.onCreate, taking the XFL list or the default list as Config.isXFLApp decides.
 * populateViews inflates a row per Node and tags it with that Node. A logo comes from
 * ThumbnailCache when cached and is otherwise fetched and set in onImageRetreived, and onClick
 * passes the tapped Node as EXTRA_TEAM.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class TeamPickerActivity extends YinzMenuActivity implements View.OnClickListener, ImageCache.ImageCacheListener  {

	/**
	 * Team Nodes in config order, copied from the config's Team children; populateViews builds one
	 * row for each.
	 */
	public ArrayList<Node> teams;

	/****************************************************************************************************
	 *	Load the team list
	 ****************************************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Node teams_d;

		// The XFL build reads a different config entry; either way, the Team children are read for
		// their FullName and TriCode attributes.
		if (Config.isXFLApp())
			teams_d = ConfigLoader.retrieveConfig("teams_list_xfl");
		else
			teams_d = ConfigLoader.retrieveConfig("teams_d");

		ArrayList<Node> teams_list = teams_d.getChildrenWithName("Team");
		teams = new ArrayList<>();
		for (Node team : teams_list) {
			DLog.v("Notifications", "Adding team: " + team.getAttributeWithName("FullName"));
			teams.add(team);
		}

		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(mTitle))
			mTitle = getResources().getString(R.string.team_picker);
	}

	/****************************************************************************************************
	 *	Construct the view
	 ****************************************************************************************************/
	@Override
	protected void populateViews() {
		setContentView(R.layout.league_settings_activity);

		ViewGroup listFrame = findViewById(R.id.table_list_frame);

		for (Node team : teams) {

			View team_view = inflate.inflate(R.layout.team_row_item_view, null);
			format.formatTextView(team_view, R.id.team_name, team.getAttributeWithName("FullName"));

			ImageView team_logo = team_view.findViewById(R.id.team_logo);
			// The logo URL comes from the team's tricode, in the light-background variant.
			String logo_url = LogoFactory.logoUrl(team.getAttributeWithName("TriCode"), LogoFactory.BackgroundType.LIGHT);
			// A cached logo is set at once; otherwise the image is cleared and the ImageView
			// itself is passed along, arriving as the tag in onImageRetreived.
			if (ThumbnailCache.containsImageForUrl(logo_url)) {
				team_logo.setImageBitmap(ThumbnailCache.cachedImageForUrl(logo_url));
			} else {
				team_logo.setImageBitmap(null);
				ThumbnailCache.retreiveImage(mainHandler, logo_url, this, team_logo);
			}

			team_view.setOnClickListener(this);
			// The Node tag both marks this view as a team row for onClick and is the team handed
			// to the next screen.
			team_view.setTag(team);
			listFrame.addView(team_view);
		}

	}


	/****************************************************************************************************
	 *
	 *			EVENT HANDLERS
	 *
	 ****************************************************************************************************/

	@Override
	public void onImageRetreived(String url,final Bitmap image, Object tag) {
		// Only an ImageView tag gets the bitmap, and that view is also made visible.
		if(tag instanceof ImageView )
		{
			ImageView iv = (ImageView)tag;
			if(iv != null){
				iv.setImageBitmap(image);
				iv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Views without a Node tag go to the base class handler.
		if (v.getTag() instanceof Node) {
			Intent i = new Intent (this, TeamNotificationActivity.class);
			i.putExtra(TeamNotificationActivity.EXTRA_TEAM, (Node)v.getTag());
			startActivity(i);
		} else {
			super.onClick(v);
		}
	}
	////
	// Analytics
	////
	@Override
	public int getAnalyticsMajorResource(){
		return R.string.analytics_res_major_push_settings_team_select;
	}

}
