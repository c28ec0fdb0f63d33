package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of values in a stats table on tablets, laid out from RES_LAYOUT_CELL
 * (RES_LAYOUT_PRIMARY_CELL for the first cell). Its tag holds the row it shows. The layouts, ids
 * and column widths are set by the app's config.
 */
public class StatsGroupStatRow extends LinearLayout {

    /** What the leading cells of a row show: a season, or a player's number and position. */
    public enum StatType {
        SEASON,
        NUMBER_POS
    }

    public static int RES_LAYOUT = 0;
    public static int RES_LAYOUT_CELL = 0;
    public static int RES_LAYOUT_PRIMARY_CELL = 0;
    public static int RES_ID_CELL_TEXT_NORMAL = 0;
    public static int RES_ID_CELL_TEXT_BOLD = 0;

    public static int CELL_WIDTH = 0;
    public static int CELL_WIDTH_SMALL = 0;
    public static int CELL_WIDTH_SORTA_SMALL = 0;
    public static int CELL_WIDTH_LARGE = 0;
    public static int CELL_WIDTH_OPPONENT = 0;

    public StatsGroupStatRow(Context context) {
        super(context);
    }

    public StatsGroupStatRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
