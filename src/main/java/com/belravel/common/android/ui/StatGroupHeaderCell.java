package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The header row of a stats list: the section heading and the labels of the column group shown.
 * A tap reports the cell and its object (the section) to the listener, which may move the list
 * to the next column group.
 */
public class StatGroupHeaderCell extends LinearLayout implements View.OnClickListener {

    public interface StatsGroupHeaderCellListener {
        void onStatsGroupHeaderCellClicked(StatGroupHeaderCell cell, Object section_object);
    }

    public final TextView header;
    public StatsGroupHeaderCellListener listener;
    public Object object;
    protected final LinearLayout columns;
    protected final TextView pages;

    public StatGroupHeaderCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiUtils.pixelsFromDips(8, context);
        setPadding(pad, pad, pad, pad);

        header = StatGroupStatCell.cellText(context, 0, 1);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        addView(header);
        columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        addView(columns);
        pages = StatGroupStatCell.cellText(context, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        addView(pages);
        setOnClickListener(this);
    }

    /**
     * Shows the labels of the column group at index column of count groups; "n/count" tells the
     * group when there is more than one.
     */
    public void populateColumns(List<String> labels, int column, int count, boolean clickable) {
        StatGroupStatCell.fillColumns(columns, labels, getContext());
        for (int i = 0; i < columns.getChildCount(); i++) {
            ((TextView) columns.getChildAt(i)).setTypeface(Typeface.DEFAULT_BOLD);
        }
        pages.setText(count > 1 ? (column + 1) + "/" + count : "");
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onStatsGroupHeaderCellClicked(this, object);
    }
}
