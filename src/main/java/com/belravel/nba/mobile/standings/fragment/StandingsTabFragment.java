package com.belravel.nba.mobile.standings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.xfl.league.R;

/**
 * StandingsTabFragment class handles the display of different types of standings data (e.g., division, conference, etc.)
 * in a tabbed interface within the Android application. It inflates the layout for each standing type and
 * populates it with the relevant data.
 *
 * This fragment extends {@link YinzSupportFragment} and implements logic for displaying standing data based on its type.
 */
public class StandingsTabFragment extends YinzSupportFragment {

    // Argument keys for the type and data passed in the fragment's arguments.
    public static final String ARG_TYPE = "Standings Tab Fragment Type";
    public static final String ARG_DATA = "Standings Tab Fragment Data";

    // Type enum for categorizing the different types of standings data.
    public enum Type {
        DIVISION,
        CONFERENCE,
        PLAYOFFS,
        LEAGUE,
        COMPETITIONS,
    }

    // Member variables to hold data for this fragment.
    private Type type;
    private LinearLayout container;
    private StandingsData data;

    /**
     * Static factory method to create a new instance of StandingsTabFragment.
     * @param type Type of standings (DIVISION, CONFERENCE, etc.).
     * @param data Standings data to be displayed.
     * @return A new instance of StandingsTabFragment.
     */
    public static StandingsTabFragment newInstance(Type type, StandingsData data) {
        Bundle args = new Bundle();
        // Both values go into the arguments Bundle, so they are restored when the system
        // re-creates the fragment. StandingsData must therefore be Serializable.
        args.putSerializable(ARG_TYPE, type);
        args.putSerializable(ARG_DATA, data);
        StandingsTabFragment fragment = new StandingsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lifecycle method called when the fragment is created. Retrieves data from the arguments.
     * @param savedInstanceState Previously saved instance state (if any).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance. With a bare
        // constructor, args is null here.
        Bundle args = getArguments();
        // Extract type and data from the fragment's arguments
        type = (Type) args.getSerializable(ARG_TYPE);
        data = (StandingsData) args.getSerializable(ARG_DATA);
    }

    /**
     * Lifecycle method called when the view is created. Inflates the appropriate layout and populates it with data.
     * @param inflater LayoutInflater used to inflate views.
     * @param parent ViewGroup parent of the fragment's UI.
     * @param savedInstanceState Previously saved instance state (if any).
     * @return The root view of the fragment's layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the tab layout.
        View view = inflater.inflate(R.layout.standings_tab_fragment, parent, false);
        ViewGroup tab_container = view.findViewById(R.id.standings_tab_fragment_container);
        FragmentActivity activity = getActivity();
        // Without an activity, no StandingsTable can be built, so the tab stays empty.
        if (activity == null) {
            return view; // Return early if activity is null.
        }
        // Based on the type of standings, populate the container with relevant data.
        switch (type) {
            case DIVISION:
                // Iterate through the divisions and inflate corresponding views.
                for (Division d : data.divisions) {
                    // Inflated without attaching so the table can fill it first. It is added to
                    // the tab explicitly afterwards.
                    ViewGroup container = (ViewGroup) inflater.inflate(R.layout.team_standings, tab_container, false);
                    StandingsStatsTable table = new StandingsStatsTable(activity, container, false);
                    // Gets -1 when the app customization disables standings dividers, otherwise
                    // the group's own dividerIndex.
                    table.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider()?d.dividerIndex:-1);
                    // Division and conference tables use populateData_NEW with false. Playoffs,
                    // league and competitions use populateData.
                    table.populateData_NEW(d.get(0), d.teams, false);
                    tab_container.addView(container);
                }
                break;
            case CONFERENCE:
                // Iterate through the conferences and inflate corresponding views.
                for (Conference c : data.conferences) {
                    ViewGroup container = (ViewGroup) inflater.inflate(R.layout.team_standings, tab_container, false);
                    StandingsStatsTable table = new StandingsStatsTable(activity, container);
                    table.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider()?c.dividerIndex:-1);
                    table.populateData_NEW(c.get(0), c.conf_teams, false);
                    tab_container.addView(container);
                }
                break;
            case PLAYOFFS:
                // Iterate through the playoffs and inflate corresponding views.
                for (Playoff p : data.playoffs) {
                    ViewGroup container = (ViewGroup) inflater.inflate(R.layout.team_standings, tab_container, false);
                    StandingsStatsTable table = new StandingsStatsTable(activity, container);
                    table.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider()?p.dividerIndex:-1);
                    table.populateData(p.get(0), p.playoff_teams);
                    tab_container.addView(container);
                }
                break;
            case LEAGUE:
                // Iterate through the leagues and inflate corresponding views.
                for (League l : data.leagues) {
                    ViewGroup container = (ViewGroup) inflater.inflate(R.layout.team_standings, tab_container, false);
                    StandingsStatsTable table = new StandingsStatsTable(activity, container);
                    table.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider()?l.dividerIndex:-1);
                    table.populateData(l.get(0), l.teams);
                    tab_container.addView(container);
                }
                break;
            case COMPETITIONS:
                // Iterate through the competitions and inflate corresponding views.
                for(Competition c: data.competitions){
                    ViewGroup container = (ViewGroup) inflater.inflate(R.layout.team_standings, tab_container, false);
                    StandingsStatsTable table = new StandingsStatsTable(activity, container);
                    table.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider()?c.dividerIndex:-1);
                    table.populateData(c.get(0), c.comp_teams);
                    tab_container.addView(container);
                }
                break;
        }
        return view;
    }
    /**
     * Returns null until onCreate has read the arguments.
     */
    public Type getType() {
        return type;
    }
}
