/*
 * Base of the locator's list adapters: it keeps the user's seating location and builds the shared
 * row views. Subclasses keep their own amenities and implement sortAmenities to refill the base
 * items through sorted(). setUserLocation chains location, then re-sort, then redraw, so every
 * subclass list follows a newly picked section.
 */
package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The locator's lists of amenities. Once the user has picked a section, the amenities nearest to
 * it come first (the feed's order among equals).
 */
abstract class AmenityListAdapter<T> extends ArrayListAdapter<T> {

    /**
     * Starts as a fresh SeatingLocation, not null, so the comparator in sorted() has a location to
     * pass to distanceTo before any section is picked.
     */
    private SeatingLocation userLocation = new SeatingLocation();

    AmenityListAdapter(Context context) {
        super(context);
    }

    public SeatingLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(SeatingLocation location) {
        userLocation = location;
        // The sort must run before notifyDataSetChanged, or the redrawn list would still show the
        // old order.
        sortAmenities();
        notifyDataSetChanged();
    }

    /** Puts the shown amenities in order for the user's section. */
    abstract void sortAmenities();

    ArrayList<Amenity> sorted(ArrayList<Amenity> amenities) {
        // Sorts a copy, so the caller's list keeps its feed order. Collections.sort is stable:
        // with distances A=3, B=1, C=3, the result is B, A, C.
        ArrayList<Amenity> list = new ArrayList<>(amenities);
        Collections.sort(list, new Comparator<Amenity>() {
            @Override
            public int compare(Amenity a, Amenity b) {
                // Integer.compare rather than subtraction, so large distances cannot overflow into
                // a wrong sign.
                return Integer.compare(a.distanceTo(userLocation), b.distanceTo(userLocation));
            }
        });
        return list;
    }

    View amenityView(View convertView, Amenity amenity) {
        // Reuses the recycled row when the list passes one; otherwise it inflates locator_list_row
        // with no parent.
        View v = convertView != null ? convertView : inflate.inflate(R.layout.locator_list_row, null);
        format.formatTextView(v, R.id.locator_row_title, amenity.name);
        format.formatTextView(v, R.id.locator_row_detail, context.getString(R.string.locator_row_sections, amenity.getAllSections()), true);
        return v;
    }

    View textView(View convertView, String text) {
        View v = convertView != null ? convertView : inflate.inflate(R.layout.locator_list_row, null);
        format.formatTextView(v, R.id.locator_row_title, text);
        // The detail is set on every call because a recycled convertView may come from an amenity
        // row whose detail holds sections.
        format.formatTextView(v, R.id.locator_row_detail, null, true);
        return v;
    }
}
