/*
 * Team schedule screen. loadWithNode parses the node into ScheduleData. populate flattens that
 * data into list rows, with a header row for each section followed by one row per game, and shows
 * them. Tapping a final or scheduled game opens a stats screen chosen by app configuration. Logo
 * bitmaps delivered by the image cache are placed on the row view tagged with the game's id.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The activity showing the game schedule for an {@link Aukland9sTeamActivity}.
 * 
 */
public class DrawActivity extends Aukland9sTeamActivity implements ImageCache.ImageCacheListener, AdapterView.OnItemClickListener, View.OnClickListener

{
	
	static public String EXTRA_TEAM_ID;
	
	private ListView list;
	private ScheduleData data;
	private ArrayListAdapter <ScheduleRow> listAdapter;
	
	@Override
	protected void loadWithNode(Node node){
		data= new ScheduleData(node);
	}
	
	
	@Override
	protected void populate()
	{
		// Flattening keeps order: two sections with 3 and 2 games give 7 rows, as header, 3 games,
		// header, 2 games.
		ArrayList<ScheduleRow> rows = new ArrayList<ScheduleRow>();
		for (GameSection section: data){
			rows.add(new ScheduleRow(section));
			for (ScheduleGame game: section){
				rows.add(new ScheduleRow(game, data.client));	
			}
		}
		
		setContentView(R.layout.list_loading_activity);
		
		list = (ListView) findViewById(R.id.list);
		
		// The adapter starts with an empty list and receives the rows through setItems.
		listAdapter = new ScheduleListAdapter(this, new ArrayList<>(), mainHandler, this);
		listAdapter.setItems(rows);
		
		list.setAdapter(listAdapter);
		list.invalidateViews();
		list.setOnItemClickListener(this);

		// The squad/draw switch becomes usable only once the list is on screen.
		enableTitlebarButtons();
	}


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id)
    {
        Intent intent;
        // The tapped position indexes straight into the adapter's flat row list, so headers and
        // games share one index space.
        ScheduleRow row = (ScheduleRow) listAdapter.itemAtIndex(index);
        switch (row.type)
        {
            // Only game rows open a screen; section headers and any other row type fall to the
            // default branch and are ignored.
            case GAME_FINAL:
            case GAME_SCHEDULED:
                    // The NHL/AHL and NBA/WNBA/NBL branches build the same intent, with the game
                    // id and tab 0. Every other configuration opens the box score with just the
                    // game id.
                    if (Config.isNHLApp() || Config.isAHLApp())
                    {
                        intent = new Intent(this, GameStatsTabActivity.class);
                        intent.putExtra("YinzMenuActivity id param", row.game.id);
                        intent.putExtra("Game stats tab activity extra selected type", 0);
                    }
                    else if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNBLApp())
                    {
                        intent = new Intent(this, GameStatsTabActivity.class);
                        intent.putExtra("YinzMenuActivity id param", row.game.id);
                        intent.putExtra("Game stats tab activity extra selected type", 0);
                    }
                    else
                    {
                        intent = new Intent(this, BoxScoreActivity.class);
                        intent.putExtra("YinzMenuActivity id param", row.game.id);
                    }

                super.startActivity(intent);
                break;
            default:
                break;
        }
    }



	@Override
	public synchronized void onImageRetreived(String url, Bitmap image, Object data)
	{
		// Callbacks for anything but a game are ignored, as are games whose row is not currently
		// in the list and null bitmaps.
		if (data instanceof ScheduleGame)
		{
			ScheduleGame game = (ScheduleGame)data;
			View view = list.findViewWithTag(game.id);
			if (view==null) {return;}

            if (image == null) {return;}

            // If the URL is the opponent's light logo, it goes on the left for a home game.
            // Otherwise the logo goes on the left for an away game. For example, in a home game
            // the opponent's logo lands left and any other logo lands right.
            boolean teamLogoOnLeft =  (url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT))) ? game.home : ! game.home;

            int logoId = (teamLogoOnLeft) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;

			format.formatImageView(view, logoId, image);
			format.setViewVisibility(view, logoId, View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_GAME_LIST;
	}

	@Override
	public String selectedType() {
		return "DRAW";
	}


}
