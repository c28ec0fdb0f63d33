package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bar graph of a player's stat over his seasons or career: &lt;Graph Heading=""&gt;&lt;Point Label=""
 * Value=""/&gt;..&lt;/Graph&gt;; a bar per point.
 */
public class BarGraphData implements Serializable {

    public String heading;
    public ArrayList<Point> points = new ArrayList<>();

    public BarGraphData(Node n) {
        heading = n.getAttributeWithName("Heading");
        for (Node point : n.getChildrenWithName("Point")) {
            points.add(new Point(point));
        }
    }

    public boolean hasPoints() {
        return !points.isEmpty();
    }

    /** The highest value of the graph (0 without points): the height of a full bar. */
    public float maxValue() {
        float max = 0f;
        for (Point p : points) {
            max = Math.max(max, p.value);
        }
        return max;
    }

    public static class Point implements Serializable {
        public String label;
        public String valueText;
        public float value;

        public Point(Node n) {
            label = n.getAttributeWithName("Label");
            valueText = n.getAttributeWithName("Value");
            try {
                value = Float.parseFloat(valueText.trim());
            } catch (NumberFormatException e) {
                value = 0f;
            }
        }
    }
}
