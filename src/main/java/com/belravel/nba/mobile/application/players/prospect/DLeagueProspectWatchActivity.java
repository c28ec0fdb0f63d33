/*
 * Prospect list screen: a RecyclerView inside a pull-to-refresh layout, filled through
 * DLeagueProspectPresenter. The presenter is bound and loads on every resume, and unbound on
 * pause, so results that arrive while the screen is in the background are ignored. Both the first
 * load and a pull-to-refresh end in onDLeagueListReady, which swaps the adapter data and stops the
 * refresh spinner.
 */
package com.belravel.nba.mobile.application.players.prospect;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import java.util.List;

public class DLeagueProspectWatchActivity
        extends YinzMenuActivity
        implements DLeagueProspectWatchInterface, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.prospect_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.prospect_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    DLeagueProspectWatchRecyclerAdapter adapter;
    DLeagueProspectPresenter prospectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prospect_watch_activity);
        // Must come after setContentView, because binding looks up recyclerView and
        // swipeRefreshLayout in the inflated layout.
        ButterKnife.bind(this);

        setTitle("PROSPECT WATCH");

        prospectPresenter = new DLeagueProspectPresenter(new DLeagueProspectModel());

        swipeRefreshLayout.setOnRefreshListener(this);
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.team_primary), ContextCompat.getColor(this, R.color.team_secondary));
        }

        adapter = new DLeagueProspectWatchRecyclerAdapter(this);
        if(recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding before loading is required, since loadProspects does nothing without a bound
        // view.
        prospectPresenter.bindView(this);
        prospectPresenter.loadProspects();
    }

    @Override
    protected void onPause() {
        super.onPause();
        prospectPresenter.unBindView();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // onRefresh checks this for null, so a refresh after destroy does nothing.
        this.prospectPresenter = null;
    }

    /**
     * Runs on the main thread because the presenter observes on AndroidSchedulers.mainThread().
     */
    @Override
    public void onDLeagueListReady(List<DLeagueProspect> prospects) {
        adapter.setData(prospects);
        adapter.notifyDataSetChanged();
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the presenter uses only to read the URL path
        // string.
        return getApplicationContext();
    }

    @Override
    public void onRefresh() {
        if (prospectPresenter != null) {
            prospectPresenter.loadProspects();
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        return "PROSPECT_WATCH";
    }
}
