package com.belravel.nba.mobile.gamestats.basketball;

import android.app.Application;

import com.belravel.common.android.fragment.DataLoader;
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
	private boolean boxLoaded, flowLoaded, trackerLoaded;

	public BasketballStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String league) {
		super(id, application, listener, league);
	}

	private DataSupportLoader loader(int type, final int path) {
		DataSupportLoader loader = new DataSupportLoader(type, application) {
			@Override
			protected String getLoadingId() {
				return BasketballStatsCardData.this.id;
			}

			@Override
			protected int getLoadingPath() {
				return path;
			}
		};
		loader.setLeagueParam(leagueParam);
		return loader;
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

	private void report() {
		if (allLoaded()) listener.onGameStatsLoaded(id, this);
	}

	@Override
	public boolean allLoaded() {
		return boxLoaded && flowLoaded && trackerLoaded;
	}

	@Override
	public void refresh() {
		boxLoaded = flowLoaded = trackerLoaded = false;
		dispatchLoaders();
	}

	/** A load's result; nothing else to do when it is shown. */
	private abstract static class Loaded implements DataLoader.LoadFunctionWrapper {
		@Override
		public void populateCallback() {
		}

		@Override
		public void loadJSONCallback(String response) {
		}
	}
}
