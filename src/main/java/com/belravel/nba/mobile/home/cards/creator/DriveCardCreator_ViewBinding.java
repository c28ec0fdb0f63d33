/*
 * Wires up and clears the view fields of a DriveCardCreator, and is created when ButterKnife.bind
 * is called on one. The constructor finds each field's view in the given card by id and casts it
 * to the field's type. unbind drops those references again and may run only once.
 */
package com.belravel.nba.mobile.home.cards.creator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.mobile.gamestats.drive.list.DriveView;
import com.belravel.xfl.league.R;

public class DriveCardCreator_ViewBinding implements Unbinder {
  private DriveCardCreator target;

  public DriveCardCreator_ViewBinding(DriveCardCreator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout missing any of these ids fails at bind time rather than later.
    target.drive_from = Utils.findRequiredViewAsType(source, R.id.drive_from, "field 'drive_from'", TextView.class);
    target.drive_to = Utils.findRequiredViewAsType(source, R.id.drive_to, "field 'drive_to'", TextView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.team, "field 'team'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.driveView = Utils.findRequiredViewAsType(source, R.id.drive_view, "field 'driveView'", DriveView.class);
    target.final_play = Utils.findRequiredViewAsType(source, R.id.final_play, "field 'final_play'", TextView.class);
    target.stat_row = Utils.findRequiredViewAsType(source, R.id.drive_stat_row, "field 'stat_row'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriveCardCreator target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drive_from = null;
    target.drive_to = null;
    target.team = null;
    target.time = null;
    target.driveView = null;
    target.final_play = null;
    target.stat_row = null;
  }
}
