/*
 * Binds the three views of a personalization activity's layout into that activity's fields, and
 * clears them again on unbind. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind() nulls the same fields and can run only once per binding.
 */
package com.belravel.nba.mobile.application.personalization;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belravel.xfl.league.R;

public class DLeaguePersonalizationActivity_ViewBinding implements Unbinder {
  private DLeaguePersonalizationActivity target;

  public DLeaguePersonalizationActivity_ViewBinding(DLeaguePersonalizationActivity target) {
    // With no source view given, lookups start from the window's decor view, so setContentView
    // must already have been called on the target.
    this(target, target.getWindow().getDecorView());
  }

  public DLeaguePersonalizationActivity_ViewBinding(DLeaguePersonalizationActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.personalization_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personalization_media_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.personalization_warning_text, "field 'warningText'", TextView.class);
  }

  @Override
  public void unbind() {
    DLeaguePersonalizationActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing, because the target reference is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.warningText = null;
  }
}
