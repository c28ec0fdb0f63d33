/*
 * Shows one amenity's card. onCreateView inflates the card, finds the name, section and menu
 * views, and wires the map button back to the hosting WebLocatorActivity. setData fills those
 * views, adding one row per menu item, so it needs the view to have been created first.
 */
package com.belravel.nba.mobile.locator.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.xfl.league.R;

/**
 * An amenity's card in the venue locator: its name, its section(s) and its menu, with a button
 * that shows it on the map.
 */
public class MenuFragment extends Fragment {

    /**
     * These stay null until onCreateView has run.
     */
    private TextView name;
    private TextView section;
    private LinearLayout menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.locator_menu_fragment, container, false);
        name = v.findViewById(R.id.locator_menu_name);
        section = v.findViewById(R.id.locator_menu_section);
        menu = v.findViewById(R.id.locator_menu_items);
        // The cast assumes the host activity is a WebLocatorActivity.
        v.findViewById(R.id.locator_menu_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WebLocatorActivity) getActivity()).viewMapFromMenu();
            }
        });
        return v;
    }

    /** fromRequest: the amenity was picked on the map rather than in a list. */
    public void setData(Amenity amenity, String sections, boolean fromRequest) {
        name.setText(amenity.name);
        // Sections are formatted with the same locator_row_sections string that the list rows use.
        section.setText(getString(R.string.locator_row_sections, sections));
        // Clears earlier rows, so a second setData call replaces the menu instead of appending to
        // it.
        menu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Amenity.MenuItem item : amenity.menu) {
            // Inflating against menu without attaching gives the row LinearLayout layout params;
            // addView below then attaches it.
            View row = inflater.inflate(R.layout.locator_list_row, menu, false);
            ((TextView) row.findViewById(R.id.locator_row_title)).setText(item.name);
            ((TextView) row.findViewById(R.id.locator_row_detail)).setText(item.price);
            menu.addView(row);
        }
    }
}
