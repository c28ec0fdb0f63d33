/*
 * Shows a team's lines in three tabs (forwards, defense pairs and goalies) built from a parsed
 * data node. loadWithNode turns the node into a LinesData. populate regroups its position lists
 * into one list per SortSelection in listMap. selectList then builds the rows for the chosen tab
 * on a worker thread and swaps them into rosterFrame on the UI thread. populate reads the views
 * and map set up in populateViews and the data from loadWithNode, so both must have run first.
 * Tapping a player cell or goalie row, which carries its LinesPlayer as a tag, opens
 * PlayerActivity for that player's id.
 */
package com.belravel.nba.mobile.lines;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.lines.data.LinesData;
import com.belravel.nba.mobile.lines.data.LinesPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LinesActivity extends LoadingActivity
{
    /**
     * The tabs of the segmented control; they are also the keys of listMap and the values kept in
     * selectedList.
     */
    public enum SortSelection
    {
        FORWARDS,
        DEFENSEMEN,
        GOALIES
    }
    
	public static final String SAVE_DATA_LINES = "lines save lines data";
	
	private View rootView;	
	/**
	 * The tab shown now. It is null until the first populate, which then picks FORWARDS. It is
	 * read by the worker thread and by the UI-thread check in populateList.
	 */
	private SortSelection selectedList;

	private LinearLayout rosterFrame;
    private View buttonForwards;
    private View buttonDefensemen;
    private View buttonGoalies;
	
	private LinesData dataLines;
	/**
	 * Holds one ready-to-show player list per tab and is refilled on each populate; populateList
	 * returns at once while it is still null.
	 */
	private HashMap<SortSelection, ArrayList<LinesPlayer>> listMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getIntent();
		super.onCreate(savedInstanceState);
	}
	
    @Override
    protected void populateTitlebar() 
    {
        // Falls back to the lines title only when no title is set, and does so before
        // super.populateTitlebar so the base class sees the value.
        if (TextUtils.isEmpty(mTitle))
            mTitle = getResources().getString(R.string.lines_activity);
        
        super.populateTitlebar();
    }
	
	@Override
	protected void populateViews()
	{
	    setContentView(R.layout.lines_activity);
        rootView = findViewById(R.id.root);
        // Kept hidden until populate has filled the lists, so the empty frame and buttons are not
        // seen while loading.
        rootView.setVisibility(View.INVISIBLE);
	    
		rosterFrame = (LinearLayout) findViewById(R.id.lines_frame);
		
        View containerButtons = findViewById(R.id.lines_seg_buttons);
        // The left, center and right segments map to forwards, defensemen and goalies, and each
        // reports to onClick.
        buttonForwards = containerButtons.findViewById(R.id.button_segmented_left);
        buttonForwards.setOnClickListener(this);
        buttonDefensemen = containerButtons.findViewById(R.id.button_segmented_center);
        buttonDefensemen.setOnClickListener(this);
        buttonGoalies = containerButtons.findViewById(R.id.button_segmented_right);
        buttonGoalies.setOnClickListener(this);
        
        listMap = new HashMap<SortSelection, ArrayList<LinesPlayer>>();
	}
	
	@Override
	protected void loadWithNode(Node mainNode) 
	{
		// Only parses here; populate later reads the C, LW, RW, LD, RD and G lists of the result.
		dataLines = new LinesData(mainNode);
	}
	
	@Override
	protected void populate() 
	{
		// forwards
	    ArrayList<LinesPlayer> forwardsData = new ArrayList<LinesPlayer>();
		
		// A forward line needs one each of LW, C and RW, so the count is the shortest of the three
		// lists, capped at four. Example: LW 4, C 5, RW 3 gives 3 lines, filed as LW0, C0, RW0,
		// LW1, C1, RW1 and so on, always in whole triples.
		int numForwards = Math.min(4, Math.min(dataLines.C.size(), Math.min(dataLines.RW.size(), dataLines.LW.size())));
		for (int i=0; i<numForwards; ++i)
		{
		    forwardsData.add(dataLines.LW.get(i));
		    forwardsData.add(dataLines.C.get(i));
		    forwardsData.add(dataLines.RW.get(i));
		}
		
		// defensemen
		ArrayList<LinesPlayer> defensemenData = new ArrayList<LinesPlayer>();
		
		// Each pair needs one LD and one RD. For example, LD 3 and RD 4 give 3 pairs, six entries
		// in LD, RD order, and extra players on the longer side are dropped; the cap is four
		// pairs.
		int numDefensemen = Math.min(4, Math.min(dataLines.LD.size(), dataLines.RD.size()));
        for (int i=0; i<numDefensemen; ++i)
        {
            defensemenData.add(dataLines.LD.get(i));
            defensemenData.add(dataLines.RD.get(i));
        }
		
		listMap.put(SortSelection.FORWARDS, forwardsData);
		listMap.put(SortSelection.DEFENSEMEN, defensemenData);
		// The goalie entry is the parsed G list itself, not a copy; populateList reads only its
		// first two entries.
		listMap.put(SortSelection.GOALIES, dataLines.G);
		
		// if the roster hasn't been selected yet, populate it and select the player list
		if (selectedList == null)
		    selectList(SortSelection.FORWARDS);
		else
		    selectList(selectedList);
		
		// Made visible right away; the rows themselves arrive later from the worker thread started
		// by selectList.
		rootView.setVisibility(View.VISIBLE);
	}
	
	private void selectList(SortSelection selection)
	{
	    selectedList = selection;
	    setButtons(selection);
	    // Rows are inflated and filled off the UI thread. The thread reads selectedList when it
	    // runs, not the argument, so a later tap before it starts makes it build the newer tab.
	    new Thread(){
            @Override
            public void run() 
            {
                populateList(selectedList);
            }
	    }.start();
	}
	
	private void setButtons(SortSelection selectedSort)
	{
        buttonForwards.setSelected(selectedSort == SortSelection.FORWARDS);
        buttonDefensemen.setSelected(selectedSort == SortSelection.DEFENSEMEN);
        buttonGoalies.setSelected(selectedSort == SortSelection.GOALIES);
	}
	
	/**
	 * Builds the header and row views for one tab into a local list, then posts a swap to the UI
	 * thread; views are inflated without a parent and are only attached there.
	 */
	private void populateList(final SortSelection selection)
	{
	    if (listMap == null)
	        return;
	    
	    final ArrayList<View> views = new ArrayList<View>();

	    ArrayList<LinesPlayer> roster = listMap.get(selection);
	    
	    if (selection == SortSelection.FORWARDS)
	    {
	        // inflate the header
	        View headerView = inflate.inflate(R.layout.header_in_page_lcr, null);
	        format.formatTextView(headerView, R.id.header_in_page_text_left, "LW");
	        format.formatTextView(headerView, R.id.header_in_page_text_center, "C");
            format.formatTextView(headerView, R.id.header_in_page_text_right, "RW");
            views.add(headerView);
            
            // one row when three players have been added
            int rowNum = 0;
            View row = null;
            // A row is added only after its third player, so a trailing partial row would never be
            // shown; populate files forwards in whole triples, so every row is completed.
            for (LinesPlayer player : roster)
            {
                if (rowNum == 0)
                    row = inflate.inflate(R.layout.lines_row_lcr, null);
                
                // rowNum picks the cell: 0 is left, 1 is center and 2 is right. For six players,
                // rows are added after the third and the sixth.
                populateForwardsView(row, player, rowNum);
                
                if (++rowNum >= 3)
                {
                    rowNum = 0;
                    views.add(row);
                }
            }
	    }
	    else if (selection == SortSelection.DEFENSEMEN)
        {        
            // inflate the header
            View headerView = inflate.inflate(R.layout.header_in_page_lr_centered, null);
            format.formatTextView(headerView, R.id.header_in_page_text_left, "LD");
            format.formatTextView(headerView, R.id.header_in_page_text_right, "RD");
            views.add(headerView);
	        
            // one row when two players have been added
            int rowNum = 0;
            View row = null;
            // The same scheme in pairs: rowNum 0 fills the left cell and 1 the right, and the row
            // is added once both are set.
            for (LinesPlayer player : roster)
            {
                if (rowNum == 0)
                    row = inflate.inflate(R.layout.lines_row_lr, null);
                
                populateDefensemanView(row, player, rowNum);
                
                if (++rowNum >= 2)
                {
                    rowNum = 0;
                    views.add(row);
                }
            }
        }
	    else
	    {
	        // inflate the header
            View headerView = inflate.inflate(R.layout.header_in_page_lr, null );
            format.formatTextView(headerView, R.id.header_in_page_text_left, "STARTER");
            views.add(headerView);
            
            // An empty goalie list shows only the STARTER header. Entry 0 is the starter and entry
            // 1 the backup; any further entries are not shown.
            if (!roster.isEmpty())
            {
                LinesPlayer player = roster.get(0);
                View rowView = inflate.inflate(R.layout.lines_row_list, null);
                populateGoalieView(rowView, player);
                // Unlike skater rows, where the inner cell frame carries the tag, the whole goalie
                // row is tagged and clickable.
                rowView.setTag(player);
                rowView.setOnClickListener(this);
                views.add(rowView);
            
                if (roster.size() > 1)
                {
                    player = roster.get(1);
                    headerView = inflate.inflate(R.layout.header_in_page_lr, null );
                    format.formatTextView(headerView, R.id.header_in_page_text_left, "BACKUP");
                    views.add(headerView);
                    
                    rowView = inflate.inflate(R.layout.lines_row_list, null);
                    populateGoalieView(rowView, player);
                    rowView.setTag(player);
                    rowView.setOnClickListener(this);
                    views.add(rowView);
                }
            }
	    }
	    
		runOnUiThread(new Runnable(){
			public void run() 
			{	
				// Rows built for a tab that is no longer selected are not shown.
				if (selection != selectedList)
					return;
				
				// Clearing first makes each switch replace the previous tab's rows rather than
				// append to them.
				rosterFrame.removeAllViews();
				
				for (View view : views)
					rosterFrame.addView(view);
			}
		});
	}
	
    /**
     * Fills a roster-style row using the full-size ImageCache. A cached bitmap is set at once;
     * otherwise the image is fetched through mainHandler with an ImageCacheSetter bound to the
     * thumb.
     */
    private void populatePlayerView(View rowView, LinesPlayer player)
    {
        TextView name = (TextView) rowView.findViewById(R.id.roster_player_name);
        name.setText(player.name);
        
        ImageView thumb = (ImageView)rowView.findViewById(R.id.roster_player_thumb);
        if (ImageCache.containsImageForUrl(player.imageUrl))
            thumb.setImageBitmap(ImageCache.cachedImageForUrl(player.imageUrl));
        else
            ImageCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(thumb), thumb);
    }
    
    /**
     * Fills one of the three cells of a forwards row: position 0 selects the left cell, 1 the
     * center cell and any other value the right cell.
     */
    private void populateForwardsView(View rowView, LinesPlayer player, int position)
    {
    	View frame;
    	ImageView thumbnail;
    	TextView name;
    	TextView stat1;
    	TextView stat2;
    	
    	if (position == 0) // left wing
    	{
    		frame		= rowView.findViewById(R.id.lines_player_left);
    		thumbnail	= (ImageView)rowView.findViewById(R.id.lines_player_thumb_left);
    		name		= (TextView)rowView.findViewById(R.id.lines_player_name_left);
    		stat1		= (TextView)rowView.findViewById(R.id.lines_player_stat1_left);
    		stat2		= (TextView)rowView.findViewById(R.id.lines_player_stat2_left);
    	}
    	else if (position == 1) // center
    	{
    		frame		= rowView.findViewById(R.id.lines_player_center);
    		thumbnail	= (ImageView)rowView.findViewById(R.id.lines_player_thumb_center);
    		name		= (TextView)rowView.findViewById(R.id.lines_player_name_center);
    		stat1		= (TextView)rowView.findViewById(R.id.lines_player_stat1_center);
    		stat2		= (TextView)rowView.findViewById(R.id.lines_player_stat2_center);
    	}
    	else // right wing
    	{
    		frame		= rowView.findViewById(R.id.lines_player_right);
    		thumbnail	= (ImageView)rowView.findViewById(R.id.lines_player_thumb_right);
    		name		= (TextView)rowView.findViewById(R.id.lines_player_name_right);
    		stat1		= (TextView)rowView.findViewById(R.id.lines_player_stat1_right);
    		stat2		= (TextView)rowView.findViewById(R.id.lines_player_stat2_right);
    	}
    	
        // A cached thumbnail is set immediately; otherwise retreiveImage is given mainHandler and
        // an ImageCacheSetter for this ImageView.
        if (ThumbnailCache.containsImageForUrl(player.imageUrl))
        	thumbnail.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
        else
            ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(thumbnail), thumbnail);
        
        format.formatTextView(name, player.name);
        format.formatTextView(stat1, player.statLine1);
        format.formatTextView(stat2, player.statLine2);
        
        // Tagging the cell frame with its player is what lets onClick open PlayerActivity for it.
        frame.setTag(player);
        frame.setOnClickListener(this);
    }
    
    /**
     * The two-cell version for defense pairs: position 0 is the left cell and any other value the
     * right cell.
     */
    private void populateDefensemanView(View rowView, LinesPlayer player, int position)
    {
        View frame;
        ImageView thumbnail;
        TextView name;
        TextView stat1;
        TextView stat2;
        
        if (position == 0)
        {
            frame        = rowView.findViewById(R.id.lines_player_left);
            thumbnail    = (ImageView)rowView.findViewById(R.id.lines_player_thumb_left);
            name         = (TextView)rowView.findViewById(R.id.lines_player_name_left);
            stat1        = (TextView)rowView.findViewById(R.id.lines_player_stat1_left);
            stat2        = (TextView)rowView.findViewById(R.id.lines_player_stat2_left);
        }
        else
        {
            frame        = rowView.findViewById(R.id.lines_player_right);
            thumbnail    = (ImageView)rowView.findViewById(R.id.lines_player_thumb_right);
            name         = (TextView)rowView.findViewById(R.id.lines_player_name_right);
            stat1        = (TextView)rowView.findViewById(R.id.lines_player_stat1_right);
            stat2        = (TextView)rowView.findViewById(R.id.lines_player_stat2_right);
        }
        
        if (ThumbnailCache.containsImageForUrl(player.imageUrl))
            thumbnail.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
        else
            ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(thumbnail), thumbnail);
        
        format.formatTextView(name, player.name);
        format.formatTextView(stat1, player.statLine1);
        format.formatTextView(stat2, player.statLine2);
        
        frame.setTag(player);
        frame.setOnClickListener(this);
    }
    
    /**
     * Builds a single-player row for the goalie tab. It only fills views, and populateList sets
     * the tag and click listener afterwards.
     */
    private void populateGoalieView(View rowView, LinesPlayer player)
    {
        ImageView thumb = (ImageView)rowView.findViewById(R.id.lines_player_thumb);
        if (ThumbnailCache.containsImageForUrl(player.imageUrl))
        	thumb.setImageBitmap(ThumbnailCache.cachedImageForUrl(player.imageUrl));
        else
            ThumbnailCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(thumb), thumb);
        
        format.formatTextView(rowView, R.id.lines_player_name, player.name);
        format.formatTextView(rowView, R.id.lines_player_stat1, player.statLine1);
        format.formatTextView(rowView, R.id.lines_player_stat2, player.statLine2);
    }
    
	/*******************************************************************************************************************
	 * HANDLERS
	 *******************************************************************************************************************/
	
	@Override
	public void onClick(View v)
	{
        // Each tab button rebuilds only when its tab is not already selected, so repeat taps on
        // the current tab change nothing here.
        if (v.equals(buttonForwards))
        {
            if (selectedList != SortSelection.FORWARDS)
            {
                setButtons(SortSelection.FORWARDS);
                selectList(SortSelection.FORWARDS);
            }
        }
        else if (v.equals(buttonDefensemen))
        {
            if (selectedList != SortSelection.DEFENSEMEN)
            {
                setButtons(SortSelection.DEFENSEMEN);
                selectList(SortSelection.DEFENSEMEN);
            }
        }
        else if (v.equals(buttonGoalies))
        {
            if (selectedList != SortSelection.GOALIES)
            {
                setButtons(SortSelection.GOALIES);
                selectList(SortSelection.GOALIES);
            }
        }
        else if (v.getTag() != null && v.getTag() instanceof LinesPlayer)
	    {
	        // Any other view tagged with a LinesPlayer is a player cell or goalie row, and its id
	        // opens that player's detail screen.
	        LinesPlayer player = (LinesPlayer)v.getTag();
	        startActivity(PlayerActivity.getIntent(this, player.id));
	    }
	    
	    // The base handler runs for every click, including tab and player taps.
	    super.onClick(v);
	}
	
	@Override
	protected int getAnalyticsMajorResource() 
	{
	    return R.string.analytics_res_major_lines;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_LINES;
	}
	
	@Override
	protected boolean loadRequired() {
		return true;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return false;
	}
	
}
