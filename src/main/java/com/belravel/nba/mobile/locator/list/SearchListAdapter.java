package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.View;

import com.belravel.nba.mobile.locator.data.Amenity;

import java.util.ArrayList;

/** The search list: the amenities the query finds, nearest to the user's section first. */
public class SearchListAdapter extends AmenityListAdapter<Amenity> {

    private ArrayList<Amenity> amenities;

    public SearchListAdapter(Context context, ArrayList<Amenity> amenities) {
        super(context);
        setAmenities(amenities);
    }

    public void setAmenities(ArrayList<Amenity> amenities) {
        this.amenities = amenities;
        sortAmenities();
    }

    @Override
    void sortAmenities() {
        items = sorted(amenities);
    }

    /** The amenities the map shows with this list. */
    public ArrayList<Amenity> visibleAmenities() {
        return items;
    }

    @Override
    protected View getView(View convertView, Amenity amenity, int position) {
        return amenityView(convertView, amenity);
    }
}
