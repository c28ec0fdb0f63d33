package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;

import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * The base of the game stats screen's tabs: a fragment that loads and shows one game's feeds
 * and tells which kind of tab it is.
 */
public abstract class GameStatsTabFragment extends LoadingSupportFragment {

	/** The tab's type, as the game stats screen numbers them. */
	public abstract int getType();

	/** A click on one of the tab's views; a tab that listens to its views handles it here (none by default). */
	public void onClick(View v) {
	}

	/** Starts the tab's own loaders besides the main one (none by default). */
	protected void dispatchLoaders() {
	}
}
