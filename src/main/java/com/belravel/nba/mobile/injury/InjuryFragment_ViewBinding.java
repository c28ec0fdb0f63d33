/*
 * Butter Knife binding for InjuryFragment: the constructor finds the list and layout views in the
 * given root and stores them in the fragment. unbind clears both fields.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InjuryFragment_ViewBinding implements Unbinder {
  private InjuryFragment target;

  public InjuryFragment_ViewBinding(InjuryFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, com.belravel.xfl.league.R.id.list, "field 'list'", ListView.class);
    target.layout = Utils.findRequiredViewAsType(source, com.belravel.nbamoji.R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InjuryFragment target = this.target;
    // Once target is nulled, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.layout = null;
  }
}
