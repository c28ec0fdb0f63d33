/*
 * Shows one team's roster and lets the user re-sort it by number, name or position through tabs,
 * with hidden segmented buttons kept in step. The LoadingActivity base drives the flow:
 * loadWithNode parses the response into dataRoster, populateViews builds the tabs and list, and
 * populate flattens the sections into a single list for RosterRecyclerViewAdapter. selectedList
 * holds the current sort and is re-applied on every populate, so a refresh keeps the user's
 * choice. In the NBA D-League app, a second DataLoader fetches every league player into
 * teamPlayers, grouped under last-name initials, and that list is passed to the player screen when
 * a row is tapped.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortRosterActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Intent extra key for the team id, read once in onCreate and used for the loading id and
     * D-League analytics.
     */
    public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";

    private SortRosterData dataRoster;
    private RecyclerView.LayoutManager layoutManager;
    private RosterRecyclerViewAdapter adapter;
    private View rootView;
    private View buttonName;
    private View buttonNumber;
    private View buttonPosition;

    /**
     * Current sort, NUMBER until a tab or button changes it; populate re-applies it so reloaded
     * data comes back in the same order.
     */
    private SortSelection selectedList = SortSelection.NUMBER;

    private String teamId;

    private DataLoader loader;
    private DataLoader.LoadFunctionWrapper wrapper;
    /**
     * Filled only in the D-League app by parseNode, then handed to PlayerActivity in onClick.
     */
    ArrayList<FavoritePlayer> teamPlayers;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if(!Config.isNRLApp())
        {
            // fromString upper-cases the tab label, so "Number" maps to NUMBER; a label matching
            // none of the three names yields NAME.
            selectList(SortSelection.fromString((String)tab.getText()));
        }
        else
        {
            // The first tab is name and the second is position. Reordering the tabs changes which
            // sort each tab picks.
            selectList(tab.getPosition() == 0 ? SortSelection.NAME : SortSelection.POSITION);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private String tabViewKey = null;

    public SortRosterActivity() {

    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player_cards;
    }

    @Override
    public String getAnalyticsMinorString() {
        if (Config.isNBADLeagueApp()) {
            // In the D-League app, the team id is the analytics minor string.
            return teamId;
        } else {
            return super.getAnalyticsMinorString();
        }
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_SORT_ROSTER;
    }

    @Override
    protected String getLoadingId() {
        // Big East sends the id as a query string, for example teamId "12" gives "?teamId=12";
        // other apps send "12" as is, or "" when no id was passed.
        if (Config.isBigEastApp())
            return "?teamId=" + teamId;

        return teamId != null ? teamId : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // teamId and adapter are set before the base onCreate runs, so they are ready for the
        // loading and view callbacks that read them.
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        adapter = new RosterRecyclerViewAdapter(this);
        super.onCreate(savedInstanceState);

        /**
         * For the NBAD league app, we need to load all current players. Do that here.
         */
        if(Config.isNBADLeagueApp()){

            final RecyclerView rosterRecyclerView = ((RecyclerView) findViewById(R.id.roster_frame));
            // The roster stays hidden until the league player list has loaded; populateCallback
            // makes it visible again.
            rosterRecyclerView.setVisibility(View.INVISIBLE);
            loader = new DataLoader(0, this) {
                @Override
                protected int getLoadingPath() {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            };

            wrapper = new DataLoader.LoadFunctionWrapper() {
                @Override
                public void loadCallback(Node node) {
                    // Keeps the parsed, letter-grouped league list for the player screen opened in
                    // onClick.
                    teamPlayers = parseNode(node);
                }

                @Override
                public void populateCallback() {
                    rosterRecyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadJSONCallback(String response) {
                }
            };

            loader.dispatchLoad(wrapper, false);

        }
    }


    @Override
    protected void populateTitlebar() {
        // A title that is already set is kept; otherwise NRL gets its own string.
        if (TextUtils.isEmpty(mTitle))
            if (!Config.isNRLApp()) {
                mTitle = getResources().getString(R.string.sort_roster);
            } else {
                mTitle = getResources().getString(R.string.sort_roster_nrl);
            }

        super.populateTitlebar();
    }

    @Override
    protected void populateViews() {

        setContentView(R.layout.roster_activity);
        rootView = findViewById(R.id.root);

        // Hidden until populate has bound data to the adapter.
        if (rootView != null)
            rootView.setVisibility(View.INVISIBLE);

        TabLayout tabisLayout = (TabLayout) findViewById(R.id.sort_roster_activity_tab_layout);

        TabLayout.Tab numberTab = null;
        TabLayout.Tab nameTab = null;
        TabLayout.Tab positionTab = null;


        if (tabisLayout != null) {
            tabisLayout.setVisibility(View.VISIBLE);
            tabisLayout.setOnTabSelectedListener(this);
        }

        if (!Config.isNRLApp()) {
            // The number tab exists only outside NRL, which leaves NRL with name at index 0 and
            // position at index 1, the mapping onTabSelected relies on.
            numberTab = tabisLayout.newTab();
            numberTab.setText(getResources().getString(R.string.number));
        }

        nameTab = tabisLayout.newTab();
        nameTab.setText(getResources().getString(R.string.name));

        positionTab = tabisLayout.newTab();
        positionTab.setText(getResources().getString(R.string.position));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.roster_frame);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // Phones get a single-column list; tablets get a grid with two columns in portrait and
            // three in landscape.
            if (!Config.isTABLET) {
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                if (isPortraitOrientation()) {
                    layoutManager = new GridLayoutManager(this, 2);
                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // A section header fills both columns, so each section starts on a
                            // fresh row.
                            if (adapter.getItemViewType(position) == R.layout.roster_section_header)
                                return 2;
                            else
                                return 1;
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    layoutManager = new GridLayoutManager(this, 3);
                    ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // headers take up all three spans, regular rows one
                            if (adapter.getItemViewType(position) == R.layout.roster_section_header)
                                return 3;
                            else
                                return 1;
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                }
            }
            recyclerView.setHasFixedSize(true);
        }

        View segButtons = findViewById(R.id.roster_seg_buttons);
        // The segmented buttons are hidden but still wired up, and setButtons keeps their selected
        // state matched to the tabs.
        if (segButtons != null)
            segButtons.setVisibility(View.GONE);

        if (segButtons != null)
            buttonName = segButtons.findViewById(R.id.button_segmented_center);
        buttonName.setOnClickListener(this);

        if (segButtons != null)
            buttonNumber = segButtons.findViewById(R.id.button_segmented_left);
        buttonNumber.setOnClickListener(this);

        if (segButtons != null)
            buttonPosition = segButtons.findViewById(R.id.button_segmented_right);
        buttonPosition.setOnClickListener(this);


        /*
        * This will depend on whether it's the NRL or not
         */
        if (!Config.isNRLApp()) {
            // Tabs are added last because the first tab added to an empty TabLayout becomes
            // selected, which fires onTabSelected, selectList and setButtons; those calls need the
            // adapter and all three buttons to be set already.
            tabisLayout.addTab(numberTab);
        }
        tabisLayout.addTab(nameTab);
        tabisLayout.addTab(positionTab);
    }


    @Override
    protected void loadWithNode(Node node) {
        // Parsed sections are stored here and read by populate.
        dataRoster = new SortRosterData(node);
    }


    @Override
    protected void populate() {
        // Builds a flat list in which each section with a heading contributes a header
        // pseudo-player followed by its players, all tagged with the section index. For example,
        // sections "Guards" with two players and an unnamed one with one player give [Guards
        // header, p, p, p], with the first three in order 0 and the last in order 1.
        ArrayList<StatisticsPlayer> sortedPlayers = new ArrayList<>();
        // the sections have been parsed from the XML and stored in the data object, iterate through to place them in the view...
        int order = 0;
        for (SortRosterSection section : dataRoster.sections) {
            if (!TextUtils.isEmpty(section.heading)) {
                StatisticsPlayer secHeader = new StatisticsPlayer(section.heading, order);
                sortedPlayers.add(secHeader);
                secHeader.setHeader(true);
            }

            for (StatisticsPlayer player : section.players) {
                player.sectionOrder = order;
                sortedPlayers.add(player);
                player.setHeader(false);
            }
            // The index grows for every section, including ones without a heading, so sectionOrder
            // matches the section's position in dataRoster.sections.
            order++;
        }
        adapter.updatePlayers(sortedPlayers);

        // Applies the stored sort to the new data before the view is shown.
        selectList(selectedList);
        adapter.notifyDataSetChanged();
        rootView.setVisibility(View.VISIBLE);
    }

    private void selectList(SortSelection which) {
        // Reports the enum name, for example "POSITION", as the tab change.
        registerTabChange(which.name());
        selectedList = which;
        // The adapter reorders its own list for the chosen sort; notifyDataSetChanged then redraws
        // it.
        adapter.updateSort(selectedList);
        adapter.notifyDataSetChanged();
        setButtons(selectedList);
    }

    private void setButtons(SortSelection list) {
        buttonName.setSelected(list == SortSelection.NAME);
        buttonNumber.setSelected(list == SortSelection.NUMBER);
        buttonPosition.setSelected(list == SortSelection.POSITION);
    }

    @Override
    public void onClick(View v) {

        // Clicking the already-selected button does nothing to the sort.
        if (v.equals(buttonName)) {
            if (selectedList != SortSelection.NAME) {
                setButtons(SortSelection.NAME);
                selectList(SortSelection.NAME);
            }
        } else if (v.equals(buttonNumber)) {
            if (selectedList != SortSelection.NUMBER) {
                setButtons(SortSelection.NUMBER);
                selectList(SortSelection.NUMBER);
            }
        } else if (v.equals(buttonPosition)) {
            if (selectedList != SortSelection.POSITION) {
                setButtons(SortSelection.POSITION);
                selectList(SortSelection.POSITION);
            }
        } else if (v.getTag() != null && v.getTag() instanceof StatisticsPlayer) {
            if(!Config.isBigEastApp()) {
                StatisticsPlayer player = (StatisticsPlayer) v.getTag();
                if (!TextUtils.isEmpty(player.id)) {
                    Intent i = PlayerActivity.getIntent(this, player.id);
                    // The row's thumbnail is the shared element, under the transition name
                    // "playerImage", for the animation into the player screen.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SortRosterActivity.this, v.findViewById(R.id.roster_player_thumb), "playerImage");
                    if (Config.isNBADLeagueApp()) {
                        i.putExtra("Player activity extra player list", teamPlayers);
                    }
                    i.putExtra(TabletPlayerActivity.IMAGE_URL, player.imageUrl);
                    this.startActivity(i, options.toBundle());
                }
            }
        }
        // The base class handles every click after this, including ones matched above.
        super.onClick(v);
    }

    /**
     * Reads each Player child into a FavoritePlayer, sorts the list by sortField, then puts a
     * letter header with id "-1" in front of each run that shares a last-name initial. For
     * example, sorted Adams, Allen, Brown gives [A, Adams, Allen, B, Brown]. Each last name must
     * be non-empty, since its first character is taken.
     */
    private ArrayList<FavoritePlayer> parseNode(Node node) {
        ArrayList<FavoritePlayer> playerList = new ArrayList<>();

        //iterate through all the players in the node.
        for (Node n : node.getChildrenWithName("Player")) {
            String id = n.getAttributeWithName("Id");
            String externalId = n.getAttributeWithName("ExternalId");
            String firstName = n.getAttributeWithName("FirstName");
            String lastName = n.getAttributeWithName("LastName");
            String nameRank = n.getAttributeWithName("NameRank");
            FavoritePlayer player = new FavoritePlayer(id, externalId, firstName, lastName, nameRank);
            playerList.add(player);
        }

        // All players have been added, sort them
        Collections.sort(playerList, new Comparator<FavoritePlayer>() {

            @Override
            public int compare(FavoritePlayer lhs, FavoritePlayer rhs) {
                // The same reference compares equal, and a null entry sorts before any non-null
                // one.
                if (lhs == rhs) return 0;
                if (lhs == null) return -1;
                if (rhs == null) return 1;

                return lhs.sortField.compareTo(rhs.sortField);
            }
        });

        ArrayList<FavoritePlayer> resultList = new ArrayList<>();
        for (int i = 0; i < playerList.size(); i++) {
            if (i == 0) {
                FavoritePlayer player = new FavoritePlayer("-1", null, null, playerList.get(0).lastName.substring(0, 1),
                        null);
                resultList.add(player);
            } else if (!playerList.get(i).lastName.substring(0, 1).equals(playerList.get(i-1).lastName.substring(0, 1))) {
                FavoritePlayer player = new FavoritePlayer("-1", null, null, playerList.get(i).lastName.substring(0, 1),
                        null);
                resultList.add(player);
            }
            resultList.add(playerList.get(i));
        }
        return resultList;
    }

    public enum SortSelection {

        NAME, NUMBER, POSITION;

        public static SortSelection fromString(String string) {

            // The match ignores case, and any string other than the three names falls back to
            // NAME.
            switch (string.toUpperCase()) {

                case "NUMBER":
                    return NUMBER;
                case "POSITION":
                    return POSITION;
                case "NAME":
                    return NAME;
            }

            return NAME;
        }
    }

    @Override
    protected boolean usesRefreshButton() {
        // Every entry to this screen loads fresh data, and the refresh button is shown.
        return true;
    }

    @Override
    protected boolean loadRequired() {
        return true;
    }

}
