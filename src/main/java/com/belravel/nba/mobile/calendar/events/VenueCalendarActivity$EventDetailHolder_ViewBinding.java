/*
 * Binds the four view fields of an EventDetailHolder to children of a given root view, and clears
 * them again in unbind. The date/time text, title text and DateWidget must be present in the
 * layout or the lookup fails. The venue text may be missing, in which case that field stays null.
 * unbind works once per binding; a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.mobile.widget.DateWidget;
import com.belravel.xfl.league.R;

public class VenueCalendarActivity$EventDetailHolder_ViewBinding implements Unbinder {
  private VenueCalendarActivity.EventDetailHolder target;

  @UiThread
  public VenueCalendarActivity$EventDetailHolder_ViewBinding(
      VenueCalendarActivity.EventDetailHolder target, View source) {
    this.target = target;

    target.mEventDateTime = Utils.findRequiredViewAsType(source, R.id.event_date_time, "field 'mEventDateTime'", TextView.class);
    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventDescription'", TextView.class);
    target.mDateWidget = Utils.findRequiredViewAsType(source, R.id.date_widget, "field 'mDateWidget'", DateWidget.class);
    // An optional lookup gives null instead of failing when the layout has no venue view, which is
    // why createEventDetailView null-checks mEventVenue before using it.
    target.mEventVenue = Utils.findOptionalViewAsType(source, R.id.event_item_venue, "field 'mEventVenue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueCalendarActivity.EventDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventDateTime = null;
    target.mEventDescription = null;
    target.mDateWidget = null;
    target.mEventVenue = null;
  }
}
