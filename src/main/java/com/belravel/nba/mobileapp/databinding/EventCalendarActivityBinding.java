/*
 * Binds the event_calendar_activity layout, whose ScrollView root holds a CalendarView, a
 * PageControl and a HorizontalFlingerLayout. inflate creates the view tree, and bind looks up the
 * three views in the order calendar, dots, flinger, building the binding only when all three are
 * found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.nba.mobileapp.R;

public final class EventCalendarActivityBinding implements ViewBinding {

	@NonNull
	public final CalendarView calendarCalendar;

	@NonNull
	public final PageControl detailDots;

	@NonNull
	public final HorizontalFlingerLayout detailFlinger;

	@NonNull
	private final ScrollView rootView;

	/**
	 * Stores the three views as given; bind has already rejected any that were null.
	 */
	private EventCalendarActivityBinding(@NonNull final ScrollView rootView, @NonNull final CalendarView calendarCalendar, @NonNull final PageControl detailDots, @NonNull final HorizontalFlingerLayout detailFlinger) {
		this.rootView = rootView;
		this.calendarCalendar = calendarCalendar;
		this.detailDots = detailDots;
		this.detailFlinger = detailFlinger;
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static EventCalendarActivityBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EventCalendarActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// inflate returns the layout's own root because attachToRoot is false; a non-null parent
		// is needed when attachToParent is true, since addView is then called on it.
		final View root = inflater.inflate(R.layout.event_calendar_activity, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EventCalendarActivityBinding bind(@NonNull final View rootView) {
		int id;
		// id is set before each lookup and is left unchanged on failure. Example: if
		// calendar_calendar is found but detail_dots is not, the block exits with id equal to
		// detail_dots, detail_flinger is never checked, and the message names detail_dots.
		missingId:
		{
			id = R.id.calendar_calendar;
			final CalendarView calendarCalendar = ViewBindings.findChildViewById(rootView, id);
			if (calendarCalendar != null) {
				id = R.id.detail_dots;
				final PageControl detailDots = ViewBindings.findChildViewById(rootView, id);
				if (detailDots != null) {
					id = R.id.detail_flinger;
					final HorizontalFlingerLayout detailFlinger = ViewBindings.findChildViewById(rootView, id);
					if (detailFlinger != null) {
						// Throws ClassCastException if the layout's root is not a ScrollView.
						return new EventCalendarActivityBinding((ScrollView) rootView, calendarCalendar, detailDots, detailFlinger);
					}
				}
			}
		}
		// getResourceName turns the failing numeric id into its resource name so the message is
		// readable.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
