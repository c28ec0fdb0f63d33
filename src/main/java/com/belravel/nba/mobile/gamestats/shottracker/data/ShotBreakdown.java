package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.EnumMap;

/**
 * Made and attempted shots of one kind (free throws, paint, two-point, three-point) per quarter:
 * {@code <FreeThrows><Quarter Id="1|2|3|4|OT" Made="3" Attempted="4"/>..</FreeThrows>}. A quarter the feed leaves out
 * has none.
 */
public class ShotBreakdown implements Serializable {

    private static final long serialVersionUID = 1L;

    private final EnumMap<ShotTrackerShot.Quarter, int[]> quarters = new EnumMap<>(ShotTrackerShot.Quarter.class);

    public ShotBreakdown(Node node) {
        for (Node quarter : node.getChildrenWithName("Quarter")) {
            quarters.put(ShotTrackerShot.Quarter.fromString(quarter.getAttributeWithName("Id")),
                    new int[]{quarter.getIntAttributeWithName("Made", 0), quarter.getIntAttributeWithName("Attempted", 0)});
        }
    }

    /** Made (index 0) and attempted (index 1) in that quarter. */
    public int[] getQuarter(ShotTrackerShot.Quarter quarter) {
        int[] counts = quarters.get(quarter);
        return counts != null ? counts : new int[]{0, 0};
    }
}
