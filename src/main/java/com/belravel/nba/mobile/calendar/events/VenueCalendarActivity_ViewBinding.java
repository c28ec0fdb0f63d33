/*
 * Wires four views of VenueCalendarActivity into its fields and clears them again. The constructor
 * looks each one up by id under the source view and assigns it. unbind nulls the fields and may be
 * called only once.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.xfl.league.R;

public class VenueCalendarActivity_ViewBinding implements Unbinder {
  private VenueCalendarActivity target;

  @UiThread
  public VenueCalendarActivity_ViewBinding(VenueCalendarActivity target) {
    // With no source given, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueCalendarActivity_ViewBinding(VenueCalendarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name appears in that error.
    target.singleEventFrame = Utils.findRequiredViewAsType(source, R.id.single_event_frame, "field 'singleEventFrame'", ViewGroup.class);
    target.detailPager = Utils.findRequiredViewAsType(source, R.id.venue_calendar_detail_flinger, "field 'detailPager'", ViewPager.class);
    target.page_control = Utils.findRequiredViewAsType(source, R.id.event_detail_dots, "field 'page_control'", PageControl.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_calendar, "field 'calendar'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueCalendarActivity target = this.target;
    // A second unbind fails fast because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleEventFrame = null;
    target.detailPager = null;
    target.page_control = null;
    target.calendar = null;
  }
}
