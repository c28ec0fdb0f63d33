/*
 * Loads a hockey game's box score for a stats card and tells the listener once it has arrived.
 * initLoaders builds a single loader keyed by the game id, and dispatchLoaders starts it. Its
 * callback parses the returned XML node into boxScoreData and sets the flag that allLoaded
 * reports, and refresh clears that flag and loads again.
 */
package com.belravel.nba.mobile.gamestats.hockey;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.xfl.league.R;

public class HockeyStatsCardData extends GameStatsCardData {

	private int LOADING_TYPE_BOX = 1;

	private boolean boxLoaded;

	private DataSupportLoader
			boxScoreLoader;

	public HockeyStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String league) {
		// A null league falls back to "NHL" before the base class sees it.
		super(id, application, listener, league == null ? "NHL" : league);
	}

	@Override
	protected void initLoaders() {
		boxScoreLoader = new DataSupportLoader(LOADING_TYPE_BOX, application) {
			@Override
			protected String getLoadingId() {
				return HockeyStatsCardData.this.id;
			}

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}
		};
		// dispatchLoaders and refresh use this loader, so it has to exist before either of them
		// runs.
		boxScoreLoader.setLeagueParam(leagueParam);
	}

	@Override
	protected void dispatchLoaders() {
		boxScoreLoader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node node) {
				boxScoreData = new BoxScoreData(node, id);
				boxLoaded = true;
				// With only the box score to wait for, this check passes on every callback, so the
				// listener is told each time a load completes.
				if(allLoaded()) {
					listener.onGameStatsLoaded(id, HockeyStatsCardData.this);
				}
			}

			@Override
			public void loadJSONCallback(String json) {

			}

			@Override
			public void populateCallback() {}
		}, false);
	}

	@Override
	public boolean allLoaded() {
		return boxLoaded;
	}

	@Override
	public void refresh() {
		boxLoaded = false;
		dispatchLoaders();
	}
}
