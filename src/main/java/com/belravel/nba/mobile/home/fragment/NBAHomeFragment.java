/*
 * Loads the home feed and turns its headlines into pages. loadWithNode only parses the node into
 * homeData. populate then hands the data to the activity, copies the headlines, registers
 * box-score headlines with the game stats cache and gives the pager a fresh adapter with one
 * centred text page per headline. The pager is created in onCreateView, so populate waits until
 * both the view and the data exist. focus reports the selected headline's id to the activity, both
 * after populate picks the starting page and on every page turn.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The NBA home screen's content. It loads the home feed (LOADING_PATH_HOME) and hands it to
 * NBAHomeActivity; its headline items show one page each. The box-score headlines' game stats
 * come through Config.gameStatsCache into gameDataMap (and on to the activity). Turning to a page
 * tells the HeadlineGameChangedListener (the activity) which game is in focus.
 */
public class NBAHomeFragment extends LoadingSupportFragment implements GameStatsCache.GameStatsListener {

    /**
     * Implemented by the host activity; the id it receives is the selected headline's id and may
     * be null for a headline that has none.
     */
    public interface HeadlineGameChangedListener {
        void onHeadlineGameFocusedChanged(String gameId);
    }

    /** Config: the schedule and the events show as one list. */
    public static boolean MERGED_EVENT_LIST;
    /** Config: no inline ads among the games. */
    public static boolean GAMES_INLINE_ADS_DISABLED;

    /** The loaded game stats of the headline games, by game id. */
    public final HashMap<String, GameStatsCardData> gameDataMap = new HashMap<>();

    /**
     * Null until the first load, and populate returns early while it is null.
     */
    private HomeData homeData;
    /**
     * Both the adapter and focus index into this list, so populate refills it in place instead of
     * replacing it.
     */
    private final ArrayList<HeadlineItem> headlines = new ArrayList<>();
    private ViewPager pager;

    public static NBAHomeFragment newInstance() {
        return new NBAHomeFragment();
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HOME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager is built in code rather than inflated, so it gets a generated view id here.
        pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                focus(position);
            }
        });
        return pager;
    }

    @Override
    protected void loadWithNode(int id, Node node) {
        // Only parses here; nothing is drawn until populate runs.
        homeData = new HomeData(node);
    }

    @Override
    protected void populate(int id) {
        // Either the view or the data may not exist yet; populate does nothing until both are
        // there.
        if (homeData == null || pager == null) return;
        if (getActivity() instanceof NBAHomeActivity) ((NBAHomeActivity) getActivity()).setHomeData(homeData);
        headlines.clear();
        // The starting page is the last headline whose id equals currentGameId, or page 0 if none
        // match. For ids [a, b, c] and currentGameId "b", current ends as 1.
        headlines.addAll(homeData.headlineItems);
        int current = 0;
        for (int i = 0; i < headlines.size(); i++) {
            HeadlineItem item = headlines.get(i);
            // Registration is skipped when no cache is configured; every populate registers the
            // box-score headlines again.
            if (item.type == HeadlineItemType.BOXSCORE && Config.gameStatsCache != null)
                Config.gameStatsCache.registerForGameStatsCallback(item.id, this);
            if (item.id != null && item.id.equals(homeData.currentGameId)) current = i;
        }
        // A new adapter each time, so the pager picks up the new headline count.
        pager.setAdapter(new HeadlineAdapter());
        pager.setCurrentItem(current, false);
        // Called directly because setCurrentItem does not call onPageSelected when the pager is
        // already on that page, as it is for page 0 after a new adapter.
        focus(current);
    }

    private void focus(int position) {
        // The bounds check covers an empty headline list, since populate calls focus(0) even when
        // there are no headlines.
        if (position < headlines.size() && getActivity() instanceof HeadlineGameChangedListener)
            ((HeadlineGameChangedListener) getActivity()).onHeadlineGameFocusedChanged(headlines.get(position).id);
    }

    @Override
    public void onGameStatsLoaded(String id, GameStatsCardData data) {
        // Newer data for the same game id replaces the older entry.
        gameDataMap.put(id, data);
        if (getActivity() instanceof GameStatsCache.GameStatsListener)
            ((GameStatsCache.GameStatsListener) getActivity()).onGameStatsLoaded(id, data);
    }

    /** Loads the home feed again. */
    public void manuallyRefresh() {
        refresh();
    }

    private class HeadlineAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return headlines.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setText(headlines.get(position).title);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
