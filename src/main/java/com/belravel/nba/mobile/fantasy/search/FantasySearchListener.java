package com.belravel.nba.mobile.fantasy.search;

import com.belravel.nba.mobile.fantasy.search.data.FantasySearchData;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;

/** Told of the player picked in the fantasy search, and of the search data once loaded. */
public interface FantasySearchListener {
	void onPlayerSelected(FantasySearchPlayer player);

	void onSearchDataLoaded(FantasySearchData data);
}
