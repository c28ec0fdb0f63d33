/*
 * Shows league leaders as swipeable tabbed pages, one for each item of the first filter in the
 * loaded data. Each page is a LeadersFragment that loads its own list for that item. The activity
 * loads LeagueStatsData from the intent's path or a default path resource. Once data exists, the
 * current selections are sent as extra parameters. onDataAvailable builds the pager and tabs,
 * moves to the feed's current item and, on tablets, fills a side frame with a player fragment. Row
 * clicks come back through onItemClicked.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.player.AflPlayerFragment;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class LeadersActivity extends RxLoadingActivity<LeagueStatsData>
        implements LeadersFragment.OnItemClickedInterface {

    /**
     * Intent extra keys read in onCreate; when either is empty, a fallback is used.
     */
    public static final String EXTRA_TITLE = "Leaders page title";
    public static final String EXTRA_PATH = "Leaders page loading path";

    ViewPager mViewPager;
    LeadersFragmentPagerAdapter adapter;

    LeagueStatsData data;
    String title;
    String path;
    View playerFrame;

    /**
     * A non-empty deep link takes priority over the player id. With only an id, AFL builds switch
     * the player fragment already in the side frame, and do nothing if the frame has no fragment;
     * other builds open TabletPlayerActivity for that id.
     */
    @Override
    public void onItemClicked(String deepLink, String playerId) {
        if (!TextUtils.isEmpty(deepLink)) {
            YCUrl ycUrl = new YCUrl(deepLink);
            YCUrlResolver.get().resolveUrl(ycUrl, this);
        } else if (!TextUtils.isEmpty(playerId)) {
            if (Config.isAFLApp()) {
                AflPlayerFragment frag = (AflPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.leaders_player_frame);
                if (frag != null && !TextUtils.isEmpty(playerId)) {
                    frag.changePlayer(playerId);
                }
            } else {

                Intent intent = new Intent(LeadersActivity.this, TabletPlayerActivity.class);
                intent.putExtra("Player activity extra player id", playerId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so both fields are set before the base class's onCreate
        // runs.
        this.title = getIntent().getStringExtra(EXTRA_TITLE);
        this.path = getIntent().getStringExtra(EXTRA_PATH);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaders_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDataAvailable(LeagueStatsData data) {
        // The pager adapter reads data.filters through this field, so it must be assigned before
        // the adapter is created.
        this.data = data;

        // The intent title wins; otherwise the feed title is used, which LeagueStatsData fills
        // from a string resource when it is empty.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(data.title);
        }

        adapter = new LeadersFragmentPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);

        SlidingTabLayout slidingTabLayout = findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.leaders_tab_view, R.id.leaders_tab_text);
        slidingTabLayout.setViewPager(mViewPager);

        // Index of the first filter's Current item among its items, or -1 when there are no
        // filters; positionOfItem gives 0 for an unknown id. Example: items [a, b, c] with current
        // "b" give 1. Only positive values move the pager, since page 0 is already shown.
        int selectionPosition = data != null && data.filters != null && data.filters.size() > 0 ? data.filters.get(0).positionOfItem(this.data.filters.get(0).currentSelectionId) : -1;

        if (selectionPosition > 0) {
            mViewPager.setCurrentItem(selectionPosition);
        }

        // Tablets start the side frame with an empty player id.
        if (Config.isTABLET) {
            setUpPlayerFrame("");
        }

        postHideSpinner();
    }

    /**
     * Reuses the player fragment already in the frame, if there is one, and otherwise creates one
     * for the given id. The frame's content is then replaced with it.
     */
    private void setUpPlayerFrame(String mCurrentPlayerId) {

        playerFrame = findViewById(R.id.leaders_player_frame);
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.leaders_player_frame);
        if (frag == null) {
            frag = AflPlayerFragment.newInstance(mCurrentPlayerId);
        }
        fm.beginTransaction().replace(R.id.leaders_player_frame, frag).commit();

    }

    /**
     * Pages follow the order of the first filter's items, and the tab titles use the same indices.
     */
    public class LeadersFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public LeadersFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page i gets item i's id as the value of the first filter's query parameter, so each
         * fragment requests the feed narrowed to one item.
         */
        @Override
        public Fragment getItem(int position) {
            FilterData.FilterItem filterItem = data.filters.get(0).filterItems.get(position);
            String queryParam = data.filters.get(0).queryParam;
            String filterItemId = filterItem.id;
            // The page loads this screen's feed: its path (or the leaders' default) and the link's id.
            String pagePath = (TextUtils.isEmpty(path) ? getString(R.string.LOADING_PATH_LEAGUE_LEADERS) : path) + (id != null ? id : "");
            return LeadersFragment.createFragment(queryParam, filterItemId, pagePath);
        }

        @Override
        public int getCount() {
            // No filters, or an empty filter list, gives no pages and no tabs.
            if (data.filters == null || data.filters.size() == 0) {
                return 0;
            }
            return data.filters.get(0).filterItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.filters.get(0).filterItems.get(position).name;
        }
    }


    @Override
    protected Class<LeagueStatsData> getClazz() {
        return LeagueStatsData.class;
    }

    /**
     * Runs the callable when subscribed, not when the observable is built. It returns the intent
     * path if one was given, else the default leaders path resource.
     */
    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (!TextUtils.isEmpty(path)) {
                    DLog.v("LeadersActivity", "Path is: " + path);
                    return path;
                } else {
                    DLog.v("LeadersActivity", "Path is: " + getString(R.string.LOADING_PATH_LEAGUE_LEADERS));
                    return getString(R.string.LOADING_PATH_LEAGUE_LEADERS);
                }
            }
        });
    }

    /**
     * Sends no extra parameters before the first data arrives. After that it sends the live
     * selections map, which setFilterSelection changes.
     */
    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                if (data != null) {
                    return data.getSelections();
                } else {
                    return new HashMap<String, String>();
                }
            }
        });
    }

    /**
     * Phones are locked to portrait; tablets are not.
     */
    @Override
    public boolean getLockToPortrait() {
        return !Config.isTABLET;
    }
}
