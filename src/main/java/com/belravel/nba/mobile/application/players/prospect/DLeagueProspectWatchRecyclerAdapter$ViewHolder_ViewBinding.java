/*
 * Binds the nine views of a prospect list row to the matching fields of the adapter's view holder,
 * and later clears them. The constructor looks up each view by id inside the given row view and
 * casts it to the widget type the field expects. Every lookup is required, so the row layout must
 * contain all nine ids. Construction must come before unbind, and unbind may succeed only once.
 */
package com.belravel.nba.mobile.application.players.prospect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class DLeagueProspectWatchRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which marks the binding
   * as cleared.
   */
  private DLeagueProspectWatchRecyclerAdapter.ViewHolder target;

  @UiThread
  public DLeagueProspectWatchRecyclerAdapter$ViewHolder_ViewBinding(
      DLeagueProspectWatchRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.playerRank = Utils.findRequiredViewAsType(source, R.id.playerRank, "field 'playerRank'", TextView.class);
    target.playerPicture = Utils.findRequiredViewAsType(source, R.id.playerPicture, "field 'playerPicture'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerTeam = Utils.findRequiredViewAsType(source, R.id.playerTeam, "field 'playerTeam'", TextView.class);
    target.playerPosition = Utils.findRequiredViewAsType(source, R.id.playerPosition, "field 'playerPosition'", TextView.class);
    target.playerBio = Utils.findRequiredViewAsType(source, R.id.playerBio, "field 'playerBio'", TextView.class);
    target.playerPageButton = Utils.findRequiredViewAsType(source, R.id.playerPageButton, "field 'playerPageButton'", TextView.class);
    target.highlightsButton = Utils.findRequiredViewAsType(source, R.id.highlightsButton, "field 'highlightsButton'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DLeagueProspectWatchRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of doing nothing, because target is set to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder.
    target.playerRank = null;
    target.playerPicture = null;
    target.playerName = null;
    target.playerTeam = null;
    target.playerPosition = null;
    target.playerBio = null;
    target.playerPageButton = null;
    target.highlightsButton = null;
    target.teamLogo = null;
  }
}
