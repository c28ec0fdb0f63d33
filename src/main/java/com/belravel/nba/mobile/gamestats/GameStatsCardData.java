package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.fragment.DataSupportLoader;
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

    /** A loader of this game's feed at the string path, from the card's league. */
    protected DataSupportLoader loader(int type, final int path) {
        DataSupportLoader loader = new DataSupportLoader(type, application) {
            @Override
            protected String getLoadingId() {
                return GameStatsCardData.this.id;
            }

            @Override
            protected int getLoadingPath() {
                return path;
            }
        };
        loader.setLeagueParam(leagueParam);
        return loader;
    }

    /** Tells the listener once every feed has returned. */
    protected void report() {
        if (allLoaded()) listener.onGameStatsLoaded(id, this);
    }

    /** A load's result; nothing else to do when it is shown. */
    protected abstract static class Loaded implements DataLoader.LoadFunctionWrapper {
        @Override
        public void populateCallback() {
        }

        @Override
        public void loadJSONCallback(String response) {
        }
    }
}
