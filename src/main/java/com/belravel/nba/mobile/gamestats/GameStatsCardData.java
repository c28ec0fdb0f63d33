package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * The game stats a home card shows for one game. A subclass makes its loaders (initLoaders) and
 * starts them (dispatchLoaders); once allLoaded() it tells the listener. Creating the data starts
 * its loads; refresh() loads again.
 */
public abstract class GameStatsCardData {

	public String id;
	public BoxScoreData boxScoreData;

	protected Application application;
	protected GameStatsCache.GameStatsListener listener;
	protected String leagueParam;

	public GameStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String league) {
		this.id = id;
		this.application = application;
		this.listener = listener;
		this.leagueParam = league;
		initLoaders();
		dispatchLoaders();
	}

	protected abstract void initLoaders();

	protected abstract void dispatchLoaders();

	public abstract boolean allLoaded();

	public abstract void refresh();
}
