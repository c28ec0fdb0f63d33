package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One place of an amenity in the venue, read from a {@code <Location>} node:
 * {@code <Location><Id/><Name/><Section>104</Section><Level/><X/><Y/></Location>}. The map finds it by its id.
 */
public class Location implements Serializable {

    public String id;
    public String name;
    public int section;
    public String level;
    public float x;
    public float y;

    public Location(Node node) {
        id = node.getTextForChild("Id");
        name = node.getTextForChild("Name");
        section = node.getIntChildWithName("Section", 0);
        level = node.getTextForChild("Level");
        x = parseFloat(node.getTextForChild("X"));
        y = parseFloat(node.getTextForChild("Y"));
    }

    static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
