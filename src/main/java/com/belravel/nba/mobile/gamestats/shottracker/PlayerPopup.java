package com.belravel.nba.mobile.gamestats.shottracker;

import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;

/** The choice of a player whose shots the shot tracker shows. */
public class PlayerPopup {

    /** Told the chosen player, or null for the whole team. */
    public interface PlayerSelectionListener {
        void onPlayerSelected(ShotTrackerPlayer player);
    }
}
