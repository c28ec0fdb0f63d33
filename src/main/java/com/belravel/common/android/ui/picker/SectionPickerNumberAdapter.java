/*
 * Holds the numbers of the chosen type and one selected index; binding shows the check mark only
 * on the row at that index. setSelectedIndex redraws the list, and getSelected gives null for any
 * index outside 0 to count minus 1, for example one left over after the items were replaced by a
 * shorter list.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * The numbers of the type chosen in a {@link SectionPicker}, each a label with a check mark shown
 * on the selected one.
 */
public class SectionPickerNumberAdapter extends ArrayListAdapter<String> {

    public static int RES_LAYOUT_LIST_ITEM = 0;
    public static int RES_ID_LIST_ITEM_LABEL = 0;
    public static int RES_ID_LIST_ITEM_CHECK = 0;

    /**
     * -1 means nothing selected.
     */
    private int selectedIndex = -1;

    public SectionPickerNumberAdapter(Context context) {
        super(context);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked, so a stale or negative index gives null instead of reading past the list.
     */
    public String getSelected() {
        return selectedIndex >= 0 && selectedIndex < getCount() ? itemAtIndex(selectedIndex) : null;
    }

    @Override
    protected View getView(View v, String item, int position) {
        if (v == null) v = inflate.inflate(RES_LAYOUT_LIST_ITEM, null);
        format.formatTextView(v, RES_ID_LIST_ITEM_LABEL, item);
        // INVISIBLE rather than GONE keeps the check mark's space, so labels line up across rows.
        format.setViewVisibility(v, RES_ID_LIST_ITEM_CHECK, position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return v;
    }
}
