package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;

/**
 * The base of the game stats screen's tabs: a fragment that loads and shows one game's feeds
 * and tells which kind of tab it is.
 */
public abstract class GameStatsTabFragment extends LoadingSupportFragment {

	private static final String ARG_GAME_ID = "Game stats tab game id";

	/** The game the tab shows, from its arguments (withGameId), else the game its screen was opened with. */
	protected String gameId;

	/** Gives a tab the game it shows as its argument. */
	protected static <T extends Fragment> T withGameId(T fragment, String gameId) {
		Bundle args = new Bundle();
		args.putString(ARG_GAME_ID, gameId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		gameId = getArguments() != null ? getArguments().getString(ARG_GAME_ID) : null;
		if (gameId == null && getActivity() != null) gameId = GameStatsTabActivity.gameIdOf(getActivity().getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	/** The tab's type, as the game stats screen numbers them. */
	public abstract int getType();

	/** A click on one of the tab's views; a tab that listens to its views handles it here (none by default). */
	public void onClick(View v) {
	}

	/** Starts the tab's own loaders besides the main one (none by default). */
	protected void dispatchLoaders() {
	}
}
