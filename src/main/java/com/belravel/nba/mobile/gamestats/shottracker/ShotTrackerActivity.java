/*
 * Shows one game's shots on a court image and a per-team shot table, with filters for team,
 * quarter and player. The base activity calls populateViews to build the hidden, disabled layout
 * and loadWithNode to parse the feed into ShotTrackerData; populate then fills the spinner, places
 * the icons, fills the table, and enables and shows everything. The filter state lives in
 * teamSelection, selectedQuarters, filterType and selectedPlayer. Quarter clicks, team switches
 * and player choices each update that state and then refresh icon visibility, button states and
 * the table. Court icons are built once per populate for both teams, and filters only flip their
 * visibility.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.AbsoluteIconView.Icon;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotBreakdown;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotRegion;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot.Quarter;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerTeam;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ShotTrackerActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener, PlayerPopup.PlayerSelectionListener
{
	/**
	 * Any team value other than AWAY maps to HOME.
	 */
	private enum TeamSelection { AWAY, HOME;
		public static TeamSelection fromShotTrackerTeam(ShotTrackerTeam.Team team) {
			if(team == ShotTrackerTeam.Team.AWAY) { return AWAY; } else { return HOME; }
		} }

	private enum ShotSelection { FIELD_GOALS, FREE_THROWS; }

	public enum  FilterType { ALL, PLAYER; }

	public enum  ChartType { SHOTS, HEAT; }

	/**
	 * Null until the first populate picks a side; populate never resets it after that, so a later
	 * populate keeps the user's team.
	 */
	private TeamSelection teamSelection;

	private ShotSelection selectedShot;

	private FilterType filterType;

	/**
	 * Quarters whose shots are shown and counted; onCreate starts it with all five.
	 */
	private Set<Quarter> selectedQuarters;

	private ChartType fgChartType;

	private ChartType chartType;

	/**
	 * Null while the whole team is shown; cleared whenever the team changes.
	 */
	private ShotTrackerPlayer selectedPlayer;


	/**
	 * Width-to-height ratio of the court view: at a display width of 1080 the view is 1080 /
	 * 1.4705882 = 734 px tall.
	 */
	public static final float COURT_AR = 1.4705882f;


	private AbsoluteIconView shotCourt;

	private FontButton buttonHome;
	private FontButton buttonAway;

	private FontButton buttonOT;
	private FontButton button1st;
	private FontButton button2nd;
	private FontButton button3rd;
	private FontButton button4th;

    private Spinner spinnerFilter;
    /**
     * Entry 0 of each list is an "All <team>" item with value "0"; the rest pair a player name
     * with that player's key in the team.
     */
    private ArrayList<KeyValuePair<String>> homeSpinnerArray;
    private ArrayList<KeyValuePair<String>> awaySpinnerArray;

	private View rootView;


	/**
	 * Links each shot of both teams to its court icon, so filtering can toggle visibility without
	 * rebuilding icons.
	 */
	private HashMap<ShotTrackerShot, Icon> icons;

	private ShotTrackerTable table;


	/**
	 * Intent extra holding the game id.
	 */
	public static final String EXTRA_GAME_ID = "play by play activity game id";


	@Override
    protected void onCreate(Bundle savedInstanceState) {

		gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
		
		// Default filter: every quarter, field goals, shot chart, whole team.
		selectedQuarters = new HashSet<ShotTrackerShot.Quarter>();
		selectedQuarters.add(Quarter.Q1);
		selectedQuarters.add(Quarter.Q2);
		selectedQuarters.add(Quarter.Q3);
		selectedQuarters.add(Quarter.Q4);
		selectedQuarters.add(Quarter.OT);

		selectedShot = ShotSelection.FIELD_GOALS;

		chartType = ChartType.SHOTS;
		filterType = FilterType.ALL;
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected GameStatsActivityType getType()
	{
		return GameStatsActivityType.TRACKER;
	}

	@Override
	protected void populateViews()
	{
		// The root stays invisible and the filter buttons stay disabled until populate has data to
		// show.
		setContentView(R.layout.shot_tracker_activity);
		rootView = this.findViewById(R.id.root);
		rootView.setVisibility(View.INVISIBLE);

		buttonAway = (FontButton)this.findViewById(R.id.st_button_team_away);
		buttonAway.setOnClickListener(this);
		buttonAway.setEnabled(false);

		buttonHome = (FontButton)this.findViewById(R.id.st_button_team_home);
		buttonHome.setOnClickListener(this);
		buttonHome.setEnabled(false);

		button1st = (FontButton)this.findViewById(R.id.st_button_1st);
		button1st.setText(this.getResources().getString(R.string._1st));
		// The tag records the quarter each button stands for; the selection logic itself compares
		// the button references.
		button1st.setTag(Quarter.Q1);
		button1st.setOnClickListener(this);
		button1st.setEnabled(false);
		
		button2nd = (FontButton)this.findViewById(R.id.st_button_2nd);
		button2nd.setText(this.getResources().getString(R.string._2nd));
		button2nd.setTag(Quarter.Q2);
		button2nd.setOnClickListener(this);
		button2nd.setEnabled(false);
		
		button3rd = (FontButton)this.findViewById(R.id.st_button_3rd);
		button3rd.setText(this.getResources().getString(R.string._3rd));
		button3rd.setTag(Quarter.Q3);
		button3rd.setOnClickListener(this);
		button3rd.setEnabled(false);
		
		button4th = (FontButton)this.findViewById(R.id.st_button_4th);
		button4th.setText(this.getResources().getString(R.string._4th));
		button4th.setTag(Quarter.Q4);
		button4th.setOnClickListener(this);
		button4th.setEnabled(false);
		
		buttonOT = (FontButton)this.findViewById(R.id.st_button_ot);
		buttonOT.setText(this.getResources().getString(R.string._OT));
		buttonOT.setTag(Quarter.OT);
		buttonOT.setOnClickListener(this);
		buttonOT.setEnabled(false);
		
		shotCourt = (AbsoluteIconView)this.findViewById(R.id.st_shot_court);

		// The court spans the full display width, and its height comes from COURT_AR.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseConfig.DISPLAY_WIDTH, (int)((float)BaseConfig.DISPLAY_WIDTH/COURT_AR));
		shotCourt.setLayoutParams(params);
		ImageFormatter.setFullWidthViewBackgroundDrawable(R.drawable.tracker_court_mob, shotCourt, this);

		table = (ShotTrackerTable)this.findViewById(R.id.st_stat_table);
	}

	@Override
	protected void loadWithNode(Node root_node)
	{
		dataTracker = new ShotTrackerData(root_node, gameId);
	}

	@Override
	protected void populate()
	{
		// With no parsed data there is nothing to bind, so the views stay hidden.
		if(dataTracker == null)
		{
			return;
		}

		ShotTrackerData data = (ShotTrackerData)this.dataTracker;

        buttonAway.setText(data.awayTeam.name);

        buttonHome.setText(data.homeTeam.name);

		// Only the first populate picks a team: away when the config check is true, otherwise the
		// side of the data's client team.
		if (teamSelection==null )
        {
            if(Config.isNBLApp())
            {
                teamSelection = TeamSelection.AWAY;
            } else {
                teamSelection = TeamSelection.fromShotTrackerTeam(data.clientTeam);
            }


        }

        // A game without overtime drops OT from the counted quarters, so its button shows as
        // unselected.
        if (!data.hasOT)
        {
            selectedQuarters.remove(Quarter.OT);
        }

        spinnerFilter = (Spinner)findViewById(R.id.filter_spinner);
        spinnerFilter.setPrompt("Select Player");

        AdapterView.OnItemSelectedListener spinnerSelectionListener = new AdapterView.OnItemSelectedListener ()
        {

            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int pos,
                    long id) {
                ShotTrackerData data = (ShotTrackerData)dataTracker;

                KeyValuePair<String> selectedItem = (KeyValuePair<String>)spinnerFilter.getSelectedItem();
                DLog.v("Called Spinner onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue());
                // The "0" value marks the leading All entry and means no player filter; any other
                // value is looked up as a player key in the team now shown.
                if(selectedItem != null && selectedItem.getValue() != "0")
                {
                    ShotTrackerTeam teamRef = teamSelection == TeamSelection.AWAY ? data.awayTeam : data.homeTeam;
                    selectedPlayer = teamRef.get(selectedItem.getValue());
                    onPlayerSelected(selectedPlayer);
                }
                else
                {
                    onPlayerSelected(null);
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> arg0 )
            {

            }
        };

        // Lists are rebuilt on every populate so names follow the latest data; the spinner goes
        // back to the chosen player's row, or to row 0 when there is none or the player is
        // missing.
        setupSpinnerArrays();
        ArrayList<KeyValuePair<String>> relevantArray = teamSelection == TeamSelection.AWAY ? awaySpinnerArray : homeSpinnerArray;
        setAdapterArray(relevantArray, spinnerFilter);

        spinnerFilter.setSelection(selectedPlayer == null ? 0 : positionOfValue(selectedPlayer.id, relevantArray) );


        //Set button states
        populateState();

		//place map icons
		populateIcons();
        //update Table
        updateTableData();

        // The listener is attached only after the adapter and the first selection are set; it maps
        // each later choice through onPlayerSelected.
        spinnerFilter.setOnItemSelectedListener(spinnerSelectionListener);

		buttonAway.setEnabled(true);

		buttonHome.setEnabled(true);

		button1st.setEnabled(true);

		button2nd.setEnabled(true);

		button3rd.setEnabled(true);

		button4th.setEnabled(true);

		buttonOT.setEnabled(true);

		// This overrides the line above, so OT ends up enabled only when the game has overtime.
		buttonOT.setEnabled(data.hasOT);

		enableTitlebarButtons();

		rootView.setVisibility(View.VISIBLE);
	}

    /**
     * ArrayAdapter shows each item using its toString, so the spinner text comes from the list
     * elements themselves.
     */
    private <T> void setAdapterArray(ArrayList<T> list,Spinner spinner)
    {
        ArrayAdapter<?> dataAdapter = new ArrayAdapter<T>(this,R.layout.settings_spinner,list);
        dataAdapter.setDropDownViewResource(R.layout.settings_spinner_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Player rows follow the iteration order of each team's keys; the header row uses the team
     * name recased by upperCaseToInitialCase.
     */
    private void setupSpinnerArrays()
    {
        ShotTrackerData data = (ShotTrackerData)dataTracker;

        awaySpinnerArray = new ArrayList<KeyValuePair<String>>();
        awaySpinnerArray.add( new KeyValuePair<String>("All " +upperCaseToInitialCase( data.awayTeam.name),"0" ));
        for ( String key : data.awayTeam.keySet() ) {
            ShotTrackerPlayer player = data.awayTeam.get(key);
            awaySpinnerArray.add( new KeyValuePair<String>(player.name,key ));
        }

        homeSpinnerArray = new ArrayList<KeyValuePair<String>>();
        homeSpinnerArray.add( new KeyValuePair<String>("All "+upperCaseToInitialCase( data.homeTeam.name), "0" ));
        for ( String key : data.homeTeam.keySet() ) {
            ShotTrackerPlayer player = data.homeTeam.get(key);

            homeSpinnerArray.add( new KeyValuePair<String>(player.name,key ));
        }
    }

    /**
     * Returns the index of the first entry whose value matches id, with TextUtils.equals handling
     * nulls, or 0 (the All row) when none matches.
     */
    private int positionOfValue( String id, ArrayList<KeyValuePair<String>> list )
    {
        int i;
        for(i=0; i<list.size(); i++ )
        {
            if(TextUtils.equals(list.get(i).getValue(), id))
            {
                return i;
            }
        }

        return 0;

    }

    /**
     * Copies the filter fields onto the buttons' selected states and shows the court only for the
     * SHOTS chart.
     */
    private void populateState()
    {
        buttonAway.setSelected(teamSelection == TeamSelection.AWAY);
        buttonHome.setSelected(teamSelection == TeamSelection.HOME);

        button1st.setSelected(selectedQuarters.contains(Quarter.Q1));
        button2nd.setSelected(selectedQuarters.contains(Quarter.Q2));
        button3rd.setSelected(selectedQuarters.contains(Quarter.Q3));
        button4th.setSelected(selectedQuarters.contains(Quarter.Q4));
        buttonOT.setSelected(selectedQuarters.contains(Quarter.OT));

        shotCourt.setVisibility(chartType == ChartType.SHOTS ? View.VISIBLE : View.GONE);
        table.setVisibility(View.VISIBLE);

    }

	private void setHeatForState()
	{
		ShotSelection shotSelection = ShotSelection.FIELD_GOALS;

		ShotTrackerTeam team_ref = getSelectedTeam(teamSelection);
		if(filterType == FilterType.ALL)
		{
            ShotRegion ftRegion = regionFromBreakdown(team_ref.freeThrowBreakdown);
            ShotRegion paintRegion = regionFromBreakdown(team_ref.paintBreakdown);
            ShotRegion twoRegion = regionFromBreakdown(team_ref.twoBreakdown);
            ShotRegion threeRegion = regionFromBreakdown(team_ref.threeBreakdown);

		}
		else
		{
            ShotRegion ftRegion = regionFromBreakdown(selectedPlayer.freeThrowBreakdown);
            ShotRegion paintRegion = regionFromBreakdown(selectedPlayer.paintBreakdown);
            ShotRegion twoRegion = regionFromBreakdown(selectedPlayer.twoBreakdown);
            ShotRegion threeRegion = regionFromBreakdown(selectedPlayer.threeBreakdown);

		}

	}

	/**
	 * Adds made (element 0) and attempts (element 1) over the selected quarters. For 3 of 7 this
	 * gives ratio 0.42857, line1 "3/7", "42.9%" and heat 0.429. With no attempts, or no quarters
	 * selected, the ratio is 0 and line1 is "0/0".
	 */
	private ShotRegion regionFromBreakdown(ShotBreakdown shotBreakdown)
    {
        float made = 0,att = 0;

        for(Quarter v : selectedQuarters)
        {
            made += (float)shotBreakdown.getQuarter(v)[0];
            att += (float)shotBreakdown.getQuarter(v)[1];
        }

        float ratio = att != 0 ? made / att : 0;

        // Fixed symbols so the formatted ratio can be parsed back as a float
        DecimalFormat ratioFormatter = new DecimalFormat(".###", new DecimalFormatSymbols(Locale.US));

        DecimalFormat numberFormatter = new DecimalFormat("#");

        DecimalFormat percFormatter = new DecimalFormat("#.#");
        String perc = percFormatter.format(100 * ratio);

        String madeString = numberFormatter.format(made);
        String attString = numberFormatter.format(att);

        // Heat is the ratio rounded to three decimals by formatting it and parsing it back.
        float heat = Float.valueOf(ratioFormatter.format(ratio));

        return new ShotRegion(madeString + "/" +attString, perc + "%", heat);
    }

    /**
     * Pools two breakdowns into one ratio: paint 5/8 plus two 2/6 gives "7/14", "50%" and heat
     * 0.5.
     */
    private ShotRegion regionFromBreakdown(ShotBreakdown shotBreakdownOne, ShotBreakdown shotBreakdownTwo)
    {
        float made = 0,att = 0;

        for(Quarter v : selectedQuarters)
        {
            made += (float)shotBreakdownOne.getQuarter(v)[0];
            att += (float)shotBreakdownOne.getQuarter(v)[1];
        }

        for(Quarter v : selectedQuarters)
        {
            made += (float)shotBreakdownTwo.getQuarter(v)[0];
            att += (float)shotBreakdownTwo.getQuarter(v)[1];
        }

        float ratio = att != 0 ? made / att : 0;

        // Fixed symbols so the formatted ratio can be parsed back as a float
        DecimalFormat ratioFormatter = new DecimalFormat(".###", new DecimalFormatSymbols(Locale.US));

        DecimalFormat numberFormatter = new DecimalFormat("#");

        DecimalFormat percFormatter = new DecimalFormat("#.#");
        String perc = percFormatter.format(100 * ratio);

        String madeString = numberFormatter.format(made);
        String attString = numberFormatter.format(att);

        float heat = Float.valueOf(ratioFormatter.format(ratio));

        return new ShotRegion(madeString + "/" +attString, perc + "%", heat);
    }

	private ShotTrackerTeam getSelectedTeam(TeamSelection selection)
	{
		ShotTrackerData data = (ShotTrackerData)dataTracker;
		return selection == TeamSelection.AWAY ? data.awayTeam : data.homeTeam;
	}

	/**
	 * Clears the court and adds one make or miss icon per shot of both teams at the shot's
	 * coordinates, then hides those outside the current filter.
	 */
	private void populateIcons()
	{
		shotCourt.clearIcons();
		icons = new HashMap<ShotTrackerShot, Icon>();

		ShotTrackerData data = (ShotTrackerData)dataTracker;
		for(ShotTrackerShot shot : data.homeTeam.shots)
		{
			int resId = shot.type == ShotTrackerShot.Type.MAKE ? R.drawable.tracker_make_mob : R.drawable.tracker_miss_mob;
			Icon icon = shotCourt.addIcon(resId, shot.x, shot.y);
			icons.put(shot, icon);
		}

		for(ShotTrackerShot shot : data.awayTeam.shots)
		{
			int resId = shot.type == ShotTrackerShot.Type.MAKE ? R.drawable.tracker_make_mob : R.drawable.tracker_miss_mob;
			Icon icon = shotCourt.addIcon(resId, shot.x, shot.y);
			icons.put(shot, icon);
		}

		restrictIcons();

	}

	/**
	 * A shot is visible when its team matches the selected side and its quarter is selected. Under
	 * a player filter it must also carry the selected player's id, and with no player set nothing
	 * shows. postInvalidate asks the court to redraw with the new flags.
	 */
	private void restrictIcons()
	{
		if (icons == null) return;

		for(ShotTrackerShot shot : icons.keySet())
		{
			Icon icon = icons.get(shot);

			boolean visible = teamSelection == TeamSelection.fromShotTrackerTeam(shot.team)
                              && selectedQuarters.contains(shot.quarter);

			if(visible && filterType != FilterType.ALL)
			{
                visible = selectedPlayer != null && selectedPlayer.id.equals(shot.player_id);
			}

			icon.visible = visible;
		}

		shotCourt.postInvalidate();
	}



	/**
	 * True for the seven team and quarter buttons, the only ones toggleButtonClicked handles.
	 */
	private boolean isRestrictButton(View v)
	{
		return 	v.equals(buttonAway) || v.equals(buttonHome) ||
				v.equals(button1st) || v.equals(button2nd) ||
				v.equals(button3rd) || v.equals(button4th) ||
				v.equals(buttonOT);
	}

	@Override
	public void onClick(View v)
	{
        DLog.v("Calling onClick()");
		if(isRestrictButton(v))
		{
            toggleButtonClicked(v);
		}

		// Every click still reaches the base class handler, including the filter buttons handled
		// above.
		super.onClick(v);

	}

	//Toggle button states
	private void toggleButtonClicked(View v)
	{
		//Team buttons are a manual option group
		if(v.equals(buttonHome))
		{
			//already at selected
			if(teamSelection == TeamSelection.HOME) return;

			// Clicking the team already selected returns early, so nothing is refreshed; a real
			// switch resets the player filter to All for the new team.
			teamSelection = TeamSelection.HOME;
			buttonHome.setSelected(true);
			buttonAway.setSelected(false);

            resetFilter(TeamSelection.HOME);

		}
		else if(v.equals(buttonAway))
		{
			//already at selected
			if(teamSelection == TeamSelection.AWAY) return;

			teamSelection = TeamSelection.AWAY;
			buttonHome.setSelected(false);
			buttonAway.setSelected(true);

            resetFilter(TeamSelection.AWAY);

		}
		else if(v.equals(button1st) || v.equals(button2nd) || v.equals(button3rd) || v.equals(button4th) || v.equals(buttonOT))
		{
			// Quarter buttons flip on their own, and any mix is allowed; with none selected no
			// icons show and every table row reads 0/0.
			v.setSelected(!v.isSelected());
		}



		// Turns the new button states into filter fields and refreshes the screen.
		updateSelections();

	}


	/**
	 * Button selected states are the source here: teamSelection and selectedQuarters are rebuilt
	 * from them, so they must already be set before this runs.
	 */
	private void updateSelections()
	{
		if(buttonAway.isSelected())
		{
			teamSelection = TeamSelection.AWAY;
		}
		else if(buttonHome.isSelected())
		{
			teamSelection = TeamSelection.HOME;
		}

		if(button1st.isSelected())
		{
			selectedQuarters.add(Quarter.Q1);
		}
		else
		{
			selectedQuarters.remove(Quarter.Q1);
		}

		if(button2nd.isSelected())
		{
			selectedQuarters.add(Quarter.Q2);
		}
		else
		{
			selectedQuarters.remove(Quarter.Q2);
		}

		if(button3rd.isSelected())
		{
			selectedQuarters.add(Quarter.Q3);
		}
		else
		{
			selectedQuarters.remove(Quarter.Q3);
		}

		if(button4th.isSelected())
		{
			selectedQuarters.add(Quarter.Q4);
		}
		else
		{
			selectedQuarters.remove(Quarter.Q4);
		}

		if(buttonOT.isSelected())
		{
			selectedQuarters.add(Quarter.OT);
		}
		else
		{
			selectedQuarters.remove(Quarter.OT);
		}


		// Icons, button states and the table are refreshed after the fields change, because each
		// one reads those fields.
		restrictIcons();

        populateState();

        updateTableData();
	}

	@Override
	public boolean shouldAutoupdate()
	{
		// Opts this screen into the base activity's auto-update behavior.
		return true;
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}

	//PlayerSelectionListener

	@Override
	public void onPlayerSelected(ShotTrackerPlayer player)
	{
		// A null player means the whole team; any other player switches to the player filter.
		if(player == null)
		{
			filterType = FilterType.ALL;
			selectedPlayer = null;
		}
		else
		{
			filterType = FilterType.PLAYER;
			selectedPlayer = player;
		}

		restrictIcons();
		
		populateState();

        updateTableData();
	}

    private void updateTableData()
    {

        // Both teams' rows are recalculated for the selected quarters, with paint and two-point
        // shots pooled into one row, and the results are stored on the team objects for the table
        // to read.
        ShotTrackerData data = (ShotTrackerData)dataTracker;

        ShotRegion awayFreeThrow = regionFromBreakdown(data.awayTeam.freeThrowBreakdown);
        ShotRegion awayPaint = regionFromBreakdown(data.awayTeam.paintBreakdown, data.awayTeam.twoBreakdown);
        ShotRegion awayThree = regionFromBreakdown(data.awayTeam.threeBreakdown);

        ShotRegion homeFreeThrow = regionFromBreakdown(data.homeTeam.freeThrowBreakdown);
        ShotRegion homePaint = regionFromBreakdown(data.homeTeam.paintBreakdown, data.homeTeam.twoBreakdown);
        ShotRegion homeThree = regionFromBreakdown(data.homeTeam.threeBreakdown);


        data.awayTeam.setStatsForFilters(awayFreeThrow.line1 , awayPaint.line1, awayThree.line1);
        data.homeTeam.setStatsForFilters(homeFreeThrow.line1 , homePaint.line1, homeThree.line1);

        // The selected player's rows are also stored on that player, so the table can show them
        // next to the team rows.
        if(selectedPlayer != null )
        {
            ShotRegion selectedPlayerFreeThrow = regionFromBreakdown(selectedPlayer.freeThrowBreakdown);
            ShotRegion selectedPlayerPaint = regionFromBreakdown(selectedPlayer.paintBreakdown, selectedPlayer.twoBreakdown);
            ShotRegion selectedPlayerThree = regionFromBreakdown(selectedPlayer.threeBreakdown);

         selectedPlayer.setStatsForFilters(selectedPlayerFreeThrow.line1 , selectedPlayerPaint.line1, selectedPlayerThree.line1);
        }

        // The table is passed the whole data set along with the player, which may be null.
        if ( table!= null) {
            DLog.v("Passing player stats to table");
            table.setData(data, selectedPlayer);
        }

    }

    /**
     * Switching sides drops the player filter, rebuilds the spinner with the new team's players
     * and moves it to the All row.
     */
    private void resetFilter(TeamSelection team)
    {
        teamSelection = team;
        filterType = FilterType.ALL;
        selectedPlayer = null;

        setupSpinnerArrays();
        setAdapterArray(teamSelection == TeamSelection.AWAY ? awaySpinnerArray : homeSpinnerArray, spinnerFilter);
        spinnerFilter.setSelection(0);

    }

    // Capitalizes the first letter of the string and of the word after the first space, lowercasing the rest
    public static String upperCaseToInitialCase(String s ) {
        // Null or empty input returns "". Only the first two words are capitalized: "LOS ANGELES
        // LAKERS" becomes "L" + "os " + "A" + "ngeles lakers" = "Los Angeles lakers".
        String toReturn = "";
        if (!TextUtils.isEmpty(s))
        {
            if(s.indexOf(' ') != -1)
            {
                int firstSpaceIndex = s.indexOf(' ');
                Log.i("devdebug", "s = " + s + "index of space is " + firstSpaceIndex+ "len = " + s.length() );
                toReturn += s.substring(0,1).toUpperCase();
                toReturn += s.substring(1,firstSpaceIndex + 1).toLowerCase();
                Log.i("devdebug", "first chunk = " + toReturn);
                toReturn += s.substring(firstSpaceIndex+1,firstSpaceIndex + 2).toUpperCase();
                Log.i("devdebug","after fist space chunk = " + toReturn);
                toReturn += s.substring(firstSpaceIndex + 2).toLowerCase();


            } else {
                toReturn += s.substring(0,1).toUpperCase() + s.substring(1).toLowerCase();
            }
        }

        return toReturn;
    }

	@Override
	public void onImageRetreived(String U, Bitmap B, Object passBack)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{

			}
		});

	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gt_shottracker;
	}

	@Override
	public String getAnalyticsMinorString()
	{
		// The game id serves as the minor analytics label.
		return gameId;
	}

	/**
	 * Scales a 0 to 1 heat value to a 0 to 255 alpha, truncating: 0.429 gives 109.
	 */
	private int shootingAlpha(float heat)
	{
		return (int)(heat*255);
	}

	@Override
	protected int getLoadingPath()
	{
		// Names the loading path the base activity uses for this screen.
		return R.string.LOADING_PATH_GAMESTATS_TRACKER;
	}

}
