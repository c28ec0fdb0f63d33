package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * An entry of the side navigation menu (and of the bottom tab bar, which mirrors it). Type tells
 * plain entries (0) from the favourite-team entry (1) and the profile entry (2).
 */
public class NavigationSideMenuEntry extends NavigationMenuEntry {

    public int Type;
    public String group_id = "";
    public String accessibility_text = "";
    /** The entries nested under this one in the menu feed, and the one this is nested under. */
    public final ArrayList<NavigationSideMenuEntry> children = new ArrayList<>();
    public NavigationSideMenuEntry parent;

    public NavigationSideMenuEntry(Node node, String id) {
        super(node, id);
        Type = node.hasAttributeWithName("EntryType") ? node.getIntAttributeWithName("EntryType", 0) : node.getIntChildWithName("EntryType", 0);
        group_id = value(node, "GroupID");
        accessibility_text = value(node, "AccessibilityText");
    }

    public String getAccessibilityText() {
        return accessibility_text;
    }

    /** True for the entries of the cards-styled menu (NavigationSideMenuCardsEntry). */
    public boolean isConstructedViaCard() {
        return false;
    }
}
