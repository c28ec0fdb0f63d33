/*
 * Shows one game's play-by-play as a list that can be filtered two ways: all plays or scoring
 * plays, and by quarter or overtime. populate needs the PlaysData built by loadWithNode and the
 * views bound in populateViews, so both must have run first. rowsForAll sorts every play into
 * per-quarter "all" and "scoring" row lists held in two maps. selectList records the chosen filter
 * pair, marks the matching buttons as selected and swaps that list into the adapter. Thumbnail
 * requests made in populate come back through onImageRetreived, which draws each image into the
 * visible row tagged with the play's description.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Play.PlayType;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayByPlayActivity extends LoadingActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
	/**
	 * Intent extra keys: the game id is required for loading, and the NCAA flag defaults to false
	 * when absent.
	 */
	public static final String EXTRA_GAME_ID = "play by play activity game id";
	public static final String EXTRA_IS_NCAA_BASKETBALL = "play by play activity is ncaa basketball";
	
	/**
	 * Serves as both the loading id and the analytics minor string.
	 */
	private String gameId;
	private PlaysData data;
	
	private ListView list;
	private PlayListAdapter listAdapter;
	private FontButton buttonAll;
	private FontButton buttonScores;
	private FontButton button1st, button2nd, button3rd, button4th, buttonOT;
	/**
	 * Holds the five quarter buttons in Quarter order; selectList walks this list to mark only the
	 * button whose tag equals the current quarter.
	 */
	private List<FontButton> quarterButtons;
	private ImageView logoHome;
	private ImageView logoAway;
	private TextView homeLabel;
	private TextView awayLabel;
	private View logoBar;
	
	/**
	 * Both stay null until the first selectList call; populate treats a null selection as "first
	 * display" and picks the default tab.
	 */
	private ListSelection selection;
	private Quarter quarter;
	/**
	 * Set by rowsForAll before the OT button's enabled state is read in populate.
	 */
	private boolean has_overtime;
	private boolean is_ncaa_basketball;
	
	/**
	 * After rowsForAll, every Quarter key maps to a non-empty list, so selectList's get never
	 * returns null.
	 */
	private HashMap<Quarter, ArrayList<PlayRow>> allMap;
	private HashMap<Quarter, ArrayList<PlayRow>> scoresMap;

	public enum Quarter { Q1, Q2, Q3, Q4, OT;
		/**
		 * Exact string match only: "3" gives Q3 and "OT" gives OT, while any other value such as
		 * "5" falls back to Q1. A null id throws NullPointerException, because equals is called on
		 * it.
		 */
		public static Quarter fromString(String quarterId) {
			if (quarterId.equals("1"))
				return Q1;
			else if (quarterId.equals("2"))
				return Q2;
			else if (quarterId.equals("3"))
				return Q3;
			else if (quarterId.equals("4"))
				return Q4;
			else if (quarterId.equals("OT"))
				return OT;
			else
				return Q1;
		}
	}
	private enum ListSelection { ALL, SCORES }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The extras are read before super.onCreate, so that any base-class step inside it that
		// calls getLoadingId already sees the game id.
		Intent originIntent = getIntent();
		this.gameId = originIntent.getStringExtra(EXTRA_GAME_ID);
		this.is_ncaa_basketball = originIntent.getBooleanExtra(EXTRA_IS_NCAA_BASKETBALL, false);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateTitlebar() 
	{
		// A title already set is kept. Otherwise the loaded data's title is used, which needs data
		// to be non-null by this point.
		if (TextUtils.isEmpty(mTitle))
			mTitle = data.title;
		
		super.populateTitlebar();
	}

	@Override
	protected void populateViews() 
	{		
		// Every filter button and the logo bar start GONE and only become visible in populate,
		// once data exists.
		setContentView(R.layout.play_by_play_activity);
		
		list = (ListView) this.findViewById(R.id.play_by_play_activity_list);
		listAdapter = new PlayListAdapter(this);
		list.setAdapter(listAdapter);

		buttonAll = (FontButton) this.findViewById(R.id.play_by_play_activity_button_all_plays);
		buttonAll.setText(getResources().getString(R.string.play_by_play_all_plays));
		buttonAll.setOnClickListener(this);
		buttonAll.setVisibility(View.GONE);
		buttonScores = (FontButton) this.findViewById(R.id.play_by_play_activity_button_scoring_plays);
		buttonScores.setText(getResources().getString(R.string.play_by_play_scoring_plays));
		buttonScores.setOnClickListener(this);
		buttonScores.setVisibility(View.GONE);
		button1st = (FontButton) this.findViewById(R.id.play_by_play_activity_button_1st);
		button1st.setText(getResources().getString(R.string._1st));
		// The tag is the Quarter this button selects, and selectList compares it by identity.
		button1st.setTag(Quarter.Q1);
		button1st.setOnClickListener(this);
		button1st.setVisibility(View.GONE);	
		button2nd = (FontButton) this.findViewById(R.id.play_by_play_activity_button_2nd);
		button2nd.setText(getResources().getString(R.string._2nd));
		button2nd.setTag(Quarter.Q2);
		button2nd.setOnClickListener(this);	
		button2nd.setVisibility(View.GONE);
		button3rd = (FontButton) this.findViewById(R.id.play_by_play_activity_button_3rd);
		button3rd.setText(getResources().getString(R.string._3rd));
		button3rd.setTag(Quarter.Q3);
		button3rd.setOnClickListener(this);
		button3rd.setVisibility(View.GONE);
		button4th = (FontButton) this.findViewById(R.id.play_by_play_activity_button_4th);
		button4th.setText(getResources().getString(R.string._4th));
		button4th.setTag(Quarter.Q4);
		button4th.setOnClickListener(this);
		button4th.setVisibility(View.GONE);
		buttonOT = (FontButton) this.findViewById(R.id.play_by_play_activity_button_ot);
		buttonOT.setText(getResources().getString(R.string._OT));
		buttonOT.setTag(Quarter.OT);
		buttonOT.setOnClickListener(this);
		buttonOT.setVisibility(View.GONE);
		this.quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

		logoBar = this.findViewById(R.id.pbp_activity_logo_bar);
		logoBar.setVisibility(View.GONE);

		// In the NBL app, the home fields are bound to the away-side views and the away fields to
		// the home-side views, so the two teams trade screen sides. Each content description still
		// matches the view it is set on.
		if (Config.isNBLApp())
		{
			logoHome = (ImageView) findViewById(R.id.pbp_activity_away_logo);
			logoHome.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
			logoAway = (ImageView) findViewById(R.id.pbp_activity_home_logo);
			logoAway.setContentDescription(getString(R.string.acc_play_by_play_home_logo));
			homeLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
			awayLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
		}
		else
		{
			logoAway = (ImageView) findViewById(R.id.pbp_activity_away_logo);
			logoAway.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
			logoHome = (ImageView) findViewById(R.id.pbp_activity_home_logo);
			logoHome.setContentDescription(getString(R.string.acc_play_by_play_home_logo));
			awayLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
			homeLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
		}
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new PlaysData(node);
	}

	@Override
	protected void populate() {
		// grab the thumb urls from the plays
		for (Plays plays : data) 
		{
			// The play itself is passed as the request's extra data; onImageRetreived casts it
			// back to find the row to update.
			for (Play play : plays) 
				ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);
		}
		
		// init the PlayListAdapter
		listAdapter.setTeams(data.homeTeam, data.awayTeam);
		// Lets the adapter's own image requests report back to this activity on the main handler.
		listAdapter.setCacheListener(this, mainHandler);
		
		// grab the logos for the away and home teams
		LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
		LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);
		
		// populate labels
		awayLabel.setText(data.awayTeam.name);
		homeLabel.setText(data.homeTeam.name);
		
		// Must run before the OT button's enabled state is set below, because it is what computes
		// has_overtime.
		rowsForAll(data);
		
		// all plays and scoring plays are always visible 
		buttonAll.setVisibility(View.VISIBLE);
		buttonScores.setVisibility(View.VISIBLE);
		
		// display quarter buttons
		button1st.setVisibility(View.VISIBLE);
		button2nd.setVisibility(View.VISIBLE);
		// For NCAA games the 3rd and 4th buttons stay GONE, leaving 1st, 2nd and OT.
		if(!is_ncaa_basketball)
		{
			button3rd.setVisibility(View.VISIBLE);
			button4th.setVisibility(View.VISIBLE);
		}
		buttonOT.setVisibility(View.VISIBLE);
		// The OT button is always shown but is only clickable when overtime plays exist.
		buttonOT.setEnabled(has_overtime);
		// display the logo bar
		logoBar.setVisibility(View.VISIBLE);
		
		// The first populate opens "all plays" on the feed's default tab. On any later populate,
		// such as an autoupdate refresh, the user's current filter is kept and its list is
		// rebuilt.
		if (selection == null)
			selectList(ListSelection.ALL, Quarter.fromString(data.defaultTab));
		else
			selectList(selection, quarter);
	}
	
	/**
	 * Each play is bucketed by its period string: "1" to "4" go to those quarters, and any other
	 * value goes to OT. One PlayRow object is shared by the all list and, when the play scores,
	 * the scoring list. Example: a scoring HOME play in period "2" becomes PlayRow(play, true) and
	 * is added to both q2_all_rows and q2_scoring_rows.
	 */
	private void rowsForAll(PlaysData data)
	{
		// The maps are reused across reloads; the puts at the end replace all five keys in each
		// map.
		initRows();
		
		ArrayList<PlayRow> q1_all_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q2_all_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q3_all_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q4_all_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> ot_all_rows = new ArrayList<PlayRow>();
		
		ArrayList<PlayRow> q1_scoring_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q2_scoring_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q3_scoring_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> q4_scoring_rows = new ArrayList<PlayRow>();
		ArrayList<PlayRow> ot_scoring_rows = new ArrayList<PlayRow>();
		
		for (Plays plays : data)
		{
			for (Play play : plays)
			{
				if (play.period.equals("1"))
				{
					PlayRow row;
					// play is neutral
					if (play.type == PlayType.NEUTRAL)
					{
						// Neutral plays use the one-argument row constructor. Team plays pass true
						// for home and false for away.
						row = new PlayRow(play);
						q1_all_rows.add(row);
					}
					else
					{
						// play is linked to the home or away team
						row = new PlayRow(play, play.type == PlayType.HOME);
						q1_all_rows.add(row);		
					}
					if (play.scoring)
						q1_scoring_rows.add(row);			
				}
				else if (play.period.equals("2"))
				{
					PlayRow row;
					// play is neutral
					if (play.type == PlayType.NEUTRAL)
					{
						row = new PlayRow(play);
						q2_all_rows.add(row);
					}
					else
					{
						// play is linked to the home or away team
						row = new PlayRow(play, play.type == PlayType.HOME);
						q2_all_rows.add(row);		
					}
					if (play.scoring)
						q2_scoring_rows.add(row);	
				}
				else if (play.period.equals("3"))
				{
					PlayRow row;
					// play is neutral
					if (play.type == PlayType.NEUTRAL)
					{
						row = new PlayRow(play);
						q3_all_rows.add(row);
					}
					else
					{
						// play is linked to the home or away team
						row = new PlayRow(play, play.type == PlayType.HOME);
						q3_all_rows.add(row);		
					}
					if (play.scoring)
						q3_scoring_rows.add(row);	
				}
				else if (play.period.equals("4"))
				{
					PlayRow row;
					// play is neutral
					if (play.type == PlayType.NEUTRAL)
					{
						row = new PlayRow(play);
						q4_all_rows.add(row);
					}
					else
					{
						// play is linked to the home or away team
						row = new PlayRow(play, play.type == PlayType.HOME);
						q4_all_rows.add(row);		
					}
					if (play.scoring)
						q4_scoring_rows.add(row);	
				}
				else 
				{
					// Catches OT as well as any unrecognised period value.
					PlayRow row;
					// play is neutral
					if (play.type == PlayType.NEUTRAL)
					{
						row = new PlayRow(play);
						ot_all_rows.add(row);
					}
					else
					{
						// play is linked to the home or away team
						row = new PlayRow(play, play.type == PlayType.HOME);
						ot_all_rows.add(row);		
					}
					if (play.scoring)
						ot_scoring_rows.add(row);	
				}
			}
		}
		
		// fail safe, don't want our adapters to break
		// every list needs at least one row, so empty ones get a noplay row
		if (q1_all_rows.isEmpty())
			q1_all_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q1_scoring_rows.isEmpty())
			q1_scoring_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q2_all_rows.isEmpty())
			q2_all_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q2_scoring_rows.isEmpty())
			q2_scoring_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q3_all_rows.isEmpty())
			q3_all_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q3_scoring_rows.isEmpty())
			q3_scoring_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q4_all_rows.isEmpty())
			q4_all_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (q4_scoring_rows.isEmpty())
			q4_scoring_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		
		// Checked before the NoPlay padding below, because after padding neither OT list can be
		// empty.
		if (!ot_all_rows.isEmpty() || !ot_scoring_rows.isEmpty())
			has_overtime = true;
		else
			has_overtime = false;
		if (ot_all_rows.isEmpty())
			ot_all_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		if (ot_scoring_rows.isEmpty())
			ot_scoring_rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		
		// Each Quarter key receives its own list, and the same row instances appear in both maps
		// for scoring plays.
		allMap.put(Quarter.Q1, q1_all_rows);
		allMap.put(Quarter.Q2, q2_all_rows);
		allMap.put(Quarter.Q3, q3_all_rows);
		allMap.put(Quarter.Q4, q4_all_rows);
		allMap.put(Quarter.OT, ot_all_rows);
		
		scoresMap.put(Quarter.Q1, q1_scoring_rows);
		scoresMap.put(Quarter.Q2, q2_scoring_rows);
		scoresMap.put(Quarter.Q3, q3_scoring_rows);
		scoresMap.put(Quarter.Q4, q4_scoring_rows);
		scoresMap.put(Quarter.OT, ot_scoring_rows);
	}
	
	private void initRows()
	{
		if (allMap == null)
			allMap = new HashMap<Quarter, ArrayList<PlayRow>>();
		if (scoresMap == null)
			scoresMap = new HashMap<Quarter, ArrayList<PlayRow>>();
	}


	@Override
	public void onClick(View v) {
		// A click on the filter that is already active changes nothing. Every click still reaches
		// super.onClick, so base-class click handling runs too.
		if (v.equals(buttonAll) && selection != ListSelection.ALL)
		{
			selectList(ListSelection.ALL, quarter);
		}
		else if (v.equals(buttonScores) && selection != ListSelection.SCORES)
		{
			selectList(ListSelection.SCORES, quarter);
		}
		else if (v.equals(button1st) && quarter != Quarter.Q1)
		{
			selectList(selection, Quarter.Q1);
		}
		else if (v.equals(button2nd) && quarter != Quarter.Q2)
		{
			selectList(selection, Quarter.Q2);
		}
		else if (v.equals(button3rd) && quarter != Quarter.Q3)
		{
			selectList(selection, Quarter.Q3);
		}
		else if (v.equals(button4th) && quarter != Quarter.Q4)
		{
			selectList(selection, Quarter.Q4);
		}
		else if (v.equals(buttonOT) && quarter != Quarter.OT)
		{
			selectList(selection, Quarter.OT);
		}

		super.onClick(v);
	}
	
	/**
	 * The fields are updated first, because the posted Runnable reads quarter when it runs rather
	 * than capturing it now.
	 */
	private void selectList(ListSelection sel, Quarter q)
	{
		selection = sel;
		quarter = q;
		switch (selection)
		{
			case ALL:
				buttonAll.setSelected(true);
				buttonScores.setSelected(false);
				for (FontButton btn : quarterButtons) {
					// An identity comparison works here because each tag is a Quarter enum
					// constant.
					btn.setSelected(btn.getTag() == this.quarter);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// cancel any touch in progress before swapping the items
						MotionEvent cancel = MotionEvent.obtain(android.os.SystemClock.uptimeMillis(),
								android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
						// Dispatching ACTION_CANCEL ends any press in progress, and the event is
						// recycled because it came from obtain.
						list.dispatchTouchEvent(cancel);
						cancel.recycle();
						// Never null, since rowsForAll puts every Quarter key, and never empty
						// thanks to the NoPlay padding.
						listAdapter.setItems(allMap.get(quarter));
						listAdapter.notifyDataSetChanged();
						list.invalidateViews();
						// Scrolls back to the top of the newly shown list.
						list.setSelection(0);
					}
				});
				break;
			case SCORES:
				buttonAll.setSelected(false);
				buttonScores.setSelected(true);
				for (FontButton btn : quarterButtons)
				{
					// Same selection rule as the ALL branch, with only the list source differing.
					btn.setSelected((btn.getTag() == quarter) ? true : false);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// cancel any touch in progress before swapping the items
						MotionEvent cancel = MotionEvent.obtain(android.os.SystemClock.uptimeMillis(),
								android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
						list.dispatchTouchEvent(cancel);
						cancel.recycle();
						// Scoring rows for the current quarter; a NoPlay row stands in when the
						// quarter has none.
						listAdapter.setItems(scoresMap.get(quarter));
						listAdapter.notifyDataSetChanged();
						list.invalidateViews();
						list.setSelection(0);
					}
				});
				break;
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object imageData) 
	{
		// imageData is the Play that populate passed along with the thumbnail request.
		Play play = (Play) imageData;
		// Rows are found by the play's description as a view tag, so a play whose row is off
		// screen or in another filter gives null and is only logged.
		View view = list.findViewWithTag(play.description);
		if (view != null && image != null) {
			// Home-team rows use a different layout id for the headshot than neutral and away
			// rows.
			int resource = play.type == PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb :
					R.id.pbp_list_item_headshot_thumb;
			format.formatImageView(view, resource, image, true);
		} else {
			DLog.v("Found null in onImageRetrieved: view:" + (view == null) + " play: " + (play == null));
		}
	}

	/**
	 * The game id doubles as the analytics detail string for this screen.
	 */
	@Override
	public String getAnalyticsMinorString()
	{
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gt_pbp;
	}


	/**
	 * The string resource that names the loading path for game play data.
	 */
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_PLAYS;
	}

	/**
	 * Autoupdate reloads the data, and populate then keeps the current filter instead of resetting
	 * it.
	 */
	@Override
	public boolean shouldAutoupdate() {
		return true;
	}
	
	/**
	 * Tells the base activity to offer a manual refresh control on this screen.
	 */
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
}
