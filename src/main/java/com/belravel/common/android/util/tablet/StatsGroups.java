package com.belravel.common.android.util.tablet;

import com.belravel.common.android.ads.AdsData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A stats table of groups, such as a league, conference or division of standings: its own rows
 * are the table's header, and its member groups (one per team or player) are kept by the
 * subclass. An entry of a list of tables can instead hold an inline ad. Each table is a key of
 * its own, whatever its rows hold.
 */
public class StatsGroups extends StatsGroup {

    /** The inline ad this entry stands for, or null for a table. */
    public final AdsData.Ad ad;

    public StatsGroups() {
        this.ad = null;
    }

    public StatsGroups(AdsData.Ad ad) {
        this.ad = ad;
    }

    public boolean isAd() {
        return ad != null;
    }

    /**
     * Orders member groups by the cell at column of their first row, in {@link SortStat} order
     * (descending when not ascending; empty cells stay last either way). Groups with equal cells
     * keep their order.
     */
    public static <T extends StatsGroup> void sort(List<T> groups, final int column, final boolean ascending) {
        Collections.sort(groups, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                SortStat x = cell(a, column);
                SortStat y = cell(b, column);
                boolean emptyX = x == null || x.value == null || x.value.trim().isEmpty();
                boolean emptyY = y == null || y.value == null || y.value.trim().isEmpty();
                if (emptyX || emptyY) return Boolean.compare(emptyX, emptyY);
                return ascending ? x.compareTo(y) : y.compareTo(x);
            }
        });
    }

    private static SortStat cell(StatsGroup group, int column) {
        if (group.isEmpty() || group.get(0).size() <= column) return null;
        return group.get(0).get(column);
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
