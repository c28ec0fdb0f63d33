/*
 * Tracks a user-chosen fantasy team. The chosen player ids are kept in private shared preferences
 * as one comma-separated string, and that string is both the loading id and the filter for the
 * stats feed. After a load, populate turns the week and season sections into rows that keep only
 * team players, plus an edit list with add and remove rows, and the week and season buttons switch
 * between the first two lists. The add row and the edit button open the search screen with this
 * activity as its listener, which appends the picked id. Leaving edit mode refreshes, so the feed
 * is fetched again with the current ids.
 */
package com.belravel.nba.mobile.fantasy.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.fantasy.search.FantasySearchActivity;
import com.belravel.nba.mobile.fantasy.search.FantasySearchListener;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchData;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;
import com.belravel.nba.mobile.fantasy.tracker.data.FantasyPlayer;
import com.belravel.nba.mobile.fantasy.tracker.data.FantasyTeamData;
import com.belravel.nba.mobile.fantasy.tracker.data.FantasyTeamSection;
import com.belravel.nba.mobile.fantasy.tracker.list.FantasyAdapter;
import com.belravel.nba.mobile.fantasy.tracker.list.FantasyRow;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class FantasyTrackerActivity extends LoadingActivity implements AdapterView.OnItemClickListener, StatGroupHeaderCell.StatsGroupHeaderCellListener, FantasySearchListener
{
	public static final String EXTRA_SEARCH_STATS_DATA = "Fantays search activity extra search stats data";

	private static final String PREFS_FILE_NAME = "Fantasy tracker activity preferences";
	private static final String PREF_PLAYER_IDS = "Fantasy tracker activity preference player ids";
	
	public enum Selection
	{
		Week, Season;
		
		/**
		 * Only the exact string "W" maps to Week, and any other value maps to Season. A null
		 * string throws, because equals is called on it.
		 */
		public static Selection fromString(String string)
		{
			if(string.equals("W")){
				return(Week);
			}else{
				return(Season);
			}
		}
	}
	
	private TextView buttonWeekText;
	private TextView buttonSeasonText;
	
	private View buttonWeek;
	private View buttonSeason;

	private View editButton;
	private boolean editing = false;
	
	private ListView list;
	private FantasyAdapter listAdapter;
	
	/**
	 * This stays null when no ids are saved, because no load is then required.
	 */
	private FantasyTeamData dataStatsLookup;
	FantasySearchData searchData;
	
	/**
	 * rowsWeek and rowsSeason are shown in normal mode, and rowsEdit is shown while editing. All
	 * three are rebuilt by populate.
	 */
	private ArrayList<FantasyRow> rowsWeek;
	private ArrayList<FantasyRow> rowsSeason;
	private ArrayList<FantasyRow> rowsEdit;
	
	private String playerIds;
	/**
	 * This is the tokenized copy of playerIds. It stays null until populate or removePlayerId sets
	 * it, and onClick ignores the edit button while it is null.
	 */
	private ArrayList<String> team;
	
	private Selection selection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The ids must be read before super.onCreate, since loadRequired and getLoadingId
		// dereference playerIds.
		loadPlayerIds();
		// Resetting to null makes the first populate select the week list.
		selection = null;
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The title bar is made at once, even while the feed loads: its title doesn't come from the
	 * feed, and onResume resets the edit button.
	 */
	@Override
	protected boolean populateTitlebarOnCreate()
	{
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		editing = false;
		editButton.setSelected(false);
		((TextView)editButton.findViewById(R.id.button_titlebar_text)).setText(this.getResources().getString(R.string.edit));
	}
	
	@Override
	protected int getLoadingPath()
	{
		return(R.string.LOADING_PATH_FANTASY_TRACKER);
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return(R.string.analytics_res_major_fantasy_track);
	}
	
	@Override
	public boolean shouldAutoupdate()
	{
		return false;
	}	
	
	@Override
	protected boolean loadRequired()
	{
		// With no saved ids, nothing is loaded and dataStatsLookup stays null, so populate shows
		// the empty-team rows.
		return(playerIds.length() > 0);
	}
	
	@Override
	protected String getLoadingId()
	{
		// The comma-joined ids form the loading id, so a changed team asks for a different feed.
		return(playerIds);
	}
	
	@Override
	protected void loadWithNode(Node node)
	{
		dataStatsLookup = new FantasyTeamData(node);
	}
	
	@Override
	protected void populateTitlebar()
	{
		if(TextUtils.isEmpty(mTitle)){
			mTitle = this.getResources().getString(R.string.fantasy_tracker);
		}
		super.populateTitlebar();
		
		// This keeps a reference to the edit button so that onClick and onResume can compare it
		// and reset it. Its clicks come back to this activity's onClick.
		editButton = titlebar.setRightTextButton("Edit", R.layout.view_button_titlebar_wide, R.id.button_titlebar_text, this, BaseConfig.RESOURCE_VERSION);
	}
	
	@Override
	protected void populateViews()
	{
		this.setContentView(R.layout.fantasy_tracker_activity);
		
		list = (ListView)findViewById(R.id.fantasy_activity_list);
		// Row clicks go to onItemClick, and header cell clicks go to onStatsGroupHeaderCellClicked
		// through the second argument.
		listAdapter = new FantasyAdapter(this, this, rowsAreClickable());
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		
		buttonSeason = (View)findViewById(R.id.fantasy_activity_button_season);
		buttonSeasonText = (TextView)buttonSeason.findViewById(R.id.page_seg2_r_text);
		buttonSeason.setOnClickListener(this);
		
		buttonWeek = (View)findViewById(R.id.fantasy_activity_button_week);
		buttonWeekText = (TextView)buttonWeek.findViewById(R.id.page_seg2_l_text);
		buttonWeek.setOnClickListener(this);
	}
	
	@Override
	protected void populate()
	{
		buttonWeekText.setText(this.getResources().getString(R.string.this_week));
		buttonSeasonText.setText(this.getResources().getString(R.string.regular_season));

		buttonWeek.setVisibility(View.VISIBLE);
		buttonSeason.setVisibility(View.VISIBLE);
		
		// Without data, the week and season lists are the same single-row NoPlayers list. The edit
		// list then holds only the add row, and the rowsForEditing call also sets team from
		// playerIds.
		if(dataStatsLookup == null){
			rowsWeek = new ArrayList<FantasyRow>();
			rowsWeek.add(new FantasyRow(FantasyRow.Type.NoPlayers));
			
			rowsSeason = rowsWeek;
			
			rowsEdit = rowsForEditing(new ArrayList<FantasyTeamSection>());
		}else{
			rowsWeek = rowsForSections(dataStatsLookup.week_sections);
			rowsSeason = rowsForSections(dataStatsLookup.season_sections);
		
			// Edit rows come from the week sections only.
			rowsEdit = rowsForEditing(dataStatsLookup.week_sections);
		}
		
		// week is default
		if(selection == null){
			setSelection(Selection.Week);
		}else{
			setSelection(selection);
		}
	}
	
	private boolean rowsAreClickable()
	{
		return(true);
	}
	
	private ArrayList<FantasyRow> rowsForSections(ArrayList<FantasyTeamSection> sections)
	{
		ArrayList<FantasyRow> rows = new ArrayList<FantasyRow>();
		// team is reset from playerIds as a side effect, so every rebuild syncs it with the stored
		// ids.
		team = Tokenizer.tokenizeString(playerIds);
		
		// An empty section list gives one NoPlayers row. Sections that hold no team player are
		// skipped, so if no section holds a team player, the result has no rows at all.
		if(sections.size() == 0){
			rows.add(new FantasyRow(FantasyRow.Type.NoPlayers));
		}
		
		for(FantasyTeamSection section : sections){			
			ArrayList<FantasyPlayer> players = new ArrayList<FantasyPlayer>();
			for(FantasyPlayer player : section.players){
				// For example, with team [A, B] and a section holding A and C, the rows are that
				// section's header followed by a row for A.
				if(team.contains(player.id)){
					players.add(player);
				}
			}
			
			if(!players.isEmpty()){
				rows.add(new FantasyRow(section, FantasyRow.HeaderType.Normal));
				
				for(FantasyPlayer player : players){
					rows.add(new FantasyRow(player));
				}
			}
		}
		
		return(rows);
	}
	
	private ArrayList<FantasyRow> rowsForEditing(ArrayList<FantasyTeamSection> sections)
	{
		ArrayList<FantasyRow> rows = new ArrayList<FantasyRow>();
		team = Tokenizer.tokenizeString(playerIds);
		
		// The add row always comes first, even when the team is empty.
		rows.add(new FantasyRow(FantasyRow.Type.AddPlayer));
		
		for(FantasyTeamSection section : sections){			
			ArrayList<FantasyPlayer> players = new ArrayList<FantasyPlayer>();
			for(FantasyPlayer player : section.players){
				if(team.contains(player.id)){
					players.add(player);
				}
			}
			
			if(!players.isEmpty()){
				rows.add(new FantasyRow(section, FantasyRow.HeaderType.Edit));
				
				for(FantasyPlayer player : players){
					// The same filter as rowsForSections applies, but each player row is typed
					// RemovePlayer and its header uses the Edit style.
					rows.add(new FantasyRow(player, FantasyRow.Type.RemovePlayer));
				}
			}
		}
		
		return(rows);
	}
	
	private void setSelection(Selection toSelection)
	{
		selection = toSelection;
		
		switch(selection){
			case Week:{
				buttonWeek.setSelected(true);
				buttonSeason.setSelected(false);
				listAdapter.setItems(rowsWeek);
			} break;
				
			case Season:{
				buttonWeek.setSelected(false);
				buttonSeason.setSelected(true);
				listAdapter.setItems(rowsSeason);
			} break;
		}
		
		// The list is invalidated so the visible rows redraw from the newly set list.
		list.invalidateViews();
	}
	
	@Override
	public void onClick(View view)
	{
		if(view.equals(buttonWeek)){
			setSelection(Selection.Week);
		}else if(view.equals(buttonSeason)){
			setSelection(Selection.Season);
		}else if(view.equals(editButton) && team != null){
			if(!editing){
				editing = true;
				editButton.setSelected(true);
				// With an empty team there is nothing to remove, so editing goes straight to the
				// search screen.
				if(team.isEmpty()){
					FantasySearchActivity.listener = this;
					super.startActivity(new Intent(this, FantasySearchActivity.class));
				}else{
					listAdapter.setItems(rowsEdit);
					list.invalidateViews();
				}
			}else{
				editing = false;
				editButton.setSelected(false);
				// Leaving edit mode reloads with the current playerIds, which rebuilds every row
				// list through populate.
				super.refresh(false);
			}
		}
		
		// The base handler is called for every click, including the buttons handled above.
		super.onClick(view);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FantasyRow row = listAdapter.itemAtIndex(position);
		
		switch(row.type){
			case Player:{
				FantasyPlayer player = row.player;
				super.startActivity(PlayerActivity.getIntent(this, player.id));
			} break;
			
			case RemovePlayer:{
				FantasyPlayer player = row.player;
				removePlayerId(player.id);
				// The rows are rebuilt from the data already loaded. Only the filter changes,
				// because removePlayerId has just replaced team. The rowsEdit field itself is left
				// unchanged.
				listAdapter.setItems(rowsForEditing(dataStatsLookup.week_sections));
				list.invalidateViews();
			} break;
		
			case AddPlayer:{
				// The condition blocks adding once the team size reaches the maximum. For example,
				// with a maximum of 10, a team of 10 ids gets the limit popup.
				if(team != null && team.size() > (this.getResources().getInteger(R.integer.fantasy_tracker_max_players) - 1)){
					Popup.popup(this, 
						this.getResources().getString(R.string.fantasy_tracker_limit_title), 
						this.getResources().getString(R.string.fantasy_tracker_limit_message, this.getResources().getInteger(R.integer.fantasy_tracker_max_players)));
				}else{
					// push the search activity
					FantasySearchActivity.listener = this;
					super.startActivity(new Intent(this, FantasySearchActivity.class));
				}
			} break;
		}
	}
	
	@Override
	public void onStatsGroupHeaderCellClicked(StatGroupHeaderCell cell, Object section_object)
	{
		FantasyTeamSection section = (FantasyTeamSection)section_object;
		
		// The section and each of its players get the same incrementColumn call, and the list is
		// then redrawn so every row in the section shows the change.
		section.incrementColumn();
		for(FantasyPlayer player : section.players){
			player.incrementColumn();
		}
	
		list.invalidateViews();
	}
	
	@Override
	public void onPlayerSelected(FantasySearchPlayer searched)
	{
		// first, check for duplicates
		boolean duplicate = false;
		// team changes when rows are rebuilt, a player is removed, or a player is added below.
		// addPlayerId updates playerIds alone.
		for(String id : team){
			// Ids are compared as strings against team, not against the stored playerIds string.
			if(id.equals(searched.id)){
				duplicate = true;
			}
		}
		
		if(!duplicate){
			// The id is saved to preferences and added to team. The rows are not rebuilt here, so
			// the list changes on the next load, such as the refresh when edit mode is left.
			addPlayerId(searched.id);
			team.add(searched.id);
		}

		// pop it off the stack
		NavigationManager.popActivity();
		
		//if it is a duplicate, show an alert dialog
		if(duplicate){
			Popup.popup(this, 
				this.getResources().getString(R.string.fantasy_tracker_duplicate_title), 
				this.getResources().getString(R.string.fantasy_tracker_duplicate_message));
		}
	}
	
	@Override
	public void onSearchDataLoaded(FantasySearchData searched)
	{
		searchData = searched;
	}
	
	private void loadPlayerIds()
	{
		SharedPreferences sp = super.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		playerIds = sp.getString(PREF_PLAYER_IDS, "");
		
		// In canned mode, an empty store is seeded with a fixed id list, which addPlayerId also
		// saves.
		if(Config.CANNED){
			if(playerIds.equals("")){
				addPlayerId("BRA371156,RYA238179,GOR411171,TUR608668,WAL468678,WEL219433");
			}
			
		}
	}
	
	private void addPlayerId(String id)
	{
		SharedPreferences sp = super.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		
		// A comma is added only between ids. For example, "" plus X gives "X", and "X" plus Y
		// gives "X,Y".
		if(playerIds.length() > 0){
			playerIds = playerIds + ",";
		}
		
		playerIds = playerIds + id;
		edit.putString(PREF_PLAYER_IDS, playerIds);
		// commit writes synchronously, so the preferences hold the new string before the method
		// returns.
		edit.commit();
	}
	
	private void removePlayerId(String id)
	{
		SharedPreferences sp = super.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		ArrayList<String> newArray = Tokenizer.tokenizeString(playerIds);
		if(newArray.contains(id)){
			// ArrayList.remove(Object) drops only the first matching id, and an id that is not
			// present leaves the list unchanged.
			newArray.remove(id);
		}
		
		team = newArray;
		
		playerIds = "";
		
		// The remaining ids are rejoined with commas between them, with none at the end. For
		// example, [A, C] gives "A,C", and an empty team gives "".
		for(int i = 0 ; i < team.size() ; i++)
		{
			playerIds = playerIds + team.get(i);
			if(i != team.size() - 1)
			{
				playerIds = playerIds + ",";
			}
		}
		
		edit.putString(PREF_PLAYER_IDS, playerIds);
		edit.commit();
	}
	
	@Override
	protected boolean usesRefreshButton()
	{
		// The base activity shows a refresh button on this screen.
		return true;
	}
}
