/*
 * Fetches a sortable roster feed and shows it as one stat table per section, each under its own
 * heading. onCreate captures the optional query string from the launching intent, and
 * getLoadingUrl builds the feed URL from it. loadWithNode turns the parsed response into
 * CFLRosterData, and populate renders data.sections into statsFrame, the container that
 * populateViews looks up. Tapping a player row opens that player's page.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow.StatType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.CFLRosterData;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

public class CFLRosterActivity extends LoadingActivity
{
	public final static String EXTRA_PARAM_STRING = "CFL Roster Activity param string";
	
	CFLRosterData data;
	private String param_string;
	
	private View rootView;
	private LinearLayout statsFrame;
		
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{	
		// Read before super.onCreate, so the query string is already set for anything the base
		// class does while the activity is being created.
		param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
		super.onCreate( savedInstanceState );
	}
	
	@Override
	protected void loadWithNode(Node rootNode) 
	{
		DLog.v("Calling loadwithnode in CFLRosterActivity");
		data = new CFLRosterData(rootNode);
	}

	@Override
	protected boolean loadRequired() { return data == null; }

	@Override
	protected String getLoadingUrl() 
	{ 
		String path = getResources().getString( R.string.LOADING_PATH_SORT_ROSTER );
		// With no extra, the bare path is used; with "team=7" the URL becomes base URL + path +
		// "?team=7".
		if ( param_string != null )
			path += "?" + param_string;
		
		return Config.getBaseUrl(getOverrideLeagueString()) + path; 
	}
	
	@Override
	protected void populateTitlebar() 
	{
		if (TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.cfl_roster);
		}
		super.populateTitlebar();
	}
	
	@Override
	protected void populateViews() 
	{	
		setContentView( R.layout.cfl_roster_activity );
		
		rootView = findViewById(R.id.root); 		
		statsFrame = (LinearLayout)rootView.findViewById(R.id.stats_frame);
	}
		
	@Override
	protected void populate()
	{
		// Cleared first so that calling populate again replaces the sections rather than appending
		// a second copy.
		statsFrame.removeAllViews();
		for (StatisticsSection ss: data.sections)
		{
			View header_in_page_wrap= inflate.inflate(R.layout.header_in_page_wrap, null);
			TextView txtheader = (TextView)header_in_page_wrap.findViewById(R.id.header_in_page_text);
			txtheader.setText(ss.heading);
			
			StatsGroupView stats = new StatsGroupView(this);
			stats.setRowClickListener(this);
			stats.setData(StatType.NUMBER_POS, ss, ss.players, true, true);
			
			statsFrame.addView(header_in_page_wrap);			
			statsFrame.addView(stats);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof StatsGroupStatRow)
		{
			// Each row's tag is a StatsGroupView.StatRow, and that row's own tag identifies the
			// player handed to PlayerActivity. The base click handling still runs afterwards.
			startActivity(PlayerActivity.getIntent(this, ((StatsGroupView.StatRow)((StatsGroupStatRow)v).getTag()).tag));
		}
		super.onClick(v);
	}		
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_sort_roster;
	}
}
