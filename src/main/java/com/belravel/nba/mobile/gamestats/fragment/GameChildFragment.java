package com.belravel.nba.mobile.gamestats.fragment;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.xfl.league.R;

/**
 * A part of the game overview that shows the game's box score feed: it loads the feed of the
 * game given in its arguments, shows it (show), and then tells the parent fragment, when that
 * waits for its parts (LoadingCompleteListener), that the part under its tag has loaded.
 */
public abstract class GameChildFragment extends GameStatsTabFragment {

	protected BoxScoreData data;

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
