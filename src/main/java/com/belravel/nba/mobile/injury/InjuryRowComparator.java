package com.belravel.nba.mobile.injury;

import java.util.Comparator;

/**
 * Sorts a team's injury rows by one column of its players, ascending or descending. The other rows
 * keep their places: the team's header first, the updated line last.
 */
abstract class InjuryRowComparator implements Comparator<InjuryRow> {

    private final boolean ascending;

    InjuryRowComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /** The player's value in the sorted column. */
    abstract String column(InjuryPlayer player);

    @Override
    public int compare(InjuryRow a, InjuryRow b) {
        if (a.type != InjuryRow.Type.PLAYER || b.type != InjuryRow.Type.PLAYER) {
            return a.type.compareTo(b.type);
        }
        int order = String.CASE_INSENSITIVE_ORDER.compare(column(a.player), column(b.player));
        return ascending ? order : -order;
    }
}
