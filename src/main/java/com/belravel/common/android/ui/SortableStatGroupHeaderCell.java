package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header row of a sortable roster list: a leading label (pre_header, hidden until set
 * visible) and the sorted column's heading, shaded with the selected colour. A tap reports the
 * cell and its object (the section) to the listener.
 */
public class SortableStatGroupHeaderCell extends LinearLayout implements View.OnClickListener {

    public interface SortableStatsGroupHeaderCellListener {
        void onSortableStatsGroupHeaderCellClicked(SortableStatGroupHeaderCell cell, Object section_object);
    }

    private static int selectedColor = 0;

    /** The shade of the sorted column in every header cell. */
    public static void setSelectedColor(int color) {
        selectedColor = color;
    }

    public final TextView pre_header;
    public final TextView header;
    public SortableStatsGroupHeaderCellListener listener;
    public Object object;

    public SortableStatGroupHeaderCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiUtils.pixelsFromDips(8, context);
        setPadding(pad, pad, pad, pad);

        pre_header = StatGroupStatCell.cellText(context, UiUtils.pixelsFromDips(32, context), 0);
        pre_header.setTypeface(Typeface.DEFAULT_BOLD);
        pre_header.setVisibility(GONE);
        addView(pre_header);
        header = StatGroupStatCell.cellText(context, 0, 1);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setBackgroundColor(selectedColor);
        addView(header);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onSortableStatsGroupHeaderCellClicked(this, object);
    }
}
