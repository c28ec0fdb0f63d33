/*
 * Builds a player row in code as a horizontal line of single-line text views: a fixed-width
 * number, a name that takes the spare width, a strip of value columns and a caret. The static
 * helpers cellText and fillColumns are shared with the header cells, so header labels and row
 * values get the same 44 dp column width.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A player row of a stats list: number, name, the values of the column group shown, and a caret.
 * The cell is its own row_view, whose background callers set.
 */
public class StatGroupStatCell extends LinearLayout {

    public final LinearLayout row_view;
    public final TextView number;
    public final TextView name;
    public final TextView caret;
    protected final LinearLayout columns;

    public StatGroupStatCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiUtils.pixelsFromDips(8, context);
        setPadding(pad, pad, pad, pad);
        row_view = this;

        number = cellText(context, UiUtils.pixelsFromDips(32, context), 0);
        number.setTypeface(Typeface.DEFAULT_BOLD);
        addView(number);
        name = cellText(context, 0, 1);
        addView(name);
        columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        addView(columns);
        caret = cellText(context, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        caret.setText("›");
        addView(caret);
    }

    /**
     * The width is in pixels or a LayoutParams constant; width 0 with weight 1, as for the name,
     * makes the view fill whatever its fixed-width siblings leave.
     */
    static TextView cellText(Context context, int width, float weight) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return text;
    }

    /**
     * Shows one value per column; the caret shows only on clickable rows.
     */
    public void populateColumns(List<String> values, int count, boolean clickable) {
        fillColumns(columns, values, getContext());
        // INVISIBLE rather than GONE keeps the caret's space, so the columns stay in the same
        // place on rows that can't be clicked.
        caret.setVisibility(clickable ? VISIBLE : INVISIBLE);
    }

    static void fillColumns(LinearLayout columns, List<String> values, Context context) {
        // Old cells are dropped first, so a recycled row never keeps the values of its previous
        // item; a null list leaves the strip empty.
        columns.removeAllViews();
        if (values == null) return;
        int width = UiUtils.pixelsFromDips(44, context);
        for (String value : values) {
            TextView cell = cellText(context, width, 0);
            cell.setGravity(Gravity.CENTER);
            cell.setText(value);
            columns.addView(cell);
        }
    }
}
