/*
 * Shows team standings with year and season drop-down filters, and mixes inline ads into the list
 * of groups. The base loading fragment builds each request from a path read from a string resource
 * and from the selected year and season ids. Each result arrives in onDataAvailable, which
 * rebuilds the filters, picks one category of groups and hands the groups to the adapter. Picking
 * a dropdown item stores it as the selection and calls loadData, so the next request carries it.
 * Ads arrive through setAdData from a parent fragment or the activity, and are merged into the
 * group list once both ads and groups exist.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.home.fragment.InlineAdConsumer;
import com.belravel.nba.mobile.home.fragment.InlineAdsProvider;
import com.belravel.nba.mobile.standings.StandingsFilterStatsGroupsAdapter;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.leaders.FilterData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Acts as an InlineAdConsumer so a parent fragment or activity that provides ads can push them in,
 * whether they arrive before or after the standings data.
 */
public class StandingsFilterFragment extends RxLoadingFragment<StandingsData> implements InlineAdConsumer {

    public enum StandingsTableType {
        TAB,
        FILTER
    }

    private RecyclerView recyclerView;
    private StandingsFilterStatsGroupsAdapter statsGroupsAdapter;
    /**
     * Starts as the groups of one category from the latest data; after populateInlineAds it holds
     * the mixed list of ads and groups.
     */
    private ArrayList<StatsGroups> statsGroups;
    private HashMap<StatsGroups, String> groupNameMap;

    //filters
    private ViewGroup yearFilterContainer;
    private ViewGroup yearFiltersDropDownContainer;
    private ViewGroup seasonFiltersDropDownContainer;

    /**
     * Copies of the items of the latest data's filters, used to rebuild the dropdown rows each
     * time a dropdown opens.
     */
    List<FilterData.FilterItem> yearFilters = new ArrayList<>();
    List<FilterData.FilterItem> seasonFilters = new ArrayList<>();

    /**
     * Kept across reloads, so the ids chosen here are sent with every later request until the user
     * picks another item.
     */
    private FilterData.FilterItem selectedSeason;
    private FilterData.FilterItem selectedYear;

    private TextView selectedYearFilter;
    private ViewGroup selectedYearFilterContainer;
    /**
     * Tracks whether the year dropdown is open, because the click handlers toggle on this flag
     * rather than on the view's visibility.
     */
    private boolean isYearFilterDropdownVisible;

    private TextView selectedSeasonFilter;
    private ViewGroup selectedSeasonFilterContainer;
    private boolean isSeasonFilterDropdownVisible;

    private AdsData.InlineAds inlineAds;
    /**
     * Set to true once ads have been merged into statsGroups, and reset by each new data load.
     */
    private boolean populatedAds;

    /**
     * Obtained in onAttach; the dropdown row builders return null while it is unset.
     */
    private LayoutInflater inflater;

    public static StandingsFilterFragment newInstance() {
        return new StandingsFilterFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standings_filter, container, false);

        ((YinzMenuActivity)getActivity()).showSpinner();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        statsGroupsAdapter = new StandingsFilterStatsGroupsAdapter();
        recyclerView.setAdapter(statsGroupsAdapter);

        //filters
        yearFilterContainer = view.findViewById(R.id.year_filter);
        yearFiltersDropDownContainer = view.findViewById(R.id.yearFilterDropdownContainer);
        selectedYearFilter = view.findViewById(R.id.selected_year_filter);
        selectedYearFilterContainer = view.findViewById(R.id.selected_year_filter_container);

        seasonFiltersDropDownContainer = view.findViewById(R.id.seasonFilterDropdownContainer);
        selectedSeasonFilter = view.findViewById(R.id.selected_season_filter);
        selectedSeasonFilterContainer = view.findViewById(R.id.selected_season_filter_container);

        // Tapping the year label toggles its own dropdown and always closes the season dropdown,
        // so at most one dropdown is open.
        selectedYearFilterContainer.setOnClickListener(view1 -> {
            if (isYearFilterDropdownVisible) {
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            } else {
                isYearFilterDropdownVisible = true;
                showYearFiltersDropdown();
            }

            if (isSeasonFilterDropdownVisible) {
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            }
        });

        selectedSeasonFilterContainer.setOnClickListener(view1 -> {
            if (isSeasonFilterDropdownVisible) {
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            } else {
                isSeasonFilterDropdownVisible = true;
                showSeasonFiltersDropdown();
            }

            if (isYearFilterDropdownVisible) {
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            }
        });
        return view;
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        ((YinzMenuActivity)getActivity()).hideSpinner();
        // A new result brings a fresh group list without ads, so ads must be merged in again.
        populatedAds = false;

        // The year filter row is shown only when the data carries at least one year item.
        // setUpYearFilters sets selectedYear to the item whose id matches currentSelectionId; if
        // no item matches, selectedYear keeps its earlier value, which the label then shows.
        if (data.yearFilter != null && data.yearFilter.filterItems!=null && !data.yearFilter.filterItems.isEmpty()) {
            yearFilterContainer.setVisibility(View.VISIBLE);
            setUpYearFilters(data.yearFilter);
            selectedYearFilter.setText(selectedYear.name);
        } else {
            yearFilterContainer.setVisibility(View.GONE);
        }

        if (data.seasonFilter != null && data.seasonFilter.filterItems!=null && !data.seasonFilter.filterItems.isEmpty()) {
            // Only the season label container is hidden or shown here.
            selectedSeasonFilterContainer.setVisibility(View.VISIBLE);
            setUpSeasonFilters(data.seasonFilter);
            selectedSeasonFilter.setText(selectedSeason.name);
        } else {
            selectedSeasonFilterContainer.setVisibility(View.GONE);
        }

        statsGroups = new ArrayList<>();
        groupNameMap = new HashMap<>();
        // Only the first non-empty category is shown, along with its matching name map. The NBA
        // app tries conferences first; other builds try divisions first. Both then fall back to
        // leagues and then playoffs, and if all four are empty the list stays empty.
        if (Config.isNBAApp()){
            if (data.conferences!= null && !data.conferences.isEmpty()) {
                statsGroups.addAll(data.conferences);
                groupNameMap.putAll(data.confGroupNameMap);
            } else if (data.divisions!= null && !data.divisions.isEmpty()) {
                statsGroups.addAll(data.divisions);
                groupNameMap.putAll(data.divGroupNameMap);
            } else if (data.leagues!= null  && !data.leagues.isEmpty()){
                statsGroups.addAll(data.leagues);
                groupNameMap.putAll(data.leagueGroupNameMap);
            } else if (data.playoffs!= null && !data.playoffs.isEmpty()){
                statsGroups.addAll(data.playoffs);
                groupNameMap.putAll(data.playoffGroupNameMap);
            }
        } else {
            if (data.divisions!= null && !data.divisions.isEmpty()) {
                statsGroups.addAll(data.divisions);
                groupNameMap.putAll(data.divGroupNameMap);
            } else if (data.conferences!= null && !data.conferences.isEmpty()) {
                statsGroups.addAll(data.conferences);
                groupNameMap.putAll(data.confGroupNameMap);
            } else if (data.leagues!= null  && !data.leagues.isEmpty()){
                statsGroups.addAll(data.leagues);
                groupNameMap.putAll(data.leagueGroupNameMap);
            } else if (data.playoffs!= null && !data.playoffs.isEmpty()){
                statsGroups.addAll(data.playoffs);
                groupNameMap.putAll(data.playoffGroupNameMap);
            }
        }

        // If ads arrived before this data, the merge happens now and populateInlineAds updates the
        // adapter. Otherwise the plain list is shown, and setAdData merges the ads when they
        // arrive.
        if (inlineAds != null) {
            populateInlineAds();
        } else {
            statsGroupsAdapter.setStatsGroupsList(statsGroups, groupNameMap);
        }
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable delays reading the resource until the observable is subscribed.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String path = getResources().getString(R.string.LOADING_PATH_STANDINGS);
                return path;
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // On the first load both selections are null, so the map is empty. After a dropdown pick,
        // the reload sends the chosen ids under the keys year and season.
        return Observable.fromCallable(() -> {
            Map<String, String> parameters = new HashMap<>();
            if (selectedYear != null) {
                parameters.put("year", selectedYear.id);
            }
            if (selectedSeason != null) {
                parameters.put("season", selectedSeason.id);
            }
            return parameters;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers with both the parent fragment and the activity when each of them provides ads,
        // so either one may call setAdData.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).registerInlineAdsConsumer((InlineAdConsumer) this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).registerInlineAdsConsumer((InlineAdConsumer) this);
        }

        if (getActivity() != null) {
            inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Mirrors the registrations made in onAttach.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).unregisterInlineAdsConsumer((InlineAdConsumer) this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).unregisterInlineAdsConsumer((InlineAdConsumer) this);
        }
    }

    @Override
    public void setAdData(AdsData.InlineAds inlineAds) {
        this.inlineAds = inlineAds;
        // Ads that arrive before any data are only stored, and onDataAvailable merges them later.
        // The populatedAds check stops a second merge over a list that already holds ads.
        if (statsGroups != null && !populatedAds) {
            populateInlineAds();
        }
    }

    private void populateInlineAds() {
        ArrayList<StatsGroups> newList = new ArrayList<>();
        int currentAdIndex = 0;
        // Each ad row is inserted before the group at the matching index. The ad at starting_index
        // uses currentAdIndex without advancing it, and later ads advance it. With starting_index
        // 1, frequency 3 and seven groups, the loop adds group0, ads[0], group1, group2, ads[0],
        // group3, group4, group5, ads[1], group6. With frequency 0 only the ad at starting_index
        // is added. The modulo wraps around the ads array when there are fewer ads than insertion
        // points.
        for( int i = 0; i < statsGroups.size(); i++ ) {
            if (i == inlineAds.starting_index) {
                newList.add(new StatsGroups(inlineAds.ads[currentAdIndex % inlineAds.ads.length]));
            } else if (i > inlineAds.starting_index && inlineAds.frequency != 0 && i % inlineAds.frequency == 0) {
                newList.add(new StatsGroups(inlineAds.ads[currentAdIndex % inlineAds.ads.length]));
                currentAdIndex++;
            }
            newList.add(statsGroups.get(i));
        }
        // statsGroups is replaced in place with the mixed list. A later call would therefore count
        // indices over rows that already include ads, so populatedAds blocks it until new data.
        statsGroups.clear();
        statsGroups.addAll(newList);
        populatedAds = true;

        if (getActivity() != null) {
            // The adapter update is posted to the UI thread so the list changes there whichever
            // thread delivered the ads. If the fragment has no activity, statsGroups is still
            // changed but the adapter is not refreshed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statsGroupsAdapter.setStatsGroupsList(statsGroups, groupNameMap);
                }
            });
        }

    }

    private void setUpYearFilters(FilterData.Filter yearFilter) {
        yearFilters.clear();
        for (int i = 0; i < yearFilter.filterItems.size(); i++) {
            FilterData.FilterItem item = yearFilter.filterItems.get(i);
            // If several items share the current id, the last one wins.
            if (item.id.equals(yearFilter.currentSelectionId)){
                selectedYear = item;
            }
            yearFilters.add(item);
        }
    }

    private void setUpSeasonFilters(FilterData.Filter seasonFilter) {
        seasonFilters.clear();
        for (int i = 0; i < seasonFilter.filterItems.size(); i++) {
            FilterData.FilterItem item = seasonFilter.filterItems.get(i);
            if (item.id.equals(seasonFilter.currentSelectionId)){
                selectedSeason = item;
            }
            seasonFilters.add(item);
        }
    }


    private void showYearFiltersDropdown() {
        // Rows are rebuilt on each opening from the latest filter items, leaving out the currently
        // selected one. This requires selectedYear to be set by an earlier data load.
        yearFiltersDropDownContainer.removeAllViews();
        for (FilterData.FilterItem filterItem : yearFilters) {
            if (!filterItem.id.equals(selectedYear.id)) {
                View dropDownFilterItem = getYearFilterView(yearFiltersDropDownContainer, filterItem);

                if (dropDownFilterItem != null) {
                    yearFiltersDropDownContainer.addView(dropDownFilterItem);
                }
            }
        }
        yearFiltersDropDownContainer.setVisibility(View.VISIBLE);
    }

    private void showSeasonFiltersDropdown() {
        seasonFiltersDropDownContainer.removeAllViews();
        for (FilterData.FilterItem filterItem : seasonFilters) {
            if (!filterItem.id.equals(selectedSeason.id)) {
                View dropDownFilterItem = getSeasonFilterView(seasonFiltersDropDownContainer, filterItem);
                if (dropDownFilterItem != null) {
                    seasonFiltersDropDownContainer.addView(dropDownFilterItem);
                }
            }
        }
        seasonFiltersDropDownContainer.setVisibility(View.VISIBLE);
    }

    private void hideYearFiltersDropdown(){
        yearFiltersDropDownContainer.setVisibility(View.GONE);
    }

    private void hideSeasonFiltersDropdown(){
        seasonFiltersDropDownContainer.setVisibility(View.GONE);
    }

    private View getYearFilterView(ViewGroup parent, FilterData.FilterItem filterItem) {
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, parent, false);
            TextView text = view.findViewById(R.id.roster_carousel_filter_category_name);
            text.setText(filterItem.name);

            // Selecting a row updates the label at once, then reloads with the new year through
            // the parameters map and closes the dropdown.
            view.setOnClickListener(view1 -> {
                selectedYear = filterItem;
                selectedYearFilter.setText(filterItem.name);
                loadData();
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            });
            return view;
        }
        return null;
    }

    private View getSeasonFilterView(ViewGroup parent, FilterData.FilterItem filterItem) {
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, parent, false);
            TextView text = view.findViewById(R.id.roster_carousel_filter_category_name);
            text.setText(filterItem.name);

            // Works like the year row: it stores the season, updates the label, reloads with the
            // new id and closes the dropdown.
            view.setOnClickListener(view1 -> {
                selectedSeason = filterItem;
                selectedSeasonFilter.setText(filterItem.name);
                loadData();
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            });
            return view;
        }
        return null;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Returning false turns off automatic updates, so new data is requested only when loadData
        // is called, as happens after a dropdown pick.
        return false;
    }

    public enum Type {
        DIVISION,
        CONFERENCE,
        PLAYOFFS,
        LEAGUE,
        COMPETITIONS,
    }
}
