/*
 * Shows one game's stats as a row of tabs whose kinds and order come from the server-loaded game
 * data. onCreate reads the game id, the tab type to open and a drive position from the intent.
 * loadWithNode parses the fetched node into data, which populate needs, since it reads the
 * "GT_BOX" resource's buttons to build mTabs and pick startingPosition. The pager adapter then
 * turns each Tab's type into a fragment. On tablets the first button's fragment fills a left frame
 * and the pager holds the rest, so tab indexes shift by one. A refresh button reloads only the
 * fragment on the current page.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventGameDetail;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.DriveFragment;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.InjuriesFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.MediaFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.gamestats.fragment.TeamsFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.WebGameTabsFragment;
import com.belravel.nba.mobile.gamestats.icetracker.IceTrackerFragment;
import com.belravel.nba.mobile.gamestats.plays.MLSPlayByPlayFragment;
import com.belravel.nba.mobile.gamestats.plays.TabletPlayByPlayFragment;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The loading, pager and title bar behaviour comes from TabSegmentedLoadingActivity; this class
 * supplies the game id, the tab list and the fragment for each tab.
 */
public class GameStatsTabActivity extends TabSegmentedLoadingActivity implements View.OnClickListener
{
	/**
	 * When present, this extra wins over the menu id extra as the game id, as gameIdOf shows.
	 */
	public static final String EXTRA_GAME_ID = "Game stats tab activity extra game id";
	/**
	 * An int from Type; the tab whose type matches it becomes the starting page.
	 */
	public static final String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";
	/**
	 * Read in onCreate and handed to DriveFragment when a DRIVES tab is built.
	 */
	public static final String DRIVE_POSITION = "Drive Position";
	protected String gameId;

	/**
	 * On phones this holds one Tab per GT_BOX button; on tablets it holds all but the first. The
	 * adapter indexes it by page position.
	 */
	private List<Tab> mTabs;
	/**
	 * Stays 0, which is Type.OVERVIEW, when the intent has no EXTRA_SELECTED_TYPE.
	 */
	private @Type int selectedType;
	private int selectedDrivePosition;
	private static final String BUNDLE_SELECTED_TYPE = "BUNDLE_SELECTED_TYPE";
	/**
	 * Null until loadWithNode runs; populate, getFragmentForTab and getItem all read it.
	 */
	private BoxScoreData data;
	private Bundle savedInstanceState;

	/** Set when the server returns a GT_PLAYER tab; passed on to the overview fragment **/
	boolean hasPlayerTab = false;
	/**
	 * Makes the loyalty VIEW_BOX_SCORE action go out at most once per activity instance, even if
	 * populate runs again.
	 */
	private boolean reported_box_score_view = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        this.savedInstanceState = savedInstanceState;

        // The menu extras are copied into the inherited fields before super.onCreate runs, so
        // those fields already hold them during the base setup.
        if(i.hasExtra("YinzMenuActivity title param"))	mTitle = i.getStringExtra("YinzMenuActivity title param");
        if(i.hasExtra("YinzMenuActivity major res param")) 	analyticsMajorRes = i.getStringExtra("YinzMenuActivity major res param");
        if(i.hasExtra("YinzMenuActivity minor res param")) 	analyticsMinorRes = i.getStringExtra("YinzMenuActivity minor res param");
        if(i.hasExtra("YinzMenuActivity path param")) 	path = i.getStringExtra("YinzMenuActivity path param");
        if(i.hasExtra("YinzMenuActivity id param")) 	    id_2 = i.getStringExtra("YinzMenuActivity id param");
        if(i.hasExtra("YinzMenuActivity url param")) 	    url = i.getStringExtra("YinzMenuActivity url param");
        gameId = gameIdOf(i);

        if(i.hasExtra(EXTRA_SELECTED_TYPE)){
            // The default passed here is never used, because hasExtra has already confirmed the
            // extra exists.
            selectedType = i.getIntExtra(EXTRA_SELECTED_TYPE, Type.OVERVIEW);
        }
        if(i.hasExtra(DRIVE_POSITION)){
            selectedDrivePosition = i.getIntExtra(DRIVE_POSITION, 0);
        }

        DLog.v("Game id passed into game stats activity: "+gameId);

        super.onCreate(savedInstanceState);
        // When the application object implements YinzLifecycleCallbacks, it is told of this
        // creation after the base setup.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this,savedInstanceState);
        }
    }

	/** The game a game stats screen is opened for: EXTRA_GAME_ID (the home drive card sends it), else the menu id extra. */
	public static String gameIdOf(Intent intent) {
		// If both extras are set, EXTRA_GAME_ID is returned. If neither is set, getStringExtra
		// gives null.
		return intent.hasExtra(EXTRA_GAME_ID) ? intent.getStringExtra(EXTRA_GAME_ID) : intent.getStringExtra("YinzMenuActivity id param");
	}

	/**
	 * Source-only int constants, checked by lint, that name tab kinds. Tab.getTypeForString maps
	 * server strings to them, and the fragment switches map them to screens.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({Type.OVERVIEW, Type.PLAYER, Type.SCORE, Type.BOX_SCORE, Type.PLAYBYPLAY, Type.SHOT_TRACKER, Type.TRACKER, Type.TEAM_STATS, Type.DRIVES,  Type.TEAMS, Type.NEWS, Type.INJURIES, Type.ICE_TRACKER, Type.GAME_BLOG, Type.GAME_HIGHLIGHTS, Type.WEBSITE})
	public @interface Type
	{
		int OVERVIEW = 0;
		int PLAYER = 1;
		int SCORE = 2;
		int BOX_SCORE = 3;
		int PLAYBYPLAY = 4;
		int SHOT_TRACKER = 5;
		int TRACKER = 6;
        int TEAM_STATS = 7;
        int DRIVES = 8;
        int TEAMS = 9;
        int NEWS = 10;
        int INJURIES = 11;
        int ICE_TRACKER = 12;
        int GAME_BLOG = 13;
        int GAME_HIGHLIGHTS = 14;
        int WEBSITE = 15;
	}

    protected void populateTitlebar(){
        // A null or empty title becomes "" before the base class fills the title bar.
        if(TextUtils.isEmpty(mTitle)) mTitle = "";
        super.populateTitlebar();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Posts the analytics event with data as loaded. That is null if loadWithNode never ran.
        RxBus.getInstance().post(new AnalyticsEventGameDetail(data));
    }
    @Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Stores the pager's currentPosition under BUNDLE_SELECTED_TYPE.
		outState.putInt(BUNDLE_SELECTED_TYPE, currentPosition);
	}

    @Override
    protected String getLoadingId() {
        // The game id doubles as the loading id, so each game is loaded separately.
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node){
        data = new BoxScoreData(node);
    }

    @Override
    protected void populate() {

        // Tablets need the first button moved into the left frame, so they take a separate path.
        if(BaseConfig.isTabletApp){
            populateTablet();
            return;
        }
        mTabs = new ArrayList<>();
        // Button order in the "GT_BOX" resource decides tab order. For example, buttons GT_BOX,
        // GT_PBP, GT_PLAYER with selectedType PLAYBYPLAY (4) give startingPosition 1.
        BoxScoreData.Resource resource = data.resources.get("GT_BOX");
        Tab tab;
        for (int i = 0; i < resource.buttons.size(); i++) {
            tab = new Tab(resource.buttons.get(i));
            // Latches true once any button maps to PLAYER. The overview fragment reads it later.
            if(!hasPlayerTab && tab.mType == Type.PLAYER){
                hasPlayerTab = true;
            }
            // If several buttons share the selected type, the last one wins.
            if(tab.mType == selectedType){
                startingPosition = i;
            }

            mTabs.add(tab);
        }

        // The base populate runs only after mTabs is filled, because the adapter reads mTabs.
        super.populate();
        if(!reported_box_score_view){
            reported_box_score_view = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
        }
    }


    private void populateTablet()
    {
        mTabs = new ArrayList<>();
        BoxScoreData.Resource resource = data.resources.get("GT_BOX");
        Tab tab;
        for (int i = 0; i < resource.buttons.size(); i++) {
             tab = new Tab(resource.buttons.get(i));

            if(tab.mType == selectedType){
                // For example, buttons GT_BOX, GT_PBP, MEDIA with selectedType NEWS match at i =
                // 2, giving startingPosition 1: MEDIA's index in mTabs, which holds GT_PBP and
                // MEDIA. A match on the first button clamps to 0.
                startingPosition = i > 0 ? i - 1 : 0;
            }

            if(!hasPlayerTab && tab.mType == Type.PLAYER){
                hasPlayerTab = true;
            }
            // On tablets the first button is shown in the left frame instead of the pager, so
            // mTabs holds every button but the first. startingPosition is therefore the index i
            // in the full button list less one.
            if(i>0){
                // The left frame is filled at i = 0, so an OVERVIEW fragment placed there sees
                // hasPlayerTab only as set by that first button.
                mTabs.add(tab);
            } else {
                /** Put the first tab in the left frame **/
                populateLeftFrameForTab(tab);
            }
        }

        super.populate();
        if(!reported_box_score_view){
            reported_box_score_view = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
        }
    }

    private void populateLeftFrameForTab(Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment already in the left frame, such as one the fragment manager restored, is
        // reused; a new one is built only when the frame is empty.
        Fragment fragment = fm.findFragmentById(R.id.tab_segmented_left_frame);
        if(fragment == null)
        {
            fragment = getFragmentForTab(tab);
        }
        fm.beginTransaction().replace(R.id.tab_segmented_left_frame, fragment).commit();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private Fragment getFragmentForTab(Tab tab) {

        Fragment fragment = null;
        // Builds the left-frame fragment from the tab's type with the same choices as the adapter,
        // except that NEWS is built here and ICE_TRACKER has no case. Types with no case yield
        // null.
        switch (tab.mType){
            case Type.OVERVIEW:
                // The third argument is true only when there is no player tab and the game is not
                // in PREVIEW state.
                fragment = OverviewFragmentFactory.createFragment(gameId, data, !(hasPlayerTab ||  data.box_state == BoxScoreData.BoxState.PREVIEW), data.mLiveVideoMediaItem);
                break;
            case Type.BOX_SCORE:
            case Type.PLAYER:
                fragment = BoxScoreFragmentFactory.createFragment(gameId);
                break;
            case Type.PLAYBYPLAY:
                // MLS takes precedence. Other tablet builds except AFL use the tablet view, and
                // the rest build from the parsed data.
                if(Config.isMLSApp())
                {
                    fragment = MLSPlayByPlayFragment.newInstance(gameId);
                }
                else if(Config.isTABLET && !Config.isAFLApp()){
                    fragment = TabletPlayByPlayFragment.newInstance(gameId);
                } else
                    fragment = PlayByPlayFragmentFactory.createFragment(data);
                break;
            case Type.SHOT_TRACKER:
                fragment = ShotTrackerFragment.newInstance(gameId);
                break;
            case Type.TEAM_STATS:
                fragment = BoxScoreTabFragment.newInstance(gameId);
                break;
            case Type.TEAMS:
                fragment = TeamsFragmentFactory.createFragment(gameId, data.box_state);
                break;
            case Type.DRIVES:
                fragment = DriveFragment.newInstance(gameId, selectedDrivePosition);
                break;

            case Type.NEWS:
                // The "path" query parameter of the button's URL, when non-empty, narrows the news
                // fragment. With no URL or no path, the two-argument form is used.
                if(tab != null && !TextUtils.isEmpty(tab.ycUrl))
                {
                    YCUrl ycUrl = new YCUrl(tab.ycUrl);
                    String path = ycUrl.getQueryParameter("path");
                    if(!TextUtils.isEmpty(path)){
                        fragment  = NewsFragment.newInstance(gameId, data.box_state, path);
                    } else {
                        fragment  = NewsFragment.newInstance(gameId, data.box_state);
                    }

                } else
                {
                    fragment  = NewsFragment.newInstance(gameId, data.box_state);
                }

                break;
            case Type.INJURIES:
                fragment = InjuriesFragmentFactory.createFragment(gameId);
                break;
            case Type.WEBSITE:
                // Only the "url" query parameter of the button's URL is loaded in the web
                // fragment.
                YCUrl ycUrl = new YCUrl(tab.ycUrl);
                fragment = WebGameTabsFragment.newInstance(ycUrl.getQueryParameter("url"));
                break;
        }
        return fragment;
    }

	protected FragmentStatePagerAdapter getFragmentPagerAdapter()
	{
		return new GameStatsFragmentPagerAdapter(getSupportFragmentManager());
	}

    /**
     * An adapter for presenting a tab.  We filter based on the tabs that the server returns for us.
     */
    protected class GameStatsFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public GameStatsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // On tablets the count is one less than the buttons, matching mTabs there: 5 buttons
            // give 4 pages. Before data loads, the count is 3.
            if(data != null && data.resources != null){
                if(Config.isTabletApp){
                    return data.resources.get("GT_BOX").buttons.size()-1;
                }
                else return data.resources.get("GT_BOX").buttons.size();
            } else {
                return 3;
            }
        }

        @Override
        public Fragment getItem(int position){
            Fragment tab = null;
            // Position is an index into mTabs, so on tablets position 0 is the second server
            // button.
            switch (mTabs.get(position).mType){
                case Type.OVERVIEW:
                    tab = OverviewFragmentFactory.createFragment(gameId, data, !(hasPlayerTab || data.box_state == BoxScoreData.BoxState.PREVIEW), data.mLiveVideoMediaItem);
                    break;
                case Type.BOX_SCORE:
                case Type.PLAYER:
                    tab = BoxScoreFragmentFactory.createFragment(gameId);
                    break;
                case Type.PLAYBYPLAY:
                    if(Config.isMLSApp())
                    {
                        tab = MLSPlayByPlayFragment.newInstance(gameId);
                    }
                    else if(Config.isTABLET && !Config.isAFLApp()){
                        tab = TabletPlayByPlayFragment.newInstance(gameId);
                    } else
                        tab = PlayByPlayFragmentFactory.createFragment(data);
                    break;
                case Type.SHOT_TRACKER:
                    tab = ShotTrackerFragment.newInstance(gameId);
                    break;
                case Type.TEAM_STATS:
                    tab = BoxScoreTabFragment.newInstance(gameId);
                    break;
                case Type.TEAMS:
                    tab = TeamsFragmentFactory.createFragment(gameId, data.box_state);
                    break;
                case Type.DRIVES:
                    tab = DriveFragment.newInstance(gameId, selectedDrivePosition);
                    break;

                case Type.NEWS:
                    // Here NEWS goes through MediaFragmentFactory, which gets the whole Tab,
                    // unlike the left-frame path.
                    tab = MediaFragmentFactory.createFragment(mTabs.get(position), gameId, data.box_state);
                    break;
                case Type.INJURIES:
                    tab = InjuriesFragmentFactory.createFragment(gameId);
                    break;
                case Type.ICE_TRACKER:
                    tab = IceTrackerFragment.newInstance(gameId);
                    break;
                case Type.WEBSITE:
                    YCUrl ycUrlTab = new YCUrl(mTabs.get(position).ycUrl);
                    tab = WebGameTabsFragment.newInstance(ycUrlTab.getQueryParameter("url"));
            }

            return tab;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of mTabs get an empty title.
            if(mTabs.size()>position) {
                return mTabs.get(position).mTitle;
            }
            return "";
        }
    }

	@Override
	public void onClick(View v)
	{
        // Only the refresh button is handled here; other clicks go to the base class.
        if(v.equals(refreshButton)){
            // Refreshes only when currentPosition is a valid page index, from 0 to count minus 1.
            if(adapter != null && currentPosition>=0 && currentPosition <= adapter.getCount()-1){
                // For a FragmentStatePagerAdapter, instantiateItem returns the fragment already
                // attached for that page, if one exists, so this reaches the visible tab.
                Object o = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if(o==null){
                    DLog.v("Couldn't call refresh because current fragment is null");
                    return;
                }
                // The two loading fragment kinds are refreshed differently. Any other fragment is
                // left alone, and the button does not animate.
                if(o instanceof LoadingSupportFragment){
                    LoadingSupportFragment f = (LoadingSupportFragment)o;
                    animateRefreshButton();
                    f.refresh();
                } else if (o instanceof RxLoadingFragment){
                    RxLoadingFragment f = (RxLoadingFragment)o;
                    animateRefreshButton();
                    f.showSpinner();
                    f.loadData();
                }
            }
        } else {
            super.onClick(v);
        }
	}

    @Override
    public boolean shouldAutoupdate()
    {
        // Automatic updating is turned off for this screen.
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        // Coming back to the screen does not reload it.
        return false;
    }

    @Override
    protected boolean usesSimpleAnalytics(){
        return true;
    }

    @Override
    protected boolean loadRequired()
    {
        // The screen needs its data loaded before tabs can be built.
        return true;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gs_container;
    }

    @Override
    public boolean getLockToPortrait(){return !Config.isAFLApp();}

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars()
    {
        HashMap<String, String> extraVars = new HashMap<>();
        // The game id is sent as the "gameID" extra analytics variable.
        extraVars.put("gameID", gameId);
        return extraVars;
    }

	/**
	 * An immutable description of one tab: its kind, its label and the URL given by the server
	 * button.
	 */
	public static class Tab{

		public final int mType;
		public final String mTitle;
		public final String ycUrl;

		/**
		 * Tabs made this way have no URL, so a NEWS tab falls back to the fragment without a path.
		 */
		public Tab(int type, String title){
			mType = type;
			mTitle = title;
			ycUrl = null;
		}
		public Tab(BoxScoreData.Resource.Button button){
			mTitle = button.Title;
			mType = getTypeForString(button.Type);
			ycUrl = button.URL;
		}

		/**
		 * A null or unrecognised string maps to OVERVIEW, since each comparison calls equals on
		 * the literal. In the NHL app "GT_SHOT" maps to ICE_TRACKER; elsewhere it maps to
		 * SHOT_TRACKER.
		 */
		int getTypeForString(String type){

			if("GT_BOX".equals(type)) {
				return Type.OVERVIEW;
			} else if ("AFL_TEAMS".equals(type)) {
				return Type.TEAMS;
			} else if("MEDIA".equals(type)){
				return Type.NEWS;
			} else if("GT_PBP".equals(type)) {
				return Type.PLAYBYPLAY;
			} else if("INJ".equals(type)) {
				return Type.INJURIES;
			} else if("GT_DRIVE".equals(type)) {
				return Type.DRIVES;
			} else if("GT_PLAYER".equals(type)) {
				return Type.PLAYER;
			} else if("GT_ICE".equals(type)) {
				return Type.ICE_TRACKER;
			} else if("GT_SHOT".equals(type)){
				return  Config.isNHLApp() ? Type.ICE_TRACKER : Type.SHOT_TRACKER;
			} else if("WEBSITE".equals(type)){
				return Type.WEBSITE;
			} else return Type.OVERVIEW;
		}
	}

    @Override
    public String getAnalyticsMinorString()
    {
        // The game id also serves as the analytics minor string.
        return gameId;
    }

    @Override
    protected boolean usesRefreshButton(){return true;}

    @Override
    public void onBackPressed()
    {
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            if(getApplicationContext() instanceof YinzLifecycleCallbacks) {
                // When the application's callback reports the back press consumed, the activity's
                // default back handling is skipped.
                boolean consumed = ((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this);
                if(consumed) return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Tabs are built from the loaded web data, not from a fixed list.
     */
    @Override protected boolean createsTabsFromWebCall(){return true;}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the application callbacks after the base
        // handling.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the application callbacks together with this activity.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
