/*
 * Shows a tabbed, paged schedule of league scores. It loads the LeagueScores feed and turns the
 * feed's filter list into tabs, and each tab gets a LeagueScoreFragment that fetches that filter's
 * games. Launch extras can set the title and the tab to open on. loadWithNode fills tabs and
 * filterData, and the pager adapter then reads both for the page count, the page titles and the
 * fragment arguments.
 */
package com.belravel.nba.mobile.leaguescores;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.data.Filter;
import com.belravel.nba.mobile.data.FilterItem;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class LeagueScoreActivity extends TabSegmentedLoadingActivity {

    public static final String ACTIVITY_TITLE = "fixture activity title";
    public static final String ACTIVITY_FILTER_ID = "fixture activity default id";

    ArrayList<FilterItem> tabs = new ArrayList<>();
    public String defaultFilterId;
    Filter filterData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchingIntent = getIntent();
        // "SCHEDULE" is the title unless the launching intent carries ACTIVITY_TITLE, which
        // replaces it.
        setTitle("SCHEDULE");
        if (launchingIntent.hasExtra(ACTIVITY_TITLE)) {
            setTitle(getIntent().getStringExtra(ACTIVITY_TITLE));
        }
        if (launchingIntent.hasExtra(ACTIVITY_FILTER_ID)) {
            // Left null when the extra is absent, which makes loadWithNode fall back to the feed's
            // own current filter.
            defaultFilterId = getIntent().getStringExtra(ACTIVITY_FILTER_ID);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.league_score_activity;
    }

    @Override
    protected String getLoadingUrl() {
        // The fragments load this same endpoint, with their filter added as a request parameter.
        return getString(R.string.base_url) + "/Game/LeagueScores";
    }

    @Override
    protected void populate() {
        super.populate();
        if (tabLayout != null && tabs != null) {
            // The tab strip is hidden when there is one tab or none; a feed with no filters gets a
            // single placeholder tab, so it shows no strip.
            tabLayout.setVisibility(tabs.size() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void loadWithNode(Node body) {
        super.loadWithNode(body);
        tabs = new ArrayList<>();
        // Expects the response to contain a Filters child holding a Filter child.
        filterData = new Filter((body.getChildWithName("Filters")).getChildWithName("Filter"));

        tabs = filterData.filterItems;
        if (tabs != null && tabs.size() == 0) {
            // An empty filter list is padded with one placeholder item built from an empty Node,
            // so the pager still has one page to show.
            tabs.add(new FilterItem(new Node()));
        }

        //start on the requested filter if one was passed in, otherwise on the feed's current filter
        if (tabs != null) {
            if (defaultFilterId != null && defaultFilterId.length() > 0) {
                // The loop does not stop at a match, so if several tabs share the id the last one
                // wins; with no match, startingPosition keeps whatever value it already had.
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).id.equals(defaultFilterId)) {
                        startingPosition = i;
                    }
                }
            } else {
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).id.equals(filterData.current)) {
                        startingPosition = i;
                    }
                }
            }
        }
    }

    @Override
    protected FragmentStatePagerAdapter getFragmentPagerAdapter() {
        return new LeagueScoreFragmentStatePagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected boolean createsTabsFromWebCall() {
        return true;
    }

    private class LeagueScoreFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public LeagueScoreFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Every page uses the same query key, filterData.queryParam, and its tab's id as the
            // value, so the fragment requests that filter's games.
            return LeagueScoreFragment.newInstance(filterData.queryParam,tabs.get(index).id);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position at or past the end of tabs gets an empty title instead of an
            // out-of-range exception.
            if (tabs.size() > position)
                return tabs.get(position).name;
            return "";
        }
    }
}
