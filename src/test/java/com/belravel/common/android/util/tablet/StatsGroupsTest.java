package com.belravel.common.android.util.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatsGroupsTest {

    private static StatsGroup team(String name, String wins) {
        StatsGroup.Row row = new StatsGroup.Row();
        row.add(new SortStat(name));
        row.add(new SortStat(wins));
        StatsGroup group = new StatsGroup();
        group.add(row);
        return group;
    }

    private static List<String> names(List<StatsGroup> groups) {
        List<String> names = new ArrayList<>();
        for (StatsGroup g : groups) names.add(g.get(0).get(0).value);
        return names;
    }

    @Test
    public void teamsSortByAColumnEitherWayWithEmptyCellsLast() {
        List<StatsGroup> teams = new ArrayList<>(Arrays.asList(team("A", "7"), team("B", ""), team("C", "10"), team("D", "7")));
        StatsGroups.sort(teams, 1, false);
        assertEquals(Arrays.asList("C", "A", "D", "B"), names(teams));
        StatsGroups.sort(teams, 1, true);
        assertEquals(Arrays.asList("A", "D", "C", "B"), names(teams));
    }

    @Test
    public void tablesWithTheSameRowsAreDistinctKeys() {
        StatsGroups east = new StatsGroups();
        StatsGroups west = new StatsGroups();
        HashMap<StatsGroups, String> names = new HashMap<>();
        names.put(east, "East");
        names.put(west, "West");
        assertEquals("East", names.get(east));
        assertEquals("West", names.get(west));
        assertNotEquals(east, west);
    }
}
