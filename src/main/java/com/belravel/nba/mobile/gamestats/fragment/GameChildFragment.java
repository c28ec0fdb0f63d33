package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.xfl.league.R;

/**
 * A part of the game overview that shows the game's box score feed: it loads the feed of the
 * game given in its arguments, shows it (show), and then tells the parent fragment, when that
 * waits for its parts (LoadingCompleteListener), that the part under its tag has loaded.
 */
public abstract class GameChildFragment extends GameStatsTabFragment {

	protected static final String ARG_GAME_ID = "Game child fragment game id";

	protected String gameId;
	protected BoxScoreData data;

	protected static <T extends Fragment> T withGameId(T fragment, String gameId) {
		Bundle args = new Bundle();
		args.putString(ARG_GAME_ID, gameId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		gameId = getArguments() != null ? getArguments().getString(ARG_GAME_ID) : null;
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getType() {
		return 0;
	}

	/** The tag the parent knows this part by. */
	protected abstract String getLoadingTag();

	/** Shows the loaded box score. */
	protected abstract void show(BoxScoreData data);

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected void loadWithNode(int id, Node node) {
		data = new BoxScoreData(node, gameId);
	}

	@Override
	protected void populate(int id) {
		if (getView() != null && data != null) show(data);
		if (getParentFragment() instanceof LoadingCompleteListener) {
			((LoadingCompleteListener) getParentFragment()).onLoadingComplete(getLoadingTag());
		}
	}
}
