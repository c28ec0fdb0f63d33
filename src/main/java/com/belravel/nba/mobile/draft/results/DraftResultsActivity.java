/*
 * Lists draft picks under round headers and lets the user narrow them by round, team, position and
 * college through popup lists. loadWithNode turns the loaded node into DraftResultsData. populate
 * builds sorted choice lists from that data's sets, applies its default team and round on the
 * first pass only, filters the picks and hands the rows to the adapter. Picking a popup entry
 * updates one filter field and re-runs populate on the same data. Tapping a picked row opens
 * PickAnalysisActivity, and pick logos from the image cache are drawn into the row tagged with
 * that pick's id.
 */
package com.belravel.nba.mobile.draft.results;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ListSelectionPopup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.analysis.PickAnalysisActivity;
import com.belravel.nba.mobile.draft.results.data.DraftResultsData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.draft.results.list.DraftResultsAdapter;
import com.belravel.nba.mobile.draft.results.list.DraftResultsRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class DraftResultsActivity extends LoadingActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ListSelectionPopup.ListSelectionPopupListener, ImageCache.ImageCacheListener {

	private static final String URL_SUBMIT = "/Draft/Rate";

	private DraftResultsData data;
	private ListView list;
	private DraftResultsAdapter listAdapter;
	/**
	 * Set true in onCreate and cleared by the first populate, so the data's default team and round
	 * are applied once; later refreshes and filter changes keep the user's choice.
	 */
	private boolean first_time;
	
	/**
	 * Each filter holds either ALL, which turns that filter off, or a value taken from the
	 * matching choice list.
	 */
	private String selectedTeam;
	private String selectedPos, selectedRound, selectedCollege;
	
	private boolean sponsor;
	private String sponsor_image;	
	private ImageView sponsorView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		Node config = ConfigLoader.retrieveConfig("draft_config");
		sponsor = config.getBooleanChildWithName("Sponsor");
		sponsor_image = config.getTextForChild("SponsorImage");
		
		super.onCreate(savedInstanceState);
		first_time=true;
	}
    
	@Override
    protected void populateTitlebar() {
		if(TextUtils.isEmpty(mTitle))
			mTitle = getString(R.string.draft_title_text).toUpperCase(Locale.US);
		super.populateTitlebar();
	}    

	@Override
	protected void populateViews() {
		setContentView(R.layout.draft_results_activity);		
		
		roundButton = (TextView)findViewById(R.id.draft_results_filter_round);
		teamButton = (TextView)findViewById(R.id.draft_results_filter_team);
		posButton = (TextView)findViewById(R.id.draft_results_filter_position);
		collegeButton = (TextView)findViewById(R.id.draft_results_filter_college);		
		
		// The buttons stay disabled until populate has built the team, position and college lists
		// that onClick reads; before that those lists are null.
		roundButton.setEnabled(false);
		teamButton.setEnabled(false);
		posButton.setEnabled(false);
		collegeButton.setEnabled(false);
		
		sponsorView = (ImageView) findViewById(R.id.draft_sponsor_image);
		
		roundButton.setOnClickListener(this);
		teamButton.setOnClickListener(this);
		posButton.setOnClickListener(this);
		collegeButton.setOnClickListener(this);
		
		// The NHL build hides the filter bar, leaving only the ALL values and any defaults from
		// the data in effect.
		if(Config.isNHLApp())
			format.setViewVisibility(this, R.id.draft_results_filter_bar, View.GONE);
		
		listAdapter = new DraftResultsAdapter(this, mainHandler, new ArrayList<DraftResultsRow>(), this);
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);	
		
		selectedTeam = "ALL";
		selectedPos = "ALL";
		selectedRound = "ALL";
		selectedCollege = "ALL";

		initFilterButtons();		
		setDraftSponsor();
	}

	/**
	 * Same sponsor banner logic as the team analysis screen: it scales the decoded image to the
	 * display width with height = DISPLAY_WIDTH * imageHeight / imageWidth. The banner is shown
	 * only after a successful decode, and read failures are only logged.
	 */
	private void setDraftSponsor() {
		if(sponsor) {
			try (InputStream in = getContentResolver().openInputStream(Uri.parse(sponsor_image))) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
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
	protected void populate() {	
		
		// Each choice list gets ALL at index 0, and its label list gets the button caption at
		// index 0. Both are built from the same set and sorted the same way, so index i in one
		// matches index i in the other for getSelectedLabel.
		teams=arrayListFromSet(data.teamSet);
		teams.add(0, "ALL");
		
		positions=arrayListFromSet(data.posSet);
		positions.add(0, "ALL");	
		
		colleges=arrayListFromSet(data.collegeSet);
		colleges.add(0, "ALL");
		
		teamsSelLabels=arrayListFromSet(data.teamSet);
		teamsSelLabels.add(0, "TEAM");
		
		positionsSelLabels=arrayListFromSet(data.posSet);
		positionsSelLabels.add(0, "POSITION");	
		
		collegesSelLabels=arrayListFromSet(data.collegeSet);
		collegesSelLabels.add(0, "COLLEGE");
		
		// A default team is taken as given, while a default round is used only if it is one of the
		// fixed round values, so an unknown round stays ALL.
		if(data.defaultTeam.length()>0 && first_time){
			selectedTeam=data.defaultTeam;
			setFilterButtons();
		}
		if(data.defaultRound.length()>0 && first_time){
			if(rounds.contains(data.defaultRound)){
				selectedRound=data.defaultRound;
				setFilterButtons();
			}
		}
		
		first_time=false;
		
		// Every pick in the data is wrapped in a row before filtering, since filterPicks works on
		// rows.
		ArrayList<DraftResultsRow> rawList = new ArrayList<DraftResultsRow>();
		for(Pick round:data)
			rawList.add(new DraftResultsRow(round));
		
		ArrayList<DraftResultsRow> filtered = filterPicks(rawList);
		
		DLog.v("selected team: "+selectedTeam);
		
		listAdapter.setItems(filtered);
		list.invalidateViews();	
		
		roundButton.setEnabled(true);
		teamButton.setEnabled(true);
		posButton.setEnabled(true);
		collegeButton.setEnabled(true);
		
	}
	
	/**
	 * Sorting gives the unordered set a fixed alphabetical order, which the parallel value and
	 * label lists rely on.
	 */
	private ArrayList<String> arrayListFromSet(HashSet<String> hashSet){
		ArrayList<String> res=new ArrayList<String>();
		for(String s:hashSet){
			res.add(s);
		}
		Collections.sort(res);
		return res;
	}
	
	/**
	 * Works in two passes. The first keeps only the rows that match every filter not set to ALL.
	 * The second inserts a ROUND header each time a non-empty round differs from the previous one;
	 * lastRound starts at 0, so the first real round also gets a header. Picks in rounds 1, 1, 2
	 * yield ROUND 1, pick, pick, ROUND 2, pick. A pick with an empty round gets no header. Each
	 * kept pick is wrapped in a new row.
	 */
	private ArrayList<DraftResultsRow> filterPicks(ArrayList<DraftResultsRow> listItems) {
		ArrayList<DraftResultsRow> temp = new ArrayList<DraftResultsRow>();
		ArrayList<DraftResultsRow> filtered = new ArrayList<DraftResultsRow>();
		for (DraftResultsRow item : listItems){
			if(!selectedRound.equals("ALL") && !item.pick.round.equals(selectedRound))
				continue;
			if(!selectedTeam.equals("ALL") && !item.pick.tricode.equals(selectedTeam))
				continue;
			if(!selectedPos.equals("ALL") && !item.pick.position.equals(selectedPos))
				continue;
			if(!selectedCollege.equals("ALL") && !item.pick.college.equals(selectedCollege))
				continue;
			temp.add(item);			
		}
		
		String lastRound="0";
		for(DraftResultsRow item:temp){
			if(item.pick.round.length()>0 && !item.pick.round.equals(lastRound)){
				lastRound=item.pick.round;
				filtered.add(new DraftResultsRow("ROUND "+item.pick.round));					
			}
			filtered.add(new DraftResultsRow(item.pick));
		}
		
		return filtered;
	}
	
	// round, team, position and college buttons (filters)
	
	private final ArrayList<String> rounds=new ArrayList<String>(Arrays.asList("ALL","1","2","3","4","5","6","7"));
	/**
	 * Parallel to rounds: the label at a round's index becomes the round button text, so 3 at
	 * index 3 gives RND 3 and ALL gives ROUND.
	 */
	private final ArrayList<String> roundsSelLabels=new ArrayList<String>(Arrays.asList("ROUND","RND 1","RND 2","RND 3","RND 4","RND 5","RND 6","RND7"));
	
	private ArrayList<String> teams;
	private ArrayList<String> positions;
	private ArrayList<String> colleges;
	
	private ArrayList<String> teamsSelLabels;
	private ArrayList<String> positionsSelLabels;
	private ArrayList<String> collegesSelLabels;	
	
	private TextView roundButton, teamButton, posButton, collegeButton;

	private void setFilterButtons() {	
		roundButton.setText(getSelectedLabel(selectedRound, rounds, roundsSelLabels));
		teamButton.setText(getSelectedLabel(selectedTeam, teams, teamsSelLabels));
		posButton.setText(getSelectedLabel(selectedPos, positions, positionsSelLabels));
		collegeButton.setText(getSelectedLabel(selectedCollege, colleges, collegesSelLabels));		
	}
	
	private void initFilterButtons() {		
		roundButton.setText("ROUND");
		teamButton.setText("TEAM");
		posButton.setText("POSITION");
		collegeButton.setText("COLLEGE");
	}

	/**
	 * Maps a selection to its caption by its index in the parallel lists. It returns an empty
	 * string when the selection is absent from the values or has no label, for example a default
	 * team that is not in the team set.
	 */
	private String getSelectedLabel(String selected, ArrayList<String> values, ArrayList<String> labels) {			
		int i = values.indexOf(selected);
		if(i == -1 || i > labels.size() - 1)
			return "";
		return labels.get(i);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		// Only picked rows open an analysis screen; round headers and other row types ignore taps.
		DraftResultsRow row = listAdapter.itemAtIndex(position);
		switch(row.type){
		case PICKED:
			Intent i = new Intent(this, PickAnalysisActivity.class);				
			i.putExtra("YinzMenuActivity id param", row.pick.id);				
			startActivity(i);
			break;
		default:			
				break;				
		}
	}	
	
	@Override
	public void onClick(View v) {				
		// Each popup gets the index of the current selection so it can mark it. It also gets the
		// tapped button as its parent, which onPopupListItemSelected uses to tell which filter
		// changed.
		if(v.equals(roundButton))
			ListSelectionPopup.popupList(this, rounds, null, rounds.indexOf(selectedRound), this, roundButton);
		else if(v.equals(teamButton))
			ListSelectionPopup.popupList(this, teams, null, teams.indexOf(selectedTeam), this, teamButton);
		else if(v.equals(posButton))
			ListSelectionPopup.popupList(this, positions, null, positions.indexOf(selectedPos), this, posButton);
		else if(v.equals(collegeButton))
			ListSelectionPopup.popupList(this, colleges, null, colleges.indexOf(selectedCollege), this, collegeButton);
		super.onClick(v);		
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new DraftResultsData(node);
	}
	
	@Override
	public void onPopupListItemSelected(Object object, Object parent) {
		// parent is the button that was passed to popupList, and object is the chosen string from
		// that button's list.
		TextView button = (TextView) parent;
		DLog.v("which filter has returned: "+button);		
		String s = (String) object;		
		if(button.equals(roundButton))
			selectedRound = s;
		else if(button.equals(teamButton))
			selectedTeam = s;
		else if(button.equals(posButton))
			selectedPos = s;
		else if(button.equals(collegeButton))
			selectedCollege = s;
		// Button text and list updates are posted to the UI thread, where populate reapplies all
		// four filters to the held data without a new load.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setFilterButtons();
				populate();
			}
		});
	}
	
	@Override
	public void onImageRetreived(String location, Bitmap bitmap, Object thisObject){
		Pick pick = (Pick) thisObject;
		// Rows are found by their pick id tag. If no shown view carries that tag, the image is
		// dropped, and a null bitmap is also ignored.
		View pickView = list.findViewWithTag(pick.id);
		if(pickView != null&& bitmap != null){
			format.formatImageView(pickView, R.id.draft_pick_list_item_logo, bitmap).setVisibility(View.VISIBLE);
		}
	}		

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_draft_list;
	}	

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DRAFT_RESULTS;
	}

	@Override
	public boolean shouldAutoupdate() {
		return true;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
}
