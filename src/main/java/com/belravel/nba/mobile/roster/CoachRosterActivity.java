/*
 * Downloads the coaching staff feed and lists each coach as a tappable card with a name, title and
 * photo. onCreate keeps the optional query string for getLoadingUrl, and loadWithNode wraps the
 * parsed response in CoachRosterData. populate builds one card per coach and attaches the Coach as
 * the view's tag, which onClick reads back to open CoachActivity. The root view stays invisible
 * from populateViews until populate has queued the cards.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class CoachRosterActivity extends LoadingActivity
{
	public final static String EXTRA_PARAM_STRING = "Coach Roster Activity param string";
	
	public final static String SAVE_DATA_COACH_ROSTER = "coach roster save coach roster data"; 
	private CoachRosterData dataRoster;
	
	private String param_string;
	private View rootView;
	private LinearLayout rosterFrame;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
		super.onCreate( savedInstanceState );
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	protected void populateTitlebar() 
	{
		if (TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.coach_roster);
		}
		super.populateTitlebar();
	}
	
	
	@Override
	protected void populateViews() {
		setContentView( R.layout.coaches_roster_activity );
		rootView = findViewById(R.id.root); 
		// Hidden so the empty layout is not shown before any coaches have been loaded.
		rootView.setVisibility(View.INVISIBLE);
		rosterFrame = (LinearLayout)findViewById(R.id.roster_frame);
		
		// The segment buttons in this layout do not apply to coaches, so GONE removes them from
		// the layout flow entirely.
		findViewById(R.id.roster_seg_buttons).setVisibility(View.GONE);
		
	}

	@Override
	protected void loadWithNode(Node rootNode) {
		dataRoster = new CoachRosterData(rootNode);
	}

	@Override
	protected boolean loadRequired() { return true; }
	
	@Override
	protected String getLoadingUrl() 
	{ 
		String path = getResources().getString( R.string.LOADING_PATH_ROSTER_COACHES );
		if ( param_string != null )
			path += "?" + param_string;
		
		return Config.getBaseUrl(getOverrideLeagueString()) + path;
	}
	
	@Override
	protected void populate() 
	{	
		// Cards are built first and handed to the UI thread in one batch, where the old cards are
		// removed and the new ones added. runOnUiThread runs the block at once when the caller is
		// already on that thread.
		final ArrayList<View> views = new ArrayList<View>();
		
		for ( Coach coach : dataRoster )
		{
			View v = inflate.inflate(R.layout.roster_coach, null);
			populateRosterCoachView(v, coach);
			v.setTag(coach);
			v.setOnClickListener(this);
			views.add(v);
		}
		
		this.runOnUiThread(new Runnable(){
			public void run() {
				rosterFrame.removeAllViews();
				for (View v:views)
					rosterFrame.addView(v);
			}
		});
		
		rootView.setVisibility(View.VISIBLE);
	}
	
	private void populateRosterCoachView(View v, Coach coach)
	{
		format.formatTextView(v, R.id.roster_coach_name, coach.name);
		format.formatTextView(v, R.id.roster_coach_title, coach.title, true);
		
		ImageView iv = (ImageView)v.findViewById(R.id.roster_coach_thumb);
		// A cached bitmap is set directly; otherwise a background retrieval is started, and an
		// ImageCacheSetter wrapping the view is passed along for the result.
		if (ImageCache.containsImageForUrl(coach.imageUrl))
		{
			iv.setImageBitmap(ImageCache.cachedImageForUrl(coach.imageUrl));
		} else {
			ImageCache.retreiveImage(mainHandler, coach.imageUrl, new ImageCacheSetter(iv), iv);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.getTag() != null && v.getTag() instanceof Coach)
		{
			Coach coach = (Coach)v.getTag();
			
			Intent intent = new Intent( this, CoachActivity.class);
			// The Coach object itself travels in the intent under this key, so CoachActivity must
			// read it with the same key.
			intent.putExtra("coach activity extra coach data", coach);
			startActivity(intent);
		}
		super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_coaches;
	}
}
