/*
 * Fills LeagueScoreFragment's list view field from the layout's lfp_club_squad_list view when
 * bound, and sets it back to null on unbind.
 */
package com.belravel.nba.mobile.leaguescores;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class LeagueScoreFragment_ViewBinding implements Unbinder {
  private LeagueScoreFragment target;

  public LeagueScoreFragment_ViewBinding(LeagueScoreFragment target, View source) {
    this.target = target;

    target.leagueScheduleListView = Utils.findRequiredViewAsType(source, R.id.lfp_club_squad_list, "field 'leagueScheduleListView'", ListView.class);
  }

  @Override
  public void unbind() {
    LeagueScoreFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leagueScheduleListView = null;
  }
}
