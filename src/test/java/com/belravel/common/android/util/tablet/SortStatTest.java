package com.belravel.common.android.util.tablet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SortStatTest {

    @Test
    public void numbersSortByValueBeforeTextAndEmptyCellsLast() {
        List<SortStat> column = new ArrayList<>();
        for (String v : new String[]{"12", "", "Bears", "+3", "9.5", "abc", "45.0%", "-2"}) {
            column.add(new SortStat(v));
        }
        Collections.sort(column);
        List<String> order = new ArrayList<>();
        for (SortStat s : column) order.add(s.value);
        assertEquals(Arrays.asList("-2", "+3", "9.5", "12", "45.0%", "abc", "Bears", ""), order);
    }
}
