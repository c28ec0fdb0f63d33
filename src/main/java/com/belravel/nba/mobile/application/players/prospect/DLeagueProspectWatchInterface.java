/*
 * Callbacks a prospect screen gives the presenter: receive results, supply a Context.
 */
package com.belravel.nba.mobile.application.players.prospect;

import android.content.Context;

import java.util.List;

public interface DLeagueProspectWatchInterface {
    void onDLeagueListReady(List<DLeagueProspect> prospectList);

    public Context getContext();
}
