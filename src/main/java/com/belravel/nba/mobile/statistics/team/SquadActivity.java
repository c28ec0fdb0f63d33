/*
 * Team roster screen. populateViews sets up the layout, kept invisible for now, and three
 * comparators. loadWithNode parses the node into SortRosterData. populate copies the first roster
 * section's players into lists sorted by name rank, number rank and position, stores them in
 * listMap, and shows the selected ordering. Row views are inflated on a background thread, then
 * swapped into the roster frame on the UI thread.
 */
package com.belravel.nba.mobile.statistics.team;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.roster.list.SortRosterRow;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The activity showing the team roster for an {@link Aukland9sTeamActivity}.
 * 
 */
public class SquadActivity extends Aukland9sTeamActivity implements View.OnClickListener
{
	public static final String SAVE_DATA_SORT_ROSTER = "sort roster save sort roster data";

	private View rootView;
	private LinearLayout rosterFrame;
	
	private Comparator<StatisticsPlayer> nameComparator;
	private Comparator<StatisticsPlayer> numberComparator;
	private Comparator<StatisticsPlayer> positionComparator;
	
	/**
	 * One sorted player list per SortSelection, filled by populate from the roster's first
	 * section.
	 */
	private HashMap<SortSelection,ArrayList<StatisticsPlayer>> listMap;
	/**
	 * Null until the first populate; after that it keeps the chosen ordering across later
	 * populates.
	 */
	private SortSelection selectedList;
    
	private SortRosterData dataRoster;
	private HashMap <String, ArrayList<SortRosterRow>> rosterRows;
	private HashMap<String, Bitmap> headshots;

	@Override
	protected void populateViews(){
		if (! Config.isNRLApp()){
			// roster_activity's roster_frame is the sorted roster's list (a RecyclerView, as SortRosterActivity and
			// RedesignSortRosterFragment read it); the squad's rows go in a LinearLayout, which squad_activity holds.
			setContentView(R.layout.squad_activity);
		}
		else {setContentView(R.layout.squad_activity);}
		
		rootView = findViewById(R.id.root);
		// The content stays invisible until populate has data and makes it visible.
		rootView.setVisibility(View.INVISIBLE);
		
		rosterFrame = (LinearLayout) findViewById(R.id.roster_frame);
		
		// The roster's sort buttons are hidden; in this class selectedList is only ever set to
		// NAME or to its own current value.
		findViewById(R.id.roster_seg_buttons).setVisibility(View.GONE);
		
		listMap = new HashMap<SortSelection,ArrayList<StatisticsPlayer>>();
		
		nameComparator = new Comparator<StatisticsPlayer>() {
	        @Override
	        public int compare(StatisticsPlayer obj1, StatisticsPlayer obj2) {
	        	return obj1.name_rank.compareTo(obj2.name_rank);
	        }
		};
        
		numberComparator = new Comparator<StatisticsPlayer>() {
	        @Override
	        public int compare(StatisticsPlayer obj1, StatisticsPlayer obj2) {
	        	return obj1.number_rank.compareTo(obj2.number_rank);
	        }
		};
        
		positionComparator = new Comparator<StatisticsPlayer>() {
	        @Override
	        public int compare(StatisticsPlayer obj1, StatisticsPlayer obj2) {
	        	return obj1.position.compareTo(obj2.position);
	        }
		};
	}
	

	@Override
	protected void loadWithNode(Node node){
		dataRoster = new SortRosterData(node);
	}
	
	
	@Override
	protected void populate()
	{
		ArrayList<StatisticsPlayer> listByName = new ArrayList<StatisticsPlayer>();
		ArrayList<StatisticsPlayer> listByNumber = new ArrayList<StatisticsPlayer>();
		ArrayList<StatisticsPlayer> listByPosition = new ArrayList<StatisticsPlayer>();
		
		// When the roster has no sections, nothing is put into listMap in this call.
		if (dataRoster.sections.size() >0)
		{
			SortRosterSection section = dataRoster.sections.get(0);
			
			// clone gives each ordering its own list, so sorting one reorders neither the others
			// nor section.players; the player objects themselves are shared.
			listByName = (ArrayList<StatisticsPlayer>)section.players.clone();
			listByNumber = (ArrayList<StatisticsPlayer>)section.players.clone();
			listByPosition = (ArrayList<StatisticsPlayer>)section.players.clone();
			
			sortPlayersAscending(listByName, nameComparator);
			sortPlayersAscending(listByNumber, numberComparator);
			sortPlayersAscending(listByPosition, positionComparator);
			
			listMap.put(SortSelection.NAME, listByName);
			listMap.put(SortSelection.NUMBER, listByNumber);
			listMap.put(SortSelection.POSITION, listByPosition);
		}

		// NAME is selected on the first populate. After that, selectedList is already set and is redrawn.
		if (selectedList==null){
			selectList(SortSelection.NAME);
		}
		else {
			selectList(selectedList);
		}
		
		rootView.setVisibility(View.VISIBLE);
		enableTitlebarButtons();
	}
	
	
	private void sortPlayersAscending(ArrayList<StatisticsPlayer> list, Comparator<StatisticsPlayer> comparator){
		// Collections.sort is stable, so players with equal keys keep the order they had in the
		// section.
		Collections.sort(list, comparator);
	}
	
	private void selectList(SortSelection selection)
	{
		// The field is set before the thread starts, and the thread reads the field rather than
		// the parameter.
		this.selectedList = selection;
		
		// player views are built off the UI thread
		new Thread(){
			@Override
			public void run(){
				populateList(selectedList);
			}
		}.start();
	}
	
	
	private void populateList(SortSelection selection){
		
		// listMap is null until populateViews has run.
		if (listMap==null) return;
		
		ArrayList<StatisticsPlayer> list = listMap.get(selection);
		
		// no list is stored when the roster has no sections
		if (list==null) return;
		
		final ArrayList<View> views = new ArrayList<View>();
		
		for (StatisticsPlayer player : list)
		{
			// Rows are inflated and filled on the background thread; only attaching them to the
			// frame is posted to the UI thread.
			View row = inflate.inflate(R.layout.roster_player, null);
			populateRosterPlayerView(row, player);
			row.setTag(player);
			views.add(row);
		}
		
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Clearing first makes each call replace the previous rows instead of appending to
				// them.
				rosterFrame.removeAllViews();
				for (View v: views){
					rosterFrame.addView(v);
				}
			}
		});
	}
	
	
	/**
	 * The layout's labels are reused: the number view is hidden, the college view shows position,
	 * the position view shows height, and the height view shows weight.
	 */
	private void populateRosterPlayerView(View row, StatisticsPlayer player)
	{
		((TextView)row.findViewById(R.id.roster_player_name)).setText(player.name);
		((View)row.findViewById(R.id.roster_player_number)).setVisibility(View.GONE);
		((TextView)row.findViewById(R.id.roster_player_college)).setText(player.position);
		((TextView)row.findViewById(R.id.roster_player_position)).setText(player.height);
		((TextView)row.findViewById(R.id.roster_player_height)).setText(player.weight);
		 
		ImageView image = (ImageView)row.findViewById(R.id.roster_player_thumb);
		
		// A cached headshot is set at once; otherwise ImageCache fetches it and an
		// ImageCacheSetter for this view receives it.
		if (ImageCache.containsImageForUrl(player.imageUrl)){
			Bitmap bmp = ImageCache.cachedImageForUrl(player.imageUrl);
			image.setImageBitmap(bmp);
		}
		else{
            ImageCache.retreiveImage(mainHandler, player.imageUrl,new ImageCacheSetter(image), image);
		}
	}


	@Override
	public void onClick(View v) {
		DLog.v("In SquadActivity onClick");
        super.onClick(v);
	}
	
	
	@Override
	public String selectedType() {
		return "SQUAD";
	}


	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SORT_ROSTER;
	}
	
	public enum SortSelection{
		NAME, NUMBER, POSITION
	}
}
