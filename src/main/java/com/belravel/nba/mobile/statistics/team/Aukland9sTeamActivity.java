/*
 * Shared base for the squad and draw team screens. They share one team id and a two-segment title
 * bar that switches between them. onCreate reads the team id from the intent extra before the
 * superclass's onCreate runs. Subclasses report their segment through selectedType(), as "SQUAD"
 * or "DRAW". Both segment buttons start disabled, and each subclass calls enableTitlebarButtons()
 * once its content is populated. Tapping the other segment replaces the current activity with the
 * other screen and passes the same team id along.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.xfl.league.R;

/**
 * Shared functionalities between {@link com.belravel.nba.mobile.statistics.team.SquadActivity} 
 * and {@link com.belravel.nba.mobile.statistics.team.DrawActivity}.
 * 
 */
public abstract class Aukland9sTeamActivity extends LoadingActivity
{	
	/**
	 * Intent extra key under which both team screens receive the team id.
	 */
	public static String EXTRA_ID = "Team Id";	
	
	private String selectedType;
	private TextView  titlebarButtonLeft, titlebarButtonRight, titlebarButtonCenter;
	
	private String teamId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The id is stored before super.onCreate, so it is already set by the time the
		// superclass's creation steps run.
		Intent intent = getIntent();
        teamId = intent.getStringExtra(EXTRA_ID);
		super.onCreate(savedInstanceState);
	}  	
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		View titlebarMiddle = inflate.inflate(R.layout.gamestats_activity_titlebar_segmented, null);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titlebar.setCenterView(titlebarMiddle);
		
		titlebarButtonLeft = (TextView) titlebarMiddle.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		titlebarButtonLeft.setText(getResources().getString(R.string.squad));
		titlebarButtonLeft.setOnClickListener(this);
		// Both segments stay disabled until a subclass calls enableTitlebarButtons() after
		// populating.
		titlebarButtonLeft.setEnabled(false);
		
		titlebarButtonCenter = (TextView) titlebarMiddle.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		// The middle segment is hidden, which leaves a two-way squad/draw switch.
		titlebarButtonCenter.setVisibility(View.GONE);
		
		titlebarButtonRight = (TextView) titlebarMiddle.findViewById(R.id.gamestats_activity_titlebar_segmented_right);
		titlebarButtonRight.setText(getResources().getString(R.string.draw_caps));
		titlebarButtonRight.setOnClickListener(this);
		titlebarButtonRight.setEnabled(false);

		setSegButtons(selectedType());
	}
	
	protected void enableTitlebarButtons()
	{
		titlebarButtonLeft.setEnabled(true);
		titlebarButtonRight.setEnabled(true);
	}

	
	@Override
	protected String getLoadingId() {
        // A missing extra gives an empty loading id instead of null.
        return (teamId==null) ? "" : teamId;
	}

	
	private void setSegButtons(String s)
	{
		// Any value other than "SQUAD" selects the right-hand (draw) segment.
		if (s.equals(("SQUAD"))){
			titlebarButtonLeft.setSelected(true);
			titlebarButtonRight.setSelected(false);
		}
		else{
			titlebarButtonLeft.setSelected(false);
			titlebarButtonRight.setSelected(true);
		}

	}
	
	@Override
	public void onClick(View v) {

		DLog.v("In Aukland9sTeamActivity onClick");
		
		String currentlySelected = selectedType();
		
		Intent i;
		
		if (v.equals(titlebarButtonLeft))
		{
			// Tapping the segment that is already shown does nothing here; only the other screen
			// is opened.
			if (currentlySelected.equals("DRAW")){
				setSegButtons("SQUAD");
				i = new Intent (this, SquadActivity.class);
				i.putExtra(EXTRA_ID, teamId);
				NavigationManager.replaceTopActivity(this, i);	
			}
		}
		else if (v.equals(titlebarButtonRight))
		{
			if (currentlySelected.equals("SQUAD")){
				setSegButtons("DRAW");
				i = new Intent (this, DrawActivity.class);
				i.putExtra(EXTRA_ID, teamId);
				NavigationManager.replaceTopActivity(this, i);
			}
		}

        // Every click reaches the superclass handler, including segment taps that did not switch
        // screens.
        super.onClick(v);
	}
	
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	protected boolean loadRequired() {
		return true;
	}
	

	public abstract String selectedType();
}
