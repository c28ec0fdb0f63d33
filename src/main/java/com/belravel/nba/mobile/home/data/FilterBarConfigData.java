package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The remote home tab bar config: the tabs in feed order and, optionally, the name of a layout to
 * draw each tab button with ("" for the built-in buttons).
 */
public class FilterBarConfigData {

    public ArrayList<FilterBarTab> tabs = new ArrayList<>();
    public String layout;

    public FilterBarConfigData(Node node) {
        layout = node.getAttributeWithName("Layout").trim();
        Node tabsNode = node.hasChildWithName("Tabs") ? node.getChildWithName("Tabs") : node;
        for (Node tab : tabsNode.getChildrenWithName("Tab")) {
            if (FilterBarTab.isKnownType(tab)) {
                tabs.add(new FilterBarTab(tab));
            }
        }
    }
}
