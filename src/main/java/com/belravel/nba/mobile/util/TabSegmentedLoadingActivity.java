/*
 * Abstract base for a loading screen that shows fragments as swipeable pages with a tab strip. A
 * subclass supplies the pager adapter and says whether tabs depend on loaded data. If they do not,
 * initTabs runs in populateViews; if they do, it runs in populate once loading finishes.
 * currentPosition follows page selection, is saved across recreation, and tells the analytics
 * getters which page fragment to query.
 */
package com.belravel.nba.mobile.util;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.xfl.league.R;

import java.util.HashMap;

/** Base LoadingActivity that swipes (using a PagerAdapter) through tabbed fragments.
 *
 * Child classes must take responsibility for calling loadedAdobeExtraVarsReady() in order for the
 * AdobeManager.LoadingAdobeTracker functionality to work properly.
 */
public abstract class TabSegmentedLoadingActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker {


	protected ViewPager viewPager;
	protected TabLayout tabLayout;
	protected FragmentStatePagerAdapter adapter;

	/**
	 * Survives recreation through the saved-instance bundle and selects the fragment used by the
	 * analytics getters.
	 */
	protected int currentPosition = 0;
	/**
	 * A value of -1 means no starting tab was requested, so the pager keeps its default page.
	 */
	protected int startingPosition = -1;

	private static final String BUNDLE_CURRENT_POSITION = "BUNDLE_CURRENT_POSITION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(BUNDLE_CURRENT_POSITION, 0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(BUNDLE_CURRENT_POSITION, currentPosition);
	}

	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

	protected int getLayoutId() {return R.layout.tab_segmented_activity;}

	@Override
	protected void populateViews(){
		super.populateViews();
		setContentView(getLayoutId());

		viewPager = (ViewPager) findViewById(R.id.tab_segmented_viewpager);

		// Returning false leaves every touch unconsumed, so the pager still handles swipes.
		viewPager.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{	return false;
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// Set before the ad update and the fragment lookup, so both see the newly selected
				// page.
				TabSegmentedLoadingActivity.this.currentPosition = position;

				TabSegmentedLoadingActivity.this.updateAd();

				loadedAdobeExtraVarsReady(true);

				Fragment fragment = (Fragment)adapter.getItem(currentPosition);

				if(fragment instanceof YinzSupportFragment) {
					YinzSupportFragment supportFragment = (YinzSupportFragment)fragment;
					//Mirror the analytics call for this SCROLL too!
					YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(supportFragment.getAnalyticsMajorString(), supportFragment.getAnalyticsMinorString(), null);
				}

				if(fragment instanceof YinzFragment) {
					YinzFragment fragmentSupport = (YinzFragment)fragment;

					//Mirror the analytics call for this SCROLL too!
					YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(fragmentSupport.getAnalyticsMajorString(), fragmentSupport.getAnalyticsMinorString(), null);
				}
			}

		});

		tabLayout = (TabLayout) findViewById(R.id.tab_segmented_tabs);

		if(!createsTabsFromWebCall())
		{
			initTabs();
		}
	}

	private void initTabs() {

		adapter = getFragmentPagerAdapter();

		try {
			// Keeps one page on each side of the current page alive off screen.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(adapter);
			tabLayout.setupWithViewPager(viewPager);

			if (startingPosition > -1) {
				// Analytics for the starting tab are sent explicitly below only when the page-selected listener does not fire.
				int previousPosition = viewPager.getCurrentItem();
				viewPager.setCurrentItem(startingPosition, true);

				// setCurrentItem fires onPageSelected only when the page changes. For example,
				// with the pager on 0 and startingPosition 2, the listener reports analytics and
				// fragment stays null; with startingPosition 0 nothing fires, so analytics are
				// sent here.
				Fragment fragment = previousPosition == startingPosition ? adapter.getItem(startingPosition) : null;

				if(fragment instanceof YinzSupportFragment) {
					YinzSupportFragment supportFragment = (YinzSupportFragment) fragment;
					YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(supportFragment.getAnalyticsMajorString(), supportFragment.getAnalyticsMinorString(), null);
				}

				if(fragment instanceof YinzFragment) {
					YinzFragment supportFragment = (YinzFragment) fragment;
					YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(supportFragment.getAnalyticsMajorString(), supportFragment.getAnalyticsMinorString(), null);
				}
			}

			// Counts adapter pages, not page views attached to the pager.
			if (adapter == null || adapter.getCount() <= 1) {
				// Hidden when there are zero or one pages, because there is nothing to switch
				// between.
				tabLayout.setVisibility(View.GONE);
			}

		} catch (IllegalStateException e) {
			// Either exception returns early, which also skips updateAd and
			// loadedAdobeExtraVarsReady.
			return;
		} catch (NullPointerException npe) {
			return;
		}

		updateAd();

		loadedAdobeExtraVarsReady();
	}

	/**If createsTabsFromWebCall returns true, this MUST be included
	 * in your overridden version, preferably at the end of your override.
	 */
	@Override
	protected void populate() {
		super.populate();

		if(createsTabsFromWebCall())
		{
			initTabs();
		}
	}

	protected abstract boolean createsTabsFromWebCall();

	protected abstract FragmentStatePagerAdapter getFragmentPagerAdapter();

	@Override
	public String getAnalyticsMajorString() {

		if (adapter != null) {
			// instantiateItem returns the fragment for the current page; a resource id of 0 means
			// none is set, so the superclass value is used.
			int majorRes = ((YinzSupportFragment) adapter.instantiateItem(viewPager, currentPosition)).getAnalyticsMajorResource();
			if (majorRes != 0) {
				return this.getResources().getString(majorRes);
			}
		}
		return super.getAnalyticsMajorString();
	}

	@Override
	public String getAnalyticsMinorString() {

		if (adapter != null) {
			// When an adapter exists, the fragment's value is returned as is, even if null; the
			// superclass is used only when there is no adapter.
			String nonRes = ((YinzSupportFragment) adapter.instantiateItem(viewPager, currentPosition)).getAnalyticsMinorString();
			return nonRes;
		}
		return super.getAnalyticsMinorString();
	}

	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		// Returns a new empty map on each call, so by default no extra tracking variables are
		// added.
		return new HashMap<String, String>();
	}

}
