/*
 * Loads a team's player roster and shows it as a flat, sortable list or grid of player cards.
 * getInstance packs the team id, card preset and sort-button flag into the arguments, and onCreate
 * reads them and creates the RosterRecyclerViewAdapter. onCreateView builds the optional sort tabs
 * and picks a list or grid layout. onDataAvailable flattens the loaded sections into one list of
 * header and player rows, hands it to the adapter and applies the name sort. Tab selections
 * re-sort through selectList, which also closes the previous tab-view analytics record and opens a
 * new one.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

import rx.Observable;

public class RedesignSortRosterFragment extends RxLoadingFragment<SortRosterData> implements TabLayout.OnTabSelectedListener {

    public final static String PLAYER_CARD_PRESET = "player card preset";
    public final static String EXTRA_TEAM_ID = "sort roster activity extra team id";
    public final static String EXTRA_SHOW_SORT_BUTTONS = "show sort buttons";

    private View rootView;
    private ViewGroup playerInfoHeader;

    private String analyticsKeyTabView;

    private String teamId;
    private boolean showSortButtons;
    private String playerCardPreset;
    private SortRosterData dataRoster;

    private RecyclerView.LayoutManager layoutManager;
    private RosterRecyclerViewAdapter adapter;

    ArrayList<FavoritePlayer> teamPlayers;

    public static RedesignSortRosterFragment getInstance(String teamID, String playerCardPreset, boolean showSortButtons){
        RedesignSortRosterFragment sortRosterFragment = new RedesignSortRosterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEAM_ID, teamID);
        args.putString(PLAYER_CARD_PRESET, playerCardPreset);
        args.putBoolean(EXTRA_SHOW_SORT_BUTTONS, showSortButtons);
        sortRosterFragment.setArguments(args);

        return sortRosterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null){
            teamId = getArguments().getString(EXTRA_TEAM_ID);
            // An absent preset becomes an empty string, so the "NFL_F1" check in onCreateView
            // compares a non-null value whenever arguments were supplied.
            playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET, "");
            showSortButtons = getArguments().getBoolean(EXTRA_SHOW_SORT_BUTTONS, false);
        }

        if( getContext() != null) {
            // The adapter is created here, before any view exists, and is given the card preset;
            // onCreateView later attaches it to the RecyclerView.
            adapter = new RosterRecyclerViewAdapter(getContext());
            adapter.setPlayerCardPreset(playerCardPreset);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.roster_activity, container, false);

        rootView = mainView.findViewById(R.id.root);
        playerInfoHeader = mainView.findViewById(R.id.roster_player_info_header);

        //setup our tab bar layout here
        TabLayout tabLayout = mainView.findViewById(R.id.sort_roster_activity_tab_layout);
        if(tabLayout != null){
            // The tabs are built even when hidden; they become visible only when showSortButtons
            // was requested.
            tabLayout.setVisibility(View.GONE);
            tabLayout.setOnTabSelectedListener(this);

            TabLayout.Tab nameTab = tabLayout.newTab();
            nameTab.setText(getResources().getString(R.string.name));
            TabLayout.Tab numberTab = tabLayout.newTab();
            numberTab.setText(getResources().getString(R.string.number));
            TabLayout.Tab posTab = tabLayout.newTab();
            posTab.setText(getResources().getString(R.string.position));

            // The tabs are added in name, number, position order, which onTabSelected relies on
            // when it maps a tab index to a SortSelection.
            tabLayout.addTab(nameTab);
            tabLayout.addTab(numberTab);
            tabLayout.addTab(posTab);

            if(showSortButtons) tabLayout.setVisibility(View.VISIBLE);
        }

        if (getContext() != null) {
            RecyclerView rosterFrame = mainView.findViewById(R.id.roster_frame);
            if (rosterFrame != null) {
                rosterFrame.setAdapter(adapter);

                // Phones get a single-column list; tablets get a grid of two columns in portrait
                // and three in landscape.
                if(!Config.isTABLET) {
                    layoutManager = new LinearLayoutManager(getContext());
                    rosterFrame.setLayoutManager(layoutManager);
                } else if (isPortraitOrientation()) {
                    layoutManager = new GridLayoutManager(getContext(), 2);

                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Section headers span the full width, while each player card takes
                            // one cell. With two players after a header, the header fills the
                            // first row and the two players share the second.
                            int viewType = adapter.getItemViewType(position);
                            if (viewType == R.layout.roster_section_header) {
                                return 2;
                            }
                            return 1;
                        }
                    });

                    rosterFrame.setLayoutManager(layoutManager);
                } else{
                    layoutManager = new GridLayoutManager(getContext(), 3);

                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The same rule applies to three columns: a header takes all 3 spans,
                            // so a section of 4 players fills one row of three and starts another
                            // row with one.
                            int viewType = adapter.getItemViewType(position);
                            if (viewType == R.layout.roster_section_header) {
                                return 3;
                            }
                            return 1;
                        }
                    });

                    rosterFrame.setLayoutManager(layoutManager);
                }

                // Tells RecyclerView that adapter changes do not alter its own size, so it can
                // skip remeasuring itself on updates.
                rosterFrame.setHasFixedSize(true);
            }
        }

        mainView.findViewById(R.id.roster_seg_buttons).setVisibility(View.GONE);

        // Only the "NFL_F1" card preset shows the column header above the player rows.
        if(playerCardPreset.equals("NFL_F1")){
            playerInfoHeader.setVisibility(View.VISIBLE);
        }

        return mainView;
    }

    @Override
    public boolean shouldAutoUpdate(){
        return false;
    }

    @Override
    protected void onDataAvailable(SortRosterData dataRoster) {
        this.dataRoster = dataRoster;

        ArrayList<StatisticsPlayer> players = new ArrayList<>();
        // orderCount numbers the sections from 0 and is passed to each header and stamped on each
        // player. For example, a section "Offense" with players A and B, followed by an untitled
        // section with C, gives [header Offense(0), A(0), B(0), C(1)]. An empty heading adds no
        // header row but still advances the count.
        int orderCount = 0;
        for (SortRosterSection rosSec : this.dataRoster.sections) {
            if(!TextUtils.isEmpty(rosSec.heading)){
                StatisticsPlayer p = new StatisticsPlayer(rosSec.heading, orderCount);
                players.add(p);
                p.setHeader(true);
            }
            for (StatisticsPlayer player : rosSec.players) {
                player.sectionOrder = orderCount;
                players.add(player);
                player.setHeader(false);
            }
            orderCount++;
        }

        adapter.updatePlayers(players);

        // Each data delivery applies the name sort through selectList.
        selectList(SortRosterActivity.SortSelection.NAME); //default to NAME for RedesignSortRosterFragment
    }

    private void selectList(SortRosterActivity.SortSelection sortSel) {
        // The analytics tab view is recorded before the adapter re-sorts and redraws the whole
        // list.
        registerTabChange(sortSel.name());

        adapter.updateSort(sortSel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every app, NRL included, has the same three tabs, so the tab position indexes values().
        selectList(SortRosterActivity.SortSelection.values()[tab.getPosition()]);

    }

    /**
     * Only a new selection re-sorts the list; leaving or reselecting a tab does nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getResources().getString(R.string.LOADING_PATH_SORT_ROSTER));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // Without a team id, an empty string is emitted rather than null.
        if(teamId == null){
            return Observable.just("");
        }
        return Observable.just(teamId);
    }

    private void registerTabChange(String tabTitle)
    {
        // The previous tab view is closed before a new one starts, so analyticsKeyTabView holds at
        // most one key. The first call has nothing to close.
        if (analyticsKeyTabView != null)
        {
            AnalyticsManager.endTabView(analyticsKeyTabView);
        }
        analyticsKeyTabView = AnalyticsManager.startTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tabTitle);
        AdobeManager.trackTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tabTitle);
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player_cards;
    }
}
