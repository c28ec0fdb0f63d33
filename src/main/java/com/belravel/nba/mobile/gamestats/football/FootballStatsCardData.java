/*
 * Loads a football game's card data from two feeds at once: loader 1 for the box score and loader
 * 2 for the drives. Each callback stores its data, sets its own flag and calls report().
 * allLoaded() turns true only once both flags are set, whichever feed returns first.
 */
package com.belravel.nba.mobile.gamestats.football;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.xfl.league.R;

/**
 * A football game's stats for the home cards: its box score and its drives (with the featured
 * drive), each from its own feed; allLoaded() once both have returned.
 */
public class FootballStatsCardData extends GameStatsCardData {

	public DriveStatsData driveStatsData;

	private DataSupportLoader boxScoreLoader, driveLoader;
	/**
	 * Each feed's callback sets its own flag, and refresh() clears both together, so allLoaded()
	 * waits for a fresh pair.
	 */
	private boolean boxLoaded, drivesLoaded;

	public FootballStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String league) {
		super(id, application, listener, league);
	}

	@Override
	protected void initLoaders() {
		boxScoreLoader = loader(1, R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
		driveLoader = loader(2, R.string.LOADING_PATH_GAMESTATS_DRIVE);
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
		driveLoader.dispatchLoad(new Loaded() {
			@Override
			public void loadCallback(Node node) {
				driveStatsData = new DriveStatsData(node, id);
				drivesLoaded = true;
				report();
			}
		}, false);
	}

	@Override
	public boolean allLoaded() {
		return boxLoaded && drivesLoaded;
	}

	@Override
	public void refresh() {
		// Both flags are cleared before the reload so allLoaded() stays false until both new
		// callbacks return; the old data stays in the fields in the meantime.
		boxLoaded = drivesLoaded = false;
		dispatchLoaders();
	}
}
