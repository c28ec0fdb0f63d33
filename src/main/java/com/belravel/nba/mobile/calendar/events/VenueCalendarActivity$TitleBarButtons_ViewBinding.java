/*
 * Wires the two month-arrow buttons of an inflated title bar view to a TitleBarButtons holder.
 * Each view is found by id, stored on the holder, and given a click listener that calls the
 * matching month handler. The same views are also kept in this binding's own fields. unbind uses
 * them to remove the listeners after the holder's references are nulled. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class VenueCalendarActivity$TitleBarButtons_ViewBinding implements Unbinder {
  private VenueCalendarActivity.TitleBarButtons target;

  private View view7f0a1201;

  private View view7f0a1200;

  @UiThread
  public VenueCalendarActivity$TitleBarButtons_ViewBinding(final VenueCalendarActivity.TitleBarButtons target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_arrows_right, "field 'buttonIncrementMonth' and method 'onClickIncrementMonth'");
    target.buttonIncrementMonth = view;
    view7f0a1201 = view;
    // DebouncingOnClickListener ignores further clicks that follow a handled one in quick
    // succession, so one fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIncrementMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_arrows_left, "field 'buttonDecrementMonth' and method 'onClickDecrementMonth'");
    target.buttonDecrementMonth = view;
    view7f0a1200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDecrementMonth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueCalendarActivity.TitleBarButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonIncrementMonth = null;
    target.buttonDecrementMonth = null;

    // The listeners are removed through the binding's own fields because the holder's fields were
    // already cleared just above.
    view7f0a1201.setOnClickListener(null);
    view7f0a1201 = null;
    view7f0a1200.setOnClickListener(null);
    view7f0a1200 = null;
  }
}
