/*
 * Attaches the two spinner views of OverViewTabFragment to its fields and detaches them again. The
 * constructor looks each view up in the inflated layout and fails if it is missing. unbind nulls
 * the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.xfl.league.R;

public class OverViewTabFragment_ViewBinding implements Unbinder {
  private OverViewTabFragment target;

  public OverViewTabFragment_ViewBinding(OverViewTabFragment target, View source) {
    this.target = target;

    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_spinner, "field 'mProgressSpinner'", ProgressSpinner.class);
    target.mSpinnerFrame = Utils.findRequiredView(source, R.id.yinz_menu_activity_spinner_frame, "field 'mSpinnerFrame'");
  }

  @Override
  public void unbind() {
    OverViewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressSpinner = null;
    target.mSpinnerFrame = null;
  }
}
