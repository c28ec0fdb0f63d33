package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.xfl.league.R;

/**
 * Returns a view for the Standings type card
 * Makes use of an {@link com.belravel.nba.mobile.statistics.team.StandingsStatsTable} to show the
 * division standings
 */
public class NFLStandingsCardCreator {
	
	/**
	 * Creates a view with the provided standings info.
	 * 
	 * @param parentView The parent for the resulting card view
	 * @param standingsData The standings to show
	 * @param context The context used to inflate the view
	 * @param resourceMajor The major descriptor of the resource displayed on this card
	 * @param typeMinor The minor descriptor of the resource displayed on this card
	 * @param internalName The internal name of the content this card displays
	 * 
	 * @return the standings card view
	 */
	public static ViewGroup getStandingsCard(final ViewGroup parentView, final TeamData standingsData,
			final Context context, final String resourceMajor, final String typeMinor, final String internalName) {
		// Delegates with no style hints.
		return getStandingsCard(parentView, standingsData, context, resourceMajor, typeMinor, internalName, null);
	}
	
	/**
	 * Creates a view with the provided standings info.
	 * 
	 * @param parentView The parent for the resulting card view
	 * @param standingsData The standings to show
	 * @param context The context used to inflate the view
	 * @param resourceMajor The major descriptor of the resource displayed on this card
	 * @param typeMinor The minor descriptor of the resource displayed on this card
	 * @param internalName The internal name of the content this card displays
	 * @param style The hints for the look of this Card
	 * 
	 * @return the standings card view
	 */
	public static ViewGroup getStandingsCard(final ViewGroup parentView, final TeamData standingsData,
			final Context context, final String resourceMajor, final String typeMinor, final String internalName, final Style style) {
		DLog.v("in getStandingsCard");
		
		final RelativeLayout standingsLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.team_standings, parentView, false);

		// For null data the caller still gets the inflated but empty layout.
		if(standingsData == null)
			return standingsLayout;
		
		// The table fills standingsLayout in place. Its header is division.get(0) and its rows are
		// division.teams, so division must be non-null whenever standingsData is.
		StandingsStatsTable statsTable = new StandingsStatsTable(context, standingsLayout, false);
		statsTable.populateData(standingsData.division.get(0), standingsData.division.teams, true);

		return standingsLayout;
	}
}
