package com.belravel.common.android.util.tablet;

import java.util.ArrayList;

/**
 * Rows of stat cells: a team's standing, a player's stats, or a table's header.
 */
public class StatsGroup extends ArrayList<StatsGroup.Row> {

    /** One row of cells; count is the number of its columns that a table shows. */
    public static class Row extends ArrayList<SortStat> {
        public int count;
    }
}
