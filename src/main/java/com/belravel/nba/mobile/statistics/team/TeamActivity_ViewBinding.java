/*
 * Binds six views of the team screen into TeamActivity's fields with Butter Knife. All of them are
 * looked up once in the constructor. unbind clears the fields so the activity no longer holds the
 * views.
 */
package com.belravel.nba.mobile.statistics.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  public TeamActivity_ViewBinding(TeamActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type.
    target.logoView = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'logoView'", ImageView.class);
    target.leadersFrame = Utils.findRequiredViewAsType(source, R.id.leaders_frame, "field 'leadersFrame'", GridLayout.class);
    target.statRowsFrame = Utils.findRequiredViewAsType(source, R.id.team_stat_row_frame, "field 'statRowsFrame'", LinearLayout.class);
    target.lastGamesLayout = Utils.findRequiredViewAsType(source, R.id.team_stats_last_games_layout, "field 'lastGamesLayout'", LinearLayout.class);
    target.teamStandings = Utils.findRequiredViewAsType(source, R.id.team_standings, "field 'teamStandings'", ViewGroup.class);
    target.rootView = Utils.findRequiredView(source, R.id.team_activity_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.leadersFrame = null;
    target.statRowsFrame = null;
    target.lastGamesLayout = null;
    target.teamStandings = null;
    target.rootView = null;
  }
}
