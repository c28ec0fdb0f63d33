/*
 * Fetches standings from the /Stats/Standings path and lays them out as two lists of tables, one
 * for divisions and one for conferences, with only one list visible at a time. onCreateView caches
 * the containers, toggle buttons and inflater that onDataAvailable needs later, and onAttach
 * caches the host activity. Each data delivery clears both containers and adds one
 * StandingsStatsTable per division and per conference. It then shows the list named by the data's
 * default category and wires the two buttons. updateSelectorBackground restyles both buttons on
 * every switch so that the selected one appears filled.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.xfl.league.R;

import rx.Observable;

/**
 * Displays the Division based standings & Conference based standings for teams
 * Has toggle tabs to switch through standings type
 */

public class RedesignStandingsFragment extends RxLoadingFragment<StandingsData> {

    /**
     * Set in onCreateView; onDataAvailable and the click handlers assume the view already exists.
     */
    private LinearLayout conferenceContainer, divisionContainer;
    private LayoutInflater inflater;
    private TextView divisionButton, conferenceButton;
    /**
     * Host activity cached on attach; onDataAvailable does nothing while it is null.
     */
    private Activity activity;

    //type of tabs
    public enum Type {
        DIVISION,
        CONFERENCE,
        PLAYOFFS,
        LEAGUE,
        COMPETITIONS;

        /**
         * Maps the one-letter default-category code to a Type. name must be non-null; any code
         * other than C, D, P or L yields CONFERENCE, and COMPETITIONS is never returned.
         */
        static Type getTypeFromString(String name) {
            if (name.equals("C"))
                return CONFERENCE;
            else if (name.equals("D"))
                return DIVISION;
            else if (name.equals("P"))
                return PLAYOFFS;
            else if (name.equals("L"))
                return LEAGUE;
            else
                return CONFERENCE;
        }
    }

    public static RedesignStandingsFragment newInstance() {
        return new RedesignStandingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.redesign_standings_tab_fragment, container, false);
        conferenceContainer = view.findViewById(R.id.standings_tab_fragment_conferences_container);
        divisionContainer = view.findViewById(R.id.standings_tab_fragment_divisions_container);
        divisionButton = view.findViewById(R.id.standings_fragment_divison_button);
        conferenceButton = view.findViewById(R.id.standings_fragment_conference_button);
        // Kept so onDataAvailable can inflate tables after this method returns.
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity(); //initializes the activity
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The loading path is a constant, wrapped in an Observable as the base class requires.
        return Observable.fromCallable(() ->
                "/Stats/Standings"); //loading file path
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        if (data == null) return;
        if (activity == null) return;
        // Clearing both containers first means a later delivery replaces the tables instead of
        // appending duplicates.
        divisionContainer.removeAllViews();
        divisionContainer.setBackgroundColor(Color.WHITE);
        conferenceContainer.removeAllViews();
        conferenceContainer.setBackgroundColor(Color.WHITE);
        for (Division division : data.divisions) {
            // Inflated without attaching so the table can be built on the view before addView adds
            // it.
            View divLayoutView = inflater.inflate(R.layout.team_standings, divisionContainer, false);
            StandingsStatsTable dataTable = new StandingsStatsTable(activity, (ViewGroup) divLayoutView);
            // The divider index is used only when the app customization turns standings dividers
            // on, otherwise -1 is passed; the host activity must be a YinzActivity for this cast.
            dataTable.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? division.dividerIndex : -1);
            //function call to show Data in table
            dataTable.populateData(division.get(0), division.teams);
            divisionContainer.addView(divLayoutView);
        }
        for (Conference conference : data.conferences) {
            View confLayoutView = inflater.inflate(R.layout.team_standings, conferenceContainer, false);
            StandingsStatsTable dataTable = new StandingsStatsTable(activity, (ViewGroup) confLayoutView);
            dataTable.setDividerIndex(((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider() ? conference.dividerIndex : -1);
            //function call to show Data in table
            dataTable.populateData(conference.get(0), conference.conf_teams);
            conferenceContainer.addView(confLayoutView);
        }
        // Example: a default category of D maps to DIVISION and shows the division list, and P or
        // L also show divisions, while C or an unknown code maps to CONFERENCE and shows
        // conferences.
        showDefaultItemStandings(Type.getTypeFromString(data.defaultCategory));
        // Listeners are set after the tables exist; on a later delivery, setOnClickListener
        // replaces the earlier listeners.
        handleSelection();
    }

    /**
     * Handles the selection tab
     */
    private void handleSelection() {
        divisionButton.setOnClickListener((v) -> {
            divisionContainer.setVisibility(View.VISIBLE);
            conferenceContainer.setVisibility(View.GONE);
            updateSelectorBackground(true);
        });
        conferenceButton.setOnClickListener((v) -> {
            divisionContainer.setVisibility(View.GONE);
            conferenceContainer.setVisibility(View.VISIBLE);
            updateSelectorBackground(false);
        });
    }

    /**
     * @param type the tab selected by default
     */
    private void showDefaultItemStandings(Type type) {
        // Only CONFERENCE shows the conference list; every other type falls through to the
        // division list.
        switch (type) {
            case CONFERENCE:
                divisionContainer.setVisibility(View.GONE);
                conferenceContainer.setVisibility(View.VISIBLE);
                updateSelectorBackground(false); //sets the conference standings default
                break;
            default:
                divisionContainer.setVisibility(View.VISIBLE); //makes the division standings visible
                conferenceContainer.setVisibility(View.GONE);
                updateSelectorBackground(true);
                break;
        }
    }

    private void updateSelectorBackground(boolean isDivisionSelected) {
        // Colors are resolved from a context, so restyling is skipped when the fragment is
        // detached.
        if (getActivity() == null) return;
        GradientDrawable gdDefault = new GradientDrawable();
        GradientDrawable gdAllRound = new GradientDrawable();
        // A 20dp radius for every corner; each array holds an x and a y radius per corner, so both
        // drawables are rounded the same way.
        float corners = UiUtils.dpToPixels(20);
        gdDefault.setShape(GradientDrawable.RECTANGLE);
        gdAllRound.setShape(GradientDrawable.RECTANGLE);
        gdDefault.setCornerRadii(new float[]{
                corners, corners,
                corners, corners,
                corners, corners,
                corners, corners});
        gdAllRound.setCornerRadii(new float[]{
                corners, corners,
                corners, corners,
                corners, corners,
                corners, corners});
        // The selected button gets a filled team_primary background with white text, and the other
        // a white fill with a 2dp team_primary outline and team_primary text.
        if (isDivisionSelected) {
            gdDefault.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            gdDefault.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            divisionButton.setBackground(gdDefault);
            divisionButton.setTextColor(Color.WHITE);

            gdAllRound.setColor(Color.WHITE);
            gdAllRound.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            conferenceButton.setBackground(gdAllRound);
            conferenceButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
        } else {
            gdDefault.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            gdDefault.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            conferenceButton.setBackground(gdDefault);
            conferenceButton.setTextColor(Color.WHITE);

            gdAllRound.setColor(Color.WHITE);
            gdAllRound.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            divisionButton.setBackground(gdAllRound);
            divisionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
        }
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }
}
