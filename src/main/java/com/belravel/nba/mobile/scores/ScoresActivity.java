/*
 * Shows one week of scores as a list of day headers, each followed by that day's games, with
 * arrows to move to the previous or next week. loadWithNode wraps the loaded node in ScoresData,
 * populate turns that data into rows, and getLoadingId supplies weekId as the id to load. Paging
 * changes weekId and calls refresh, and scores_loading blocks further paging until populate runs.
 * Tapping a game opens its stats and logo images arrive through onImageRetreived. In the CFL app,
 * unless it is configured as standalone, a segmented titlebar switches to the team list.
 */
package com.belravel.nba.mobile.scores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.schedule.TeamListActivity;
import com.belravel.nba.mobile.scores.data.Day;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.scores.data.ScoresData;
import com.belravel.nba.mobile.scores.list.ScoreAdapter;
import com.belravel.nba.mobile.scores.list.ScoreRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class ScoresActivity extends LoadingActivity implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {
	
	private boolean standalone;
	private View pageLeft;
	private View pageRight;
    /**
     * Id of the week to load; it starts empty and is replaced by the previous or next week id when
     * paging.
     */
    private String weekId = "";
	private ScoresData data;
	private ListView list;
	private ScoreAdapter listAdapter;
    private TextView week_label;
    private String title;
    private View titlebarLeft;
    private View titlebarRight;
    /**
     * Set when a page request starts and cleared in populate, so another arrow tap while a week is
     * loading is ignored.
     */
    private boolean scores_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // standalone and title come from the scores_config node, and populateTitlebar reads both.
        Node config = ConfigLoader.retrieveConfig("scores_config");
        this.standalone = config.getBooleanChildWithName("Standalone");
        this.title = config.getTextForChild("Title");
        super.onCreate(savedInstanceState);
    }

	protected void populateViews() 	{
		setContentView(R.layout.scores_activity);
		this.list = (ListView)this.findViewById(R.id.list);
		this.listAdapter = new ScoreAdapter(this);
		this.list.setAdapter(this.listAdapter);
		this.list.setOnItemClickListener(this);
		this.pageLeft = this.findViewById(R.id.week_selecter_prev);
		this.pageLeft.setOnClickListener(this);
		this.pageRight = this.findViewById(R.id.week_selecter_next);
		this.pageRight.setOnClickListener(this);
		this.week_label = (TextView)this.findViewById(R.id.week_selecter_text);
	}
	
	protected void loadWithNode(Node node) {
		data = new ScoresData(node);
	}
	
	protected String getLoadingId() {
	    return weekId;
	}
	
	public void onItemClick(AdapterView<?> v, View item, int index, long id) {
		// Rows open game stats only when Config.CANNED is false, with the row's game_id passed as
		// an extra.
		if(!Config.CANNED) {
		    ScoreRow row = this.listAdapter.itemAtIndex(index);
			Intent scoreDetailActivity = new Intent(this, GameStatsTabActivity.class);	
			scoreDetailActivity.putExtra("YinzMenuActivity id param", row.game.game_id);
			super.startActivity(scoreDetailActivity);
		}
	}

	
	protected void populate() {
		DLog.v("Calling populate()");
		ArrayList<ScoreRow> items = new ArrayList<ScoreRow>();
		// Flattens days into rows, so two days with three games and one game give six rows: D1 G G
		// G D2 G.
		for (Day day : data) {
			items.add(new ScoreRow(day));
			for (Game game: day) {
				DLog.v("Adding a day");
				items.add(new ScoreRow(game));
			}
		}
		this.listAdapter.setItems(items);
		this.list.invalidateViews();
		this.week_label.setText(data.week);
        // Clearing the flag re-enables the week arrows now that the data is shown.
        this.scores_loading = false;
		super.hideSpinner();
	}
	
    public void onClick(View v){
        // The right segment marks itself selected and hands a team list intent to
        // NavigationManager.replaceTopActivity.
        if(v.equals(titlebarRight)){
            this.setSegButtons(Titlebar.Position.RIGHT);
            Intent matchupIntent = new Intent(this, TeamListActivity.class);
            NavigationManager.replaceTopActivity(this, matchupIntent);
        }
        
		if (v.equals(pageLeft)) {
            // An empty previous id means there is no earlier week, and the flag stops a second
            // load from starting.
            if(!this.scores_loading && this.data.weeks.previous.length() > 0){
                this.scores_loading=true;
                this.weekId = this.data.weeks.previous;
                showSpinner();
                this.refresh(true, false);
            }
		} else if (v.equals(pageRight)) {
            if(!this.scores_loading && this.data.weeks.next.length() > 0){
                this.scores_loading=true;
                this.weekId = this.data.weeks.next;
                showSpinner();
                this.refresh(true, false);
            } 
		} 
        // Every click, including the arrows and segments, is also passed to the base class.
        super.onClick(v);
	}
	
	protected boolean usesRefreshButton() {
	    return true;
	}

    @Override
    public synchronized void onImageRetreived(String url, final Bitmap img, Object tag) {
        if (tag instanceof Game) {
            final Game g = (Game)tag;
            // The row is found by its game_id tag. It is null when no shown view carries that tag,
            // and the update is then skipped.
            final View row = this.list.findViewWithTag(g.game_id);
            // A URL equal to the away team's light logo goes into the left logo slot, and any
            // other URL goes into the right one.
            final int id = url.equals(LogoFactory.logoUrl(g.away_team.triCode, LogoFactory.BackgroundType.LIGHT)) ?  R.id.schedule_item_logo_left :  R.id.schedule_item_logo_right;
            // The view change is posted to the UI thread because this callback can run on another
            // thread.
            this.runOnUiThread(new Runnable() {
                public void run() {
                    if (row != null && img != null) {
                        ScoresActivity.this.format.formatImageView(row, id, img);
						ScoresActivity.this.format.setViewVisibility(row, id, View.VISIBLE);
                    }
                }
            });
        }
    }
    
    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        //Populate segmented titlebar buttons for the CFL app when not standalone
        if(Config.isCFLApp() && !this.standalone){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            View centerView = (View)inflate.inflate(R.layout.cfl_schedule_titlebar_buttons, null);
            titlebar.setCenterView(centerView);
            
                titlebarLeft = centerView.findViewById(R.id.button_segmented_left);
                titlebarLeft.setOnClickListener(this);
                titlebarRight = centerView.findViewById(R.id.button_segmented_right);
                titlebarRight.setOnClickListener(this);
                setSegButtons(Titlebar.Position.LEFT);
                
        }
        else{
            // The configured title is used only when no title is already set.
            if(TextUtils.isEmpty(mTitle))
                setTitle(title);
        }
    }
    
    private void setSegButtons(Titlebar.Position state){
        // Exactly one segment is shown as selected.
        switch(state){ 
            case LEFT:
                titlebarLeft.setSelected(true);
                titlebarRight.setSelected(false);
                break;
            case RIGHT:
                titlebarLeft.setSelected(false);
                titlebarRight.setSelected(true);
                break;
        }
    }
    
    @Override
    protected int getAnalyticsMajorResource()   
    {
    	return R.string.analytics_res_major_scores;
    }
    
    @Override
    protected int getLoadingPath() {
    	return R.string.LOADING_PATH_SCORES;
    }
    
    @Override
    public boolean shouldAutoupdate() {
    	return true;
    }
    
}
