/*
 * Loads a basketball game's box score, game flow and shot tracker, each from its own feed, into
 * the fields the home card reads.
 */
package com.belravel.nba.mobile.gamestats.basketball;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.xfl.league.R;

/**
 * A basketball game's stats for the home cards: its box score, game flow and shot tracker, each
 * from its own feed; allLoaded() once all three have returned.
 */
public class BasketballStatsCardData extends GameStatsCardData {

	public GameFlowData gameFlowData;
	public ShotTrackerData shotTrackerData;

	private DataSupportLoader boxScoreLoader, gameFlowLoader, shotTrackerLoader;
	/**
	 * One flag per feed; allLoaded() needs all three, so the listener hears only after the last of
	 * the three callbacks, whatever order they arrive in.
	 */
	private boolean boxLoaded, flowLoaded, trackerLoaded;

	public BasketballStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String league) {
		super(id, application, listener, league);
	}

	@Override
	protected void initLoaders() {
		boxScoreLoader = loader(1, R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
		gameFlowLoader = loader(2, R.string.LOADING_PATH_GAMESTATS_GAMEFLOW);
		shotTrackerLoader = loader(3, R.string.LOADING_PATH_GAMESTATS_TRACKER);
	}

	@Override
	protected void dispatchLoaders() {
		boxScoreLoader.dispatchLoad(new Loaded() {
			@Override
			public void loadCallback(Node node) {
				// Each callback parses its feed with the game id, sets its flag and then calls
				// report(), which does nothing until the other two flags are set.
				boxScoreData = new BoxScoreData(node, id);
				boxLoaded = true;
				report();
			}
		}, false);
		gameFlowLoader.dispatchLoad(new Loaded() {
			@Override
			public void loadCallback(Node node) {
				gameFlowData = new GameFlowData(node, id);
				flowLoaded = true;
				report();
			}
		}, false);
		shotTrackerLoader.dispatchLoad(new Loaded() {
			@Override
			public void loadCallback(Node node) {
				shotTrackerData = new ShotTrackerData(node, id);
				trackerLoaded = true;
				report();
			}
		}, false);
	}

	@Override
	public boolean allLoaded() {
		return boxLoaded && flowLoaded && trackerLoaded;
	}

	@Override
	public void refresh() {
		// Flags are cleared before the loads start, so allLoaded() is false while reloading and
		// the cache queues new registrations; the old data stays in the fields until each feed
		// returns.
		boxLoaded = flowLoaded = trackerLoaded = false;
		dispatchLoaders();
	}
}
