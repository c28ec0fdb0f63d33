/*
 * Shows a player's assist totals and, depending on game state, either a wall of assist icons for a
 * current or final game or a list of season games for a preview. init builds the season adapter
 * before super.onCreate, because populateViews hands that adapter to the list view. loadWithNode
 * parses the node into WallData. populate then fills the totals, switches headers by state,
 * rebuilds the icon wall and refills the season list. Auto-update is requested only while the game
 * state is CURRENT.
 */
package com.belravel.nba.mobile.custom.was;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class WallActivity extends LoadingActivity implements View.OnClickListener
{
	
	// style constants
	private static final int TOTAL_PADDING = 5;
	
	// views
	private TextView game_minutes, game_assists, game_info, game_opponent;
	private TextView away_assists, home_assists, total_assists;
	private ListView seasonList;
	private View game_header, season_header, totals_row;
	private LinearLayout assistFrame;
	
	// data
	private WallData data;
	
	// adapters
	private ArrayListAdapter<SeasonRow> seasonAdapter;
	
	public void onCreate(Bundle savedInstanceState)
	{
		// Creates seasonAdapter first so it is non-null when populateViews attaches it to
		// seasonList.
		init();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		titlebar.setCenterTitle("Great Wall of Assists");
	}
	
	@Override
	public boolean shouldAutoupdate()
	{
		// Before any data has loaded there is no state to check, so auto-update stays off.
		if (data == null) return false;
		return data.state == WallData.GameState.CURRENT;
	}
	
	@Override
	protected void loadWithNode(Node n)
	{
		data = new WallData(n);
	}
	
	public void populateViews()
	{
		setContentView(R.layout.wall_activity);
		// find header views
		game_header = this.findViewById(R.id.wall_header_game);
		// The game header stays hidden until populate picks the headers for the loaded state.
		game_header.setVisibility(View.GONE);
		season_header = this.findViewById(R.id.wall_season_header);
		
		// find totals
		totals_row = this.findViewById(R.id.wall_activity_totals_row);
		// INVISIBLE rather than GONE keeps the row's space in the layout until populate fills it.
		totals_row.setVisibility(View.INVISIBLE);
		away_assists = (TextView)this.findViewById(R.id.wall_activity_away_total);
		home_assists = (TextView)this.findViewById(R.id.wall_activity_home_total);
		total_assists = (TextView)this.findViewById(R.id.wall_activity_total);
		
		// find game terms
		game_minutes = (TextView)this.findViewById(R.id.wall_header_minutes);
		game_assists = (TextView)this.findViewById(R.id.wall_header_assists);
		game_info = (TextView)this.findViewById(R.id.wall_header_state);
		game_opponent = (TextView)this.findViewById(R.id.wall_header_opponent);
		
		// get assist wall frame
		assistFrame = (LinearLayout)this.findViewById(R.id.wall_assist_frame);
		
		// find season list
		seasonList = (ListView)this.findViewById(R.id.wall_season_list);
		seasonList.setAdapter(seasonAdapter);
	}
	
	protected void populate()
	{
		// populate totals
		away_assists.setText(data.away);
		home_assists.setText(data.home);
		total_assists.setText(data.total);
		totals_row.setVisibility(View.VISIBLE);
		
		// populate game information
		game_minutes.setText(data.game_minutes);
		game_assists.setText(data.game_assists);
		game_opponent.setText(data.game_opponent);
		game_info.setText(data.game_info);
		
		// display season and game headers appropriately
		switch (data.state)
		{
		// CURRENT and FINAL share the game header and the icon wall, while PREVIEW shows the
		// season header and list instead.
		case CURRENT:
		case FINAL:
			game_header.setVisibility(View.VISIBLE);
			season_header.setVisibility(View.GONE);
			seasonList.setVisibility(View.GONE);
			assistFrame.setVisibility(View.VISIBLE);
			break;
		case PREVIEW:
			game_header.setVisibility(View.GONE);
			season_header.setVisibility(View.VISIBLE);
			seasonList.setVisibility(View.VISIBLE);
			assistFrame.setVisibility(View.GONE);
			break;
		}
		
		// populate the game data
		assistFrame.removeAllViews();
		populateWall(data.game_assists_int);
		
		// populate the season information
		ArrayList<SeasonRow> seasonRows = new ArrayList<WallActivity.SeasonRow>();
		// Each recent game becomes one SeasonRow, kept in the data's order.
		for (PlayerRecentGameStats game : data.gameStats.games)
		{
			SeasonRow row = new SeasonRow(game);
			seasonRows.add(row);
		}
		seasonAdapter.setItems(seasonRows);
		// Forces the list to redraw its visible cells with the new items.
		seasonList.invalidateViews();
	}
	
	/**
	 * Lays out count icons in rows of nrHorizontal, the screen width divided by the icon's
	 * intrinsic width. For example, with a screen 1080 wide and an icon 100 wide there are 10 per
	 * row, so 23 assists give rows of 10, 10 and 3 plus 7 hidden placeholders. A count of 0 adds
	 * no rows.
	 */
	private void populateWall(int count)
	{
		Drawable assistDrawable = this.getResources().getDrawable(R.drawable.wall_assist);
		int width = assistDrawable.getIntrinsicWidth();
		int screenWidth = BaseConfig.DISPLAY_WIDTH;
		int nrHorizontal = screenWidth / width;
		LinearLayout horizontal = null;
		for (int i = 0; i < count; i++)
		{
			int index = i % nrHorizontal;
			// Index 0 starts a new row, and i = 0 always lands here, so horizontal is set before
			// any icon is added.
			if (index == 0)
			{
				horizontal = new LinearLayout(this);
				horizontal.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				horizontal.setLayoutParams(horizontalLayoutParams);
			}
			ImageView assist = new ImageView(this);
			assist.setImageDrawable(assistDrawable);
			if (horizontal != null)
			{
				horizontal.addView(assist);
			}
			
			// pad the last row with invisible placeholders
			if (i == count - 1)
			{
				// Adds nrHorizontal - index - 1 placeholders, for example 10 - 2 - 1 = 7 when the
				// last icon sits at index 2, so the last row is as wide as a full row and its
				// icons line up under the rows above.
				for (int j = 0; j < nrHorizontal - index - 1; j++)
				{
					assist = new ImageView(this);
					assist.setImageDrawable(assistDrawable);
					assist.setVisibility(View.INVISIBLE);
					if (horizontal != null)
					{
						horizontal.addView(assist);
					}
				}
			}
			
			// A row is attached to the frame once it is full or when the last icon has been
			// placed.
			if (index == nrHorizontal - 1 || i == count - 1)
				assistFrame.addView(horizontal);
		}
	}
	
	private void init()
	{
		// A single cell type whose rows are disabled, so the season list is display-only.
		seasonAdapter = new ArrayListAdapter<WallActivity.SeasonRow>(this)
		{

			@Override
			protected View getView(View v, SeasonRow item, int position)
			{
				// Reuses a recycled cell when the list supplies one and inflates a new one
				// otherwise.
				if (v == null)
					v = inflate.inflate(R.layout.wall_season_list_cell, null);
				format.formatTextView(v, R.id.wall_season_list_cell_date, item.game.date);
				// Home games read "vs. " plus the opponent, and away games read "@ " plus the
				// opponent.
				format.formatTextView(v, R.id.wall_season_list_cell_name, (item.game.is_home ? "vs. " : "@ ") + item.game.opponent);
				return v;
			}

			@Override
			public int getItemViewType(SeasonRow item)
			{
				return 0;
			}

			@Override
			public int getViewTypeCount()
			{
				return 1;
			}
			
			@Override
			public boolean isEnabled(int position)
			{
				return false;
			}
			
		};
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_tickets_feature;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_WALL;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	/**
	 * Wraps one recent game so the adapter has a row type to work with.
	 */
	public static class SeasonRow
	{
		
		public PlayerRecentGameStats game;
		
		public SeasonRow(PlayerRecentGameStats game)
		{
			this.game = game;
		}
		
	}
}
