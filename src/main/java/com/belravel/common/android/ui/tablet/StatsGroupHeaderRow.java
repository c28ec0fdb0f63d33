package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header row of a stats table on tablets: one cell per column, laid out from RES_LAYOUT_CELL
 * (RES_LAYOUT_PRIMARY_CELL for the first), with ascending/descending marks for the sorted column.
 * The layouts, ids and column widths are set by the app's config.
 */
public class StatsGroupHeaderRow extends LinearLayout {

    public static int RES_LAYOUT = 0;
    public static int RES_LAYOUT_CELL = 0;
    public static int RES_LAYOUT_PRIMARY_CELL = 0;
    public static int RES_ID_CELL_TEXT = 0;
    public static int RES_ID_COL_ASC = 0;
    public static int RES_ID_COL_DSC = 0;

    public static int CELL_WIDTH = 0;
    public static int CELL_WIDTH_SMALL = 0;
    public static int CELL_WIDTH_SORTA_SMALL = 0;
    public static int CELL_WIDTH_LARGE = 0;
    public static int CELL_WIDTH_OPPONENT = 0;

    public StatsGroupHeaderRow(Context context) {
        super(context);
    }

    public StatsGroupHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
