/*
 * Loads the standings feed once and shows the tables of one kind at a time in a container. The
 * host activity hands over its three title-bar views through the setters, and the fragment listens
 * to their clicks. After loading, populate labels the views with the feed's tab titles, picks the
 * opening kind and calls show. show marks the selected view and rebuilds the container with one
 * table per group.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.support.SupportLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.standings.data.StandingsGroup;
import com.belravel.nba.mobile.standings.fragment.StandingsTabFragment;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The standings of {@link StandingsActivity}: loads the standings feed and shows the tables of one kind
 * (divisions, conferences or playoffs) at a time. The activity hands it the title bar's segments; they switch
 * the kind and are named after the feed's tabs. It opens on the feed's default category ("C" conference,
 * "P" playoffs, any other division).
 */
public class StandingsFragment extends SupportLoadingFragment implements View.OnClickListener {

    /**
     * The parsed feed, null until loadWithNode runs; that null is what makes loadRequired ask for
     * a load.
     */
    private StandingsData data;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View divisionButton, conferenceButton, playoffsButton;
    /**
     * Null until the first populate, then kept, so a repeated populate keeps the user's choice
     * instead of going back to the feed's default.
     */
    private StandingsTabFragment.Type selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept for show, which inflates one table layout per group into container.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.standings_tab_fragment, parent, false);
        container = view.findViewById(R.id.standings_tab_fragment_container);
        return view;
    }

    /**
     * Each view's clicks go to onClick, which tells the three views apart by identity.
     */
    public void setDivisionButton(View button) {
        divisionButton = button;
        button.setOnClickListener(this);
    }

    public void setConferenceButton(View button) {
        conferenceButton = button;
        button.setOnClickListener(this);
    }

    public void setPlayoffsButton(View button) {
        playoffsButton = button;
        button.setOnClickListener(this);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_STANDINGS;
    }

    @Override
    protected boolean loadRequired() {
        return data == null;
    }

    @Override
    protected void loadWithNode(int id, Node node) {
        data = new StandingsData(node);
    }

    @Override
    protected void populate(int id) {
        // populate can run before the view exists or before the feed is parsed, and either way
        // there is nothing to draw.
        if (data == null || container == null) return;
        if (selected == null) {
            // The default is taken only once: "C" gives conference, "P" gives playoffs, and any
            // other value, including a missing one, gives divisions.
            if ("C".equals(data.defaultCategory)) selected = StandingsTabFragment.Type.CONFERENCE;
            else if ("P".equals(data.defaultCategory)) selected = StandingsTabFragment.Type.PLAYOFFS;
            else selected = StandingsTabFragment.Type.DIVISION;
        }
        // A tab keeps its own text when it is not a TextView or when the feed gives no title.
        label(divisionButton, data.divName);
        label(conferenceButton, data.confName);
        label(playoffsButton, data.playoffName);
        show(selected);
    }

    @Override
    public void onClick(View v) {
        if (v == divisionButton) show(StandingsTabFragment.Type.DIVISION);
        else if (v == conferenceButton) show(StandingsTabFragment.Type.CONFERENCE);
        else if (v == playoffsButton) show(StandingsTabFragment.Type.PLAYOFFS);
    }

    private static void label(View button, String name) {
        if (button instanceof TextView && !TextUtils.isEmpty(name)) ((TextView) button).setText(name);
    }

    private void show(StandingsTabFragment.Type type) {
        selected = type;
        // Marks are set before the guard below, so a tab tapped before the data arrives is still
        // highlighted, and its kind is the one populate then shows.
        if (divisionButton != null) divisionButton.setSelected(type == StandingsTabFragment.Type.DIVISION);
        if (conferenceButton != null) conferenceButton.setSelected(type == StandingsTabFragment.Type.CONFERENCE);
        if (playoffsButton != null) playoffsButton.setSelected(type == StandingsTabFragment.Type.PLAYOFFS);
        if (data == null || container == null || getActivity() == null) return;

        ArrayList<? extends StandingsGroup> groups = type == StandingsTabFragment.Type.CONFERENCE ? data.conferences
                : type == StandingsTabFragment.Type.PLAYOFFS ? data.playoffs : data.divisions;
        // The host must be a YinzActivity or this cast fails; with dividers off each table gets
        // -1, meaning no divider.
        boolean dividers = ((YinzActivity) getActivity()).getAppCustomizations().useStandingsDivider();
        // Cleared first so switching kinds replaces the old tables instead of adding to them.
        container.removeAllViews();
        for (StandingsGroup group : groups) {
            ViewGroup table = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);
            StandingsStatsTable statsTable = new StandingsStatsTable(getActivity(), table);
            statsTable.setDividerIndex(dividers ? group.dividerIndex : -1);
            statsTable.populateData(group.get(0), group.getTeams());
            container.addView(table);
        }
    }
}
