package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A player row of a sortable roster list: number, name (the sorted column, shaded with the
 * selected colour) and year. The cell is its own row_view, whose background callers set.
 */
public class SortableStatGroupStatCell extends LinearLayout {

    private static int selectedColor = 0;

    /** The shade of the sorted column in every stat cell. */
    public static void setSelectedColor(int color) {
        selectedColor = color;
    }

    public final LinearLayout row_view;
    public final TextView number;
    public final TextView name;
    public final TextView year;

    public SortableStatGroupStatCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiUtils.pixelsFromDips(8, context);
        setPadding(pad, pad, pad, pad);
        row_view = this;

        number = StatGroupStatCell.cellText(context, UiUtils.pixelsFromDips(32, context), 0);
        number.setTypeface(Typeface.DEFAULT_BOLD);
        addView(number);
        name = StatGroupStatCell.cellText(context, 0, 1);
        name.setBackgroundColor(selectedColor);
        addView(name);
        year = StatGroupStatCell.cellText(context, UiUtils.pixelsFromDips(44, context), 0);
        year.setGravity(Gravity.CENTER);
        addView(year);
    }
}
