package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A section or suite of the venue, read from a {@code <Section>} or {@code <Suite>} node:
 * {@code <Section><Name>104</Name><Level/><X/><Y/></Section>}. int_name is the name's number
 * (0 when the name is not a number, and for the blank location of a user who picked no seat).
 */
public class SeatingLocation implements Serializable {

    public String name = "";
    public int int_name;
    public boolean is_suite;
    public String level = "";
    public float x;
    public float y;

    public SeatingLocation() {
    }

    public SeatingLocation(Node node, boolean is_suite) {
        this.is_suite = is_suite;
        name = node.getTextForChild("Name").trim();
        int_name = node.getIntChildWithName("Name", 0);
        level = node.getTextForChild("Level");
        x = Location.parseFloat(node.getTextForChild("X"));
        y = Location.parseFloat(node.getTextForChild("Y"));
    }
}
