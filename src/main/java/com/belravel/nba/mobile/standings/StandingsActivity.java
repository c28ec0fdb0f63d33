/*
 * Hosts StandingsFragment and sets the title bar by app flavour: a plain title for NRL, WNBA and
 * MLS, and otherwise a three-segment control whose buttons are handed to the fragment. The spinner
 * follows the fragment's load callbacks, shown on load begin and hidden on load complete.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.fragment.support.SupportLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

public class StandingsActivity extends YinzMenuActivity implements View.OnClickListener, SupportLoadingFragment.LoadListener {

    private StandingsFragment standingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        // The checks run in order, so an app that passes the NRL check gets the ladder title even
        // if a later check would also match.
        if (Config.isNRLApp()) {
            setTitle(R.string.ladder);
        } else if (Config.isWNBAApp() || Config.isMLSApp()) {
            setTitle(R.string.standings);
        } else {
            View segmentedControl = inflate.inflate(R.layout.standings_segmented_l_c_r, titlebar, false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            titlebar.setCenterView(segmentedControl);

            View division = segmentedControl.findViewById(R.id.standings_segmented_left);
            View conference = segmentedControl.findViewById(R.id.standings_segmented_center);
            View playoffs = segmentedControl.findViewById(R.id.standings_segmented_right);

            // standingsFragment is only assigned in populateViews, so this branch needs that
            // method to have run first or it throws NullPointerException.
            standingsFragment.setDivisionButton(division);
            standingsFragment.setConferenceButton(conference);
            standingsFragment.setPlayoffsButton(playoffs);
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.standings_activity);
        // The cast assumes the fragment with this id is a StandingsFragment; any other fragment
        // type throws ClassCastException.
        standingsFragment = (StandingsFragment) getSupportFragmentManager().findFragmentById(R.id.standings_fragment);
    }

    @Override
    public void onLoadBegin() {
        postShowSpinner();
    }

    @Override
    public void onLoadComplete() {
        postHideSpinner();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }
}
