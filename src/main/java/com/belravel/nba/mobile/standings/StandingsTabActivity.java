/*
 * Loads standings data and turns it into swipeable tabs, one for each standings category present
 * in the response. loadWithNode parses the node into a StandingsData, then rebuilds three pieces
 * of shared state in step: the tab count, the fragment types and the titles. It adds them in the
 * fixed order division, competitions, conference, playoffs, league. The nested pager adapter reads
 * that state to build fragments and titles, and populate then opens the division or conference tab
 * named by the data's default category.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.standings.fragment.StandingsTabFragment;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

public class StandingsTabActivity extends TabSegmentedLoadingActivity
{
	private StandingsData standingsData;

	/**
	 * Tab count reported to the pager; after a load it equals the size of types and titles.
	 */
	private int standingCount = 0;
	/**
	 * Pager positions of the conference and division tabs, or -1 after a load in which that
	 * category is absent.
	 */
	private int confindex = 0;
	private int divindex = 0;
	private List<String> titles = new ArrayList<String>();
	private List<StandingsTabFragment.Type> types = new ArrayList<StandingsTabFragment.Type>();
	private String pageTitle;

    public static String EXTRA_STANDINGS_TITLE = "Standings page title";
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Optional title from the caller under EXTRA_STANDINGS_TITLE; populateTitlebar falls back
        // to the standard standings string when it is null or empty.
        pageTitle = getIntent().getStringExtra(EXTRA_STANDINGS_TITLE);
	}

    protected boolean loadRequired()
	{
		return standingsData == null;
	}

    protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_STANDINGS;
	}

    protected void loadWithNode(Node node)
	{
		DLog.v("CALLED LOAD WITH NODE IN STANDINGS TAB");
		standingsData = new StandingsData(node);

		synchronized (standingsData)
		{
			// Reset everything so a repeated load does not append to the previous tab set.
			standingCount = 0;
			confindex = -1;
			divindex = -1;
			titles.clear();
			types.clear();

			if (standingsData.divisions != null && !standingsData.divisions.isEmpty())
			{
				// Each present category takes the next position. With divisions, conferences and
				// leagues present but no competitions, types becomes DIVISION, CONFERENCE, LEAGUE,
				// with divindex 0, confindex 1 and standingCount 3; adding competitions moves the
				// conference to index 2.
				divindex = standingCount++;
				types.add(StandingsTabFragment.Type.DIVISION);
				if(!TextUtils.isEmpty(standingsData.divName))
				{
					titles.add(standingsData.divName);
				}
				else
				{
					titles.add("DIVISION");
				}
			}

			if (standingsData.competitions != null && !standingsData.competitions.isEmpty())
			{
				// The competitions tab uses a fixed title in the titles list.
				standingCount++;
				types.add(StandingsTabFragment.Type.COMPETITIONS);
				titles.add("COMPETITIONS");
			}

			if (standingsData.conferences != null && !standingsData.conferences.isEmpty())
			{
				confindex = standingCount++;
				types.add(StandingsTabFragment.Type.CONFERENCE);
				if(!TextUtils.isEmpty(standingsData.confName))
				{
					titles.add(standingsData.confName);
				}
				else
				{
					titles.add("CONFERENCE");
				}
			}

			if (standingsData.playoffs != null && !standingsData.playoffs.isEmpty())
			{
				standingCount++;
				types.add(StandingsTabFragment.Type.PLAYOFFS);
				if(!TextUtils.isEmpty(standingsData.playoffName))
				{
					titles.add(standingsData.playoffName);
				}
				else
				{
					titles.add("PLAYOFFS");
				}
			}

			if(standingsData.leagues != null && !standingsData.leagues.isEmpty())
			{
				standingCount++;
				types.add(StandingsTabFragment.Type.LEAGUE);
				if(!TextUtils.isEmpty(standingsData.leagueName))
				{
					titles.add(standingsData.leagueName);
				}
				else
				{
					titles.add(getString(R.string.standings_tab_league));
				}
			}

			// The adapter exists only if tabs were created earlier; it is refreshed on the UI
			// thread so it rereads getCount and getItemPosition against the new lists.
			if (adapter != null)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	}
	
	@Override
	protected void populate()
	{
		super.populate();
		// A default category of C selects the conference tab; D and any other value select the
		// division tab.
		if (standingsData.defaultCategory.equals("C"))
		{
			viewPager.setCurrentItem(confindex);
		}
		else if (standingsData.defaultCategory.equals("D"))
		{
			viewPager.setCurrentItem(divindex);
		}
		else
		{
			viewPager.setCurrentItem(divindex);
		}
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		if(!TextUtils.isEmpty(pageTitle))
		{
			setTitle(pageTitle);
		}
		else
		{
			setTitle(R.string.standings);
		}
	}
	
	protected class StandingsFragmentPagerAdapter extends FragmentStatePagerAdapter
	{		
		public StandingsFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public int getCount() 
		{
			return standingCount;
		}
		
		@Override
		public Fragment getItem(int position) 
		{
			return StandingsTabFragment.newInstance(types.get(position), standingsData);
		}
				
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Positions past the end of the title list yield an empty title instead of an index
			// error.
			if (titles.size() > position)
				return titles.get(position);
			return "";			
		}
		
		@Override
		public int getItemPosition(Object item) 
		{
			// An existing fragment keeps the current index of its type, or is dropped with
			// POSITION_NONE when its category is gone after a reload.
			StandingsTabFragment.Type type = ((StandingsTabFragment) item).getType();
			int index = types.indexOf(type);
			if (index >= 0)	return index;
			return POSITION_NONE;
		}
	}
	
	@Override
	public boolean shouldAutoupdate() 
	{
		return false;
	}

	@Override
	protected boolean createsTabsFromWebCall() 
	{
		return true;	
	}

	@Override 
	protected FragmentStatePagerAdapter getFragmentPagerAdapter()
	{
		// No adapter is offered until a load has produced at least one tab type.
		if (types.isEmpty())
		{
			return null;
		}
		return new StandingsFragmentPagerAdapter(getSupportFragmentManager());
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_standings;
	}
}
