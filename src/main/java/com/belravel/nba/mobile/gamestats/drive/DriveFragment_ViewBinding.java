/*
 * Binds DriveFragment's list and no-content text fields to views found in the inflated layout, and
 * clears both fields on unbind. The target reference is dropped on the first unbind, so a second
 * unbind throws.
 */
package com.belravel.nba.mobile.gamestats.drive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class DriveFragment_ViewBinding implements Unbinder {
  private DriveFragment target;

  public DriveFragment_ViewBinding(DriveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.list_view_unavailable_text, "field 'mNoContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    DriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.mNoContentText = null;
  }
}
