package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;

/**
 * The navigation menu config: the menu feed that Config stores in the "Navigation Menu Prefs
 * File" preferences when YinzMenuActivity.NETWORK_MENU_CONFIG is on, else the raw XML resource
 * RESOURCE_ID_CONFIG_FILE. The root may carry TabStyle, BorderRadius and BottomNav attributes;
 * the entries are its "Item" children (or those of its "Items" child).
 */
public class NavigationMenu {

    public static final String PREFS_FILE = "Navigation Menu Prefs File";
    public static final String PREFS_MENU_CONFIG = "Navigation Menu Prefs Menu Config";

    public static int RESOURCE_ID_CONFIG_FILE;
    /** Set from the app config ("NavToggleMod"): the drawer toggle shows the menu icon. */
    public static boolean TOGGLE_MODIFIED = false;

    public static Node loadMenuNode(Context context) {
        Node node = null;
        if (YinzMenuActivity.NETWORK_MENU_CONFIG) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            node = NodeFactory.nodeFromString(prefs.getString(PREFS_MENU_CONFIG, null));
        }
        if (node == null && RESOURCE_ID_CONFIG_FILE != 0) {
            node = NodeFactory.nodeFromRawXmlResource(context, RESOURCE_ID_CONFIG_FILE);
        }
        return node;
    }

    /** The entries of the menu config for this device, in feed order; children follow parents. */
    public static ArrayList<NavigationSideMenuEntry> loadEntries(Context context, boolean tablet) {
        ArrayList<NavigationSideMenuEntry> entries = new ArrayList<>();
        Node menu = loadMenuNode(context);
        if (menu == null) return entries;

        ExpandableNavigationMenu.readMenuSettings(menu);
        int pos = 0;
        for (Node item : items(menu)) {
            NavigationSideMenuEntry entry = SideNavigationMenu.MENU_XML_VERSION >= 1
                    ? new NavigationSideMenuCardsEntry(item, String.valueOf(pos))
                    : new NavigationSideMenuEntry(item, String.valueOf(pos));
            if (!entry.isAndroidEntry() || (tablet ? !entry.isTabletEntry() : !entry.isMobileEntry())) continue;
            entries.add(entry);
            pos++;
            for (Node child : items(item)) {
                NavigationSideMenuEntry childEntry = SideNavigationMenu.MENU_XML_VERSION >= 1
                        ? new NavigationSideMenuCardsEntry(child, String.valueOf(pos))
                        : new NavigationSideMenuEntry(child, String.valueOf(pos));
                if (!childEntry.isAndroidEntry() || (tablet ? !childEntry.isTabletEntry() : !childEntry.isMobileEntry())) continue;
                childEntry.parent = entry;
                entry.children.add(childEntry);
                pos++;
            }
        }
        return entries;
    }

    static ArrayList<Node> items(Node node) {
        return node.hasChildWithName("Items") ? node.getChildWithName("Items").getChildrenWithName("Item") : node.getChildrenWithName("Item");
    }
}
