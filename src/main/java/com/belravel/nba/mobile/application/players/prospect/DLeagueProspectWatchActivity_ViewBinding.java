package com.belravel.nba.mobile.application.players.prospect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

/**
 * Assigns the activity's recyclerView and swipeRefreshLayout fields by view id, and clears them on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
public class DLeagueProspectWatchActivity_ViewBinding implements Unbinder {
  private DLeagueProspectWatchActivity target;

  @UiThread
  public DLeagueProspectWatchActivity_ViewBinding(DLeagueProspectWatchActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DLeagueProspectWatchActivity_ViewBinding(DLeagueProspectWatchActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.prospect_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.prospect_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DLeagueProspectWatchActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
