/*
 * Shows a game's play-by-play as a list filtered two ways: all plays or only scoring plays, and
 * one period out of Q1 to Q4 or overtime. loadWithNode parses the response into playsData.
 * populate then requests play thumbnails and team logos, builds the per-period row lists for both
 * filters through rowsForAll, reveals the controls hidden in populateViews, and selects a list.
 * onClick and selectList switch between the prebuilt lists in allMap and scoresMap without
 * rebuilding them. onImageRetreived puts each arriving thumbnail on the row view tagged with that
 * play's description.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NCAAPlayByPlayActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {
	private enum ListSelection {ALL, SCORES}
	public enum Quarter {
		Q1, Q2, Q3, Q4, OT;
		/**
		 * "1" to "4" and "OT" map to their constants. Any other string, such as "5", falls back to
		 * Q1. A null value throws NullPointerException, as a switch on a String does.
		 */
		public static Quarter fromString(String value) {
			switch(value) {
				case "1":
					return Q1;
				case "2":
					return Q2;
				case "3":
					return Q3;
				case "4":
					return Q4;
				case "OT":
					return OT;
			}
			return Q1;
		}
	}
	
	private ListView list;
	private PlayListAdapter listAdapter;
	
	private FontButton buttonAll;
	private FontButton buttonScores;
	private FontButton button1st;
	private FontButton button2nd;
	private FontButton button3rd;
	private FontButton button4th;
	private FontButton buttonOT;
	/**
	 * The period buttons, in Quarter order. Each carries its Quarter as a tag, which selectList
	 * compares to mark the selected one.
	 */
	private List<FontButton> quarterButtons;

	private View logoBar;
	private ImageView logoHome;
	private ImageView logoAway;
	private TextView homeLabel;
	private TextView awayLabel;
	
	private ListSelection selection;
	private Quarter quarter;

	/**
	 * One row list per Quarter for each filter. rowsForAll fills all five keys in both maps, and
	 * every list holds at least one row.
	 */
	private HashMap<Quarter, ArrayList<PlayRow>> allMap;
	private HashMap<Quarter, ArrayList<PlayRow>> scoresMap;
	
	/**
	 * True when the data had any play outside periods 1 to 4; it decides whether the OT button is
	 * enabled.
	 */
	private boolean hasOvertime;
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.play_by_play_activity);
		
		list = findViewById(R.id.play_by_play_activity_list);
		listAdapter = new PlayListAdapter(this);
		list.setAdapter(listAdapter);
		
		buttonAll = findViewById(R.id.play_by_play_activity_button_all_plays);
		buttonAll.setText(getResources().getString(R.string.play_by_play_all_plays));
		buttonAll.setOnClickListener(this);
		// The filter and period buttons stay hidden until populate has built the row maps that
		// their clicks read.
		buttonAll.setVisibility(View.GONE);
		
		buttonScores = findViewById(R.id.play_by_play_activity_button_scoring_plays);
		buttonScores.setText(getResources().getString(R.string.play_by_play_scoring_plays));
		buttonScores.setOnClickListener(this);
		buttonScores.setVisibility(View.GONE);
		
		button1st = findViewById(R.id.play_by_play_activity_button_1st);
		button1st.setText(getResources().getString(R.string._1st));
		button1st.setTag(Quarter.Q1);
		button1st.setOnClickListener(this);
		button1st.setVisibility(View.GONE);
		
		button2nd = findViewById(R.id.play_by_play_activity_button_2nd);
		button2nd.setText(getResources().getString(R.string._2nd));
		button2nd.setTag(Quarter.Q2);
		button2nd.setOnClickListener(this);
		button2nd.setVisibility(View.GONE);
		
		button3rd = findViewById(R.id.play_by_play_activity_button_3rd);
		button3rd.setText(getResources().getString(R.string._3rd));
		button3rd.setTag(Quarter.Q3);
		button3rd.setOnClickListener(this);
		button3rd.setVisibility(View.GONE);
		
		button4th = findViewById(R.id.play_by_play_activity_button_4th);
		button4th.setText(getResources().getString(R.string._4th));
		button4th.setTag(Quarter.Q4);
		button4th.setOnClickListener(this);
		button4th.setVisibility(View.GONE);
		
		buttonOT = findViewById(R.id.play_by_play_activity_button_ot);
		buttonOT.setText(getResources().getString(R.string._OT));
		buttonOT.setTag(Quarter.OT);
		buttonOT.setOnClickListener(this);
		buttonOT.setVisibility(View.GONE);
		
		quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

		logoBar = findViewById(R.id.pbp_activity_logo_bar);
		logoBar.setVisibility(View.GONE);
		
		logoAway = findViewById(R.id.pbp_activity_away_logo);
		logoAway.setVisibility(View.GONE);
		
		logoHome = findViewById(R.id.pbp_activity_home_logo);
		logoHome.setVisibility(View.GONE);
		
		awayLabel = findViewById(R.id.pbp_activity_away_label);
		homeLabel = findViewById(R.id.pbp_activity_home_label);
	}
	
	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected GameStatsActivityType getType() {
		return GameStatsActivityType.TRACKER;
	}
	
	@Override
	protected void loadWithNode(Node node) {
		// playsData is assigned before the superclass call, so it is already set while that call
		// runs.
		playsData = new PlaysData(node);
		super.loadWithNode(node);
	}
	
	@Override
	protected void populate() {
		titlebarButtonRight.setText(getResources().getString(R.string.play_by_play));
		
		for (Plays plays : playsData) {
			for (Play play : plays) {
				// The play is passed as the callback object, so onImageRetreived gets it back to
				// find the matching row.
				ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);
			}
		}

		listAdapter.setTeams(playsData.homeTeam, playsData.awayTeam);
		listAdapter.setCacheListener(this, mainHandler);

		LogoFactory.logoForTriCode(playsData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
		LogoFactory.logoForTriCode(playsData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);

		awayLabel.setText(playsData.awayTeam.name);
		homeLabel.setText(playsData.homeTeam.name);
		
		// Must run before the button setup below, since that reads hasOvertime.
		rowsForAll(playsData);
		
		buttonAll.setVisibility(View.VISIBLE);
		buttonScores.setVisibility(View.VISIBLE);
		
		button1st.setVisibility(View.VISIBLE);
		// Buttons for periods 2 to 4 appear only when totalPeriods reaches their number. For
		// example, totalPeriods 2 shows 1st and 2nd and hides 3rd and 4th. The 1st and OT buttons
		// always show.
		button2nd.setVisibility(playsData.totalPeriods >= 2 ? View.VISIBLE : View.GONE);
		button3rd.setVisibility(playsData.totalPeriods >= 3 ? View.VISIBLE : View.GONE);
		button4th.setVisibility(playsData.totalPeriods >= 4 ? View.VISIBLE : View.GONE);
		buttonOT.setVisibility(View.VISIBLE);
		
		buttonOT.setEnabled(hasOvertime);
		
		logoBar.setVisibility(View.VISIBLE);
		
		// The first populate starts on all plays in the data's default tab; later ones keep the
		// last chosen filter and period.
		if (selection == null) {
			selectList(ListSelection.ALL, Quarter.fromString(playsData.defaultTab));
		} else {
			selectList(selection, quarter);
		}
		enableTitlebarButtons();
	}
	
	/**
	 * Sorts every play into its period's list and, if it scores, into the matching scoring list.
	 * Period strings other than "1" to "4" go to overtime; for example, period "5" lands in allOt.
	 * Neutral plays get a row with no side, and the rest get a row flagged home when their type is
	 * HOME. A scoring play's single PlayRow object sits in both its all list and its scoring list.
	 */
	private void rowsForAll (PlaysData plays) {
		String period;
		PlayRow row;
		ArrayList<PlayRow> allQ1 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> allQ2 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> allQ3 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> allQ4 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> allOt = new ArrayList<PlayRow>();
		ArrayList<PlayRow> scoreQ1 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> scoreQ2 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> scoreQ3 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> scoreQ4 = new ArrayList<PlayRow>();
		ArrayList<PlayRow> scoreOt = new ArrayList<PlayRow>();
			
		initRows();
		
		for (Plays plist : plays) {
			for (Play play : plist) {
				period = play.period;

				switch (period) {
					case "1":
						if (play.type == Play.PlayType.NEUTRAL) {
							row = new PlayRow(play);
							allQ1.add(row);
						}
						else {
							row = new PlayRow(play, play.type == Play.PlayType.HOME);
							allQ1.add(row);
						}
						
						if (play.scoring) {
							scoreQ1.add(row);
						}
						break;
					case "2":
						if (play.type == Play.PlayType.NEUTRAL) {
							row = new PlayRow(play);
							allQ2.add(row);
						}
						else {
							row = new PlayRow(play, (play.type == Play.PlayType.HOME));
							allQ2.add(row);
						}
						
						if (play.scoring) {
							scoreQ2.add(row);
						}
						break;
					case "3":
						if (play.type == Play.PlayType.NEUTRAL) {
							row = new PlayRow(play);
							allQ3.add(row);
						}
						else {
							row = new PlayRow(play, (play.type == Play.PlayType.HOME));
							allQ3.add(row);
						}
						
						if (play.scoring) {
							scoreQ3.add(row);
						}
						break;
					case "4":
						if (play.type == Play.PlayType.NEUTRAL) {
							row = new PlayRow(play);
							allQ4.add(row);
						}
						else {
							row = new PlayRow(play, (play.type == Play.PlayType.HOME));
							allQ4.add(row);
						}
						
						if (play.scoring) {
							scoreQ4.add(row);
						}
						break;
					default:
						if (play.type == Play.PlayType.NEUTRAL) {
							row = new PlayRow(play);
							allOt.add(row);
						}
						else {
							row = new PlayRow(play, (play.type == Play.PlayType.HOME));
							allOt.add(row);
						}
						if (play.scoring) {
							scoreOt.add(row);
						}
						break;
				}
			}
		}
		
		// Each empty list gets one NoPlay row, so the adapter has something to show for any period
		// and filter.
		if (allQ1.isEmpty()) {
			allQ1.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (scoreQ1.isEmpty()) {
			scoreQ1.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (allQ2.isEmpty()) {
			allQ2.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (scoreQ2.isEmpty()) {
			scoreQ2.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (allQ3.isEmpty()) {
			allQ3.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}

		if (scoreQ3.isEmpty()) {
			scoreQ3.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (allQ4.isEmpty()) {
			allQ4.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		if (scoreQ4.isEmpty()) {
			scoreQ4.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		// Checked before the NoPlay placeholders are added, because after that both overtime lists
		// are non-empty.
		hasOvertime = (!allOt.isEmpty() || !scoreOt.isEmpty());
		if (allOt.isEmpty()) {
			allOt.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		if (scoreOt.isEmpty()) {
			scoreOt.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		}
		
		// put replaces the lists from any earlier call, so a repeated populate rebuilds the
		// contents from fresh data.
		allMap.put(Quarter.Q1, allQ1);
		allMap.put(Quarter.Q2, allQ2);
		allMap.put(Quarter.Q3, allQ3);
		allMap.put(Quarter.Q4, allQ4);
		allMap.put(Quarter.OT, allOt);
		
		scoresMap.put(Quarter.Q1, scoreQ1);
		scoresMap.put(Quarter.Q2, scoreQ2);
		scoresMap.put(Quarter.Q3, scoreQ3);
		scoresMap.put(Quarter.Q4, scoreQ4);
		scoresMap.put(Quarter.OT, scoreOt);
	}

	/**
	 * The maps are created once and reused; rowsForAll overwrites all their keys on each call.
	 */
	private void initRows () {
		if ( allMap == null) {
			allMap = new HashMap<NCAAPlayByPlayActivity.Quarter, ArrayList<PlayRow>>();
		}
		
		if ( scoresMap == null) {
			scoresMap = new HashMap<NCAAPlayByPlayActivity.Quarter, ArrayList<PlayRow>>();
		}
		
	}
	
	
	@Override
	public void onClick(View v) 
	{		
		// A click on the filter or period already selected changes nothing here, but every click
		// still reaches super.onClick.
		if (v.equals(buttonAll)) {
			if ( selection != ListSelection.ALL ) {
				selectList(ListSelection.ALL, quarter);
			}
		} else if (v.equals(buttonScores)) {
			if ( selection != ListSelection.SCORES ) {
				selectList(ListSelection.SCORES, quarter);
			}
		} else if (v.equals(button1st)) {
			if ( quarter != Quarter.Q1 ) {
				selectList(selection, Quarter.Q1);
			}
		} else if (v.equals(button2nd)) {
			if ( quarter != Quarter.Q2 ) {
				selectList(selection, Quarter.Q2);
			}
		} else if (v.equals(button3rd)) {
			if ( quarter != Quarter.Q3 ) {
				selectList(selection, Quarter.Q3);
			}
		} else if (v.equals(button4th)) {
			if ( quarter != Quarter.Q4 ) {
				selectList(selection, Quarter.Q4);
			}
		} else if (v.equals(buttonOT)) {
			if ( quarter != Quarter.OT ) {
				selectList(selection, Quarter.OT);
			}
		} 
		super.onClick(v);
	}
	
	private void selectList (ListSelection listType, Quarter quarterType) {
		selection = listType;
		quarter = quarterType;

		switch (selection) {
			case ALL:
				buttonAll.setSelected(true);
				buttonScores.setSelected(false);
				for (FontButton button : quarterButtons) {
					// Comparing tags by reference works because each enum constant is a single
					// instance.
					button.setSelected(button.getTag() == quarter);
				}
				listAdapter.setItems(allMap.get(quarter));
				break;
			case SCORES:
				buttonAll.setSelected(false);
				buttonScores.setSelected(true);
				for (FontButton button: quarterButtons) {
					button.setSelected(button.getTag() == quarter);
				}
				listAdapter.setItems(scoresMap.get(quarter));
				break;
		}	
		
		// Makes the visible rows rebuild for the newly set items.
		list.invalidateViews();
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object object) {
		Play play = (Play) object;
		// Looks up the row whose tag equals the play's description. When no such view exists, for
		// example a row scrolled out of view, the result is null and the image is only logged.
		View view = list.findViewWithTag(play.description);
		if (view == null || image == null)
			DLog.v("Found null in onImageRetrieved: view:" + (view == null));
		else
			format.formatImageView(view, play.type == Play.PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb, image, true);
	}
	
	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_pbp;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_PLAYS;
	}
}
