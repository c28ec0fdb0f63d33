/*
 * Keeps one GameStatsCardData per game id and fans out its completion. A registration is answered
 * at once when the data is fully loaded, and is otherwise queued. The first registration for an id
 * creates the data, which starts loading. The private loaded listener hands the result to the
 * queue; both maps share the cache's lock, and listeners run outside it.
 */
package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.basketball.BasketballStatsCardData;
import com.belravel.nba.mobile.gamestats.football.FootballStatsCardData;
import com.belravel.nba.mobile.gamestats.hockey.HockeyStatsCardData;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game stats of the home cards, one GameStatsCardData per game id, loaded once and shared: a card registers
 * for a game's stats and is called back when they have loaded (at once, when they already have).
 */
public class GameStatsCache {

    public interface GameStatsListener {
        void onGameStatsLoaded(String id, GameStatsCardData cardData);
    }

    private final Application application;
    private final HashMap<String, GameStatsCardData> cardData = new HashMap<>();
    private final HashMap<String, ArrayList<GameStatsListener>> listeners = new HashMap<>();

    public GameStatsCache(Application application) {
        this.application = application;
    }

    public void registerForGameStatsCallback(String id, GameStatsListener listener) {
        GameStatsCardData data;
        synchronized (this) {
            data = cardData.get(id);
            // Data that exists but is still loading, as after refresh(), also queues the listener
            // until its next report.
            if (data == null || !data.allLoaded()) {
                ArrayList<GameStatsListener> waiting = listeners.get(id);
                if (waiting == null) listeners.put(id, waiting = new ArrayList<>());
                waiting.add(listener);
                // The listener is queued before the data is made, so a load that reports back on
                // this same thread still finds it.
                if (data == null) cardData.put(id, createCardData(id));
                return;
            }
        }
        // Called outside the lock so a slow listener does not hold up other registrations.
        listener.onGameStatsLoaded(id, data);
    }

    /**
     * Hockey for NHL and AHL apps, football for NFL, XFL and CFL, basketball for all others.
     */
    private GameStatsCardData createCardData(String id) {
        if (Config.isNHLApp() || Config.isAHLApp()) return new HockeyStatsCardData(id, application, loaded, Config.getLeague());
        if (Config.isNFLApp() || Config.isXFLApp() || Config.isCFLApp()) return new FootballStatsCardData(id, application, loaded, Config.getLeague());
        return new BasketballStatsCardData(id, application, loaded, Config.getLeague());
    }

    /** Hands the loaded stats to the cards waiting for them. */
    private final GameStatsListener loaded = new GameStatsListener() {
        @Override
        public void onGameStatsLoaded(String id, GameStatsCardData data) {
            ArrayList<GameStatsListener> waiting;
            synchronized (GameStatsCache.this) {
                // Removing the list means each queued listener is called once per load; later ones
                // must register again.
                waiting = listeners.remove(id);
            }
            if (waiting == null) return;
            for (GameStatsListener listener : waiting) listener.onGameStatsLoaded(id, data);
        }
    };

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
