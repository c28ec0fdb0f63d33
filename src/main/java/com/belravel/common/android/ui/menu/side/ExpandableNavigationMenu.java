/*
 * Turns the side menu into one whose entries with children become collapsible parents. addRows
 * gives such an entry a PARENT row and, only while it is in the expanded set, one CHILD row per
 * child; entries without children keep the base row types. A tap on a parent toggles that set and
 * rebuilds the rows from the stored entries with the current selectedUrl, without navigating. The
 * static fields are shared by every instance; a resource id left at 0 makes layoutFor fall back to
 * the base layout, or makes rowView skip that background or caret.
 */
package com.belravel.common.android.ui.menu.side;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;

import java.util.HashSet;
import java.util.List;

/**
 * The side menu whose entries with children are parents: a tap on a parent shows or hides its
 * children. It also holds the menu-wide settings read from the menu config (tab style, border
 * radius, bottom navigation) and the colours Config assigns, which the bottom tab bar shares, and
 * the current favourite team that the team entry mirrors.
 */
public class ExpandableNavigationMenu extends SideNavigationMenu {

    /**
     * Matched against the config's TabStyle attribute by name, ignoring case.
     */
    public enum TabStyle { Line, Pill, Bump }

    /**
     * Stays Line when the attribute matches none of the names.
     */
    public static TabStyle tabStyle = TabStyle.Line;
    /**
     * readMenuSettings passes the current value in as the fallback argument.
     */
    public static int borderRadius = 0;
    /**
     * With "%s", formatting with one argument yields that argument as text.
     */
    public static String teamIconUrlFormatString = "%s";

    public static int selectedBGColor = Color.WHITE;
    public static int selectedTintTextColor = Color.BLACK;
    public static int unselectedBGColor = Color.WHITE;
    public static int unselectedTintTextColor = Color.DKGRAY;

    /**
     * Of these ids, only the parent, child and heading layouts, the parent and child backgrounds,
     * the caret view and its two images, and the heading icon and label are read here.
     */
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT;
    public static int RESOURCE_ID_ITEM_PARENT_BG_STATE;
    public static int RESOURCE_ID_ITEM_CHILD_BG_STATE;
    public static int RESOURCE_ID_ITEM_PARENT_BG_EXPANDED;
    public static int RESOURCE_ID_ITEM_EXPAND_ICON;
    public static int RESOURCE_ID_EXPAND_ICON_COLLAPSED;
    public static int RESOURCE_ID_EXPAND_ICON_EXPANDED;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD;
    public static int RESOURCE_ID_RADIO_CHILD_ICON;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING;
    public static int RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON;
    public static int RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL;

    /**
     * Static, so the value read by readMenuSettings holds for every menu instance.
     */
    private static boolean bottomNav;
    private static String favoriteTeamId;
    private static String favoriteTeamTricode;
    private static String favoriteTeamName;
    private static String appLaunchYcUrl;
    private static String originalTeamUrl;

    /**
     * Parent entries currently open, found by equals/hashCode. It is never cleared by setEntries,
     * so a parent passed again in a later list stays open.
     */
    private final HashSet<NavigationSideMenuEntry> expanded = new HashSet<>();
    /**
     * The last list given to setEntries, kept so a parent tap can rebuild the rows from it.
     */
    private List<NavigationSideMenuEntry> entries;

    public ExpandableNavigationMenu(YinzMenuActivity activity, ViewGroup container) {
        super(activity, container);
    }

    /** Reads the menu-wide settings from the root of the menu config. */
    public static void readMenuSettings(Node menu) {
        // A null or unknown style matches no name, since equalsIgnoreCase(null) is false, so
        // tabStyle keeps its value; "pill" selects Pill.
        String style = menu.getAttributeWithName("TabStyle");
        for (TabStyle s : TabStyle.values()) {
            if (s.name().equalsIgnoreCase(style)) tabStyle = s;
        }
        borderRadius = menu.getIntAttributeWithName("BorderRadius", borderRadius);
        bottomNav = menu.getBooleanAttributeWithName("BottomNav");
    }

    public static boolean isBottomNav() { return bottomNav; }

    /**
     * Both null and "" count as no favourite team.
     */
    public static boolean hasCurrentFavoriteTeam() { return favoriteTeamId != null && favoriteTeamId.length() > 0; }
    public static String getCurrentFavoriteTeamId() { return favoriteTeamId; }
    public static String getCurrentFavoriteTeamTricode() { return favoriteTeamTricode; }
    public static String getCurrentFavoriteTeamName() { return favoriteTeamName; }
    public static String getCurrentAppLaunchYcUrl() { return appLaunchYcUrl; }
    public static String getOriginalTeamUrl() { return originalTeamUrl; }
    public static void setOriginalTeamUrl(String url) { originalTeamUrl = url; }

    @Override
    public void setEntries(List<NavigationSideMenuEntry> entries, String selectedUrl) {
        // Stored only for later rebuilds; super.setEntries does the clearing, row building and
        // adapter notify.
        this.entries = entries;
        super.setEntries(entries, selectedUrl);
    }

    @Override
    protected void addRows(NavigationSideMenuEntry entry) {
        // Leaves go through rowTypeFor, so sections, dividers and images keep their own row types.
        if (entry.children.isEmpty()) {
            rows.add(new MenuRow(entry, rowTypeFor(entry)));
            return;
        }
        // Any entry with children becomes a PARENT whatever its type. Only one level is shown:
        // each child becomes a CHILD row and its own children are not added. A parent with 3
        // children gives 1 row when closed and 4 when open.
        rows.add(new MenuRow(entry, MenuRow.RowType.PARENT));
        if (expanded.contains(entry)) {
            for (NavigationSideMenuEntry child : entry.children) rows.add(new MenuRow(child, MenuRow.RowType.CHILD));
        }
    }

    @Override
    protected int layoutFor(MenuRow.RowType type) {
        // Each override applies only when its id is set; otherwise the base maps PARENT and CHILD
        // to the plain item layout and HEADER to the header layout.
        if (type == MenuRow.RowType.PARENT && RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT != 0) return RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT;
        if (type == MenuRow.RowType.CHILD && RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD != 0) return RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD;
        if (type == MenuRow.RowType.HEADER && RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING != 0) return RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING;
        return super.layoutFor(type);
    }

    @Override
    protected View rowView(MenuRow row, View convertView, ViewGroup parent) {
        // Headings are filled here because their label and icon ids differ from the base header's.
        // A recycled convertView is safe to reuse, since the adapter only recycles views of the
        // same row type.
        if (row.row_type == MenuRow.RowType.HEADER && RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING != 0) {
            View v = convertView != null ? convertView : inflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING, parent, false);
            TextView label = (TextView) v.findViewById(RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL);
            if (label != null) label.setText(row.entry.title);
            loadIcon((ImageView) v.findViewById(RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON), row.entry.icon_uri);
            return v;
        }
        // The base first sets the label, icon, text colour and selected-or-plain background; the
        // branches below then replace the background for parents and unselected children.
        View v = super.rowView(row, convertView, parent);
        if (row.row_type == MenuRow.RowType.PARENT) {
            boolean open = expanded.contains(row.entry);
            // An id of 0 keeps the background the base set.
            int bg = open ? RESOURCE_ID_ITEM_PARENT_BG_EXPANDED : RESOURCE_ID_ITEM_PARENT_BG_STATE;
            if (bg != 0) v.setBackgroundResource(bg);
            ImageView icon = (ImageView) v.findViewById(RESOURCE_ID_ITEM_EXPAND_ICON);
            int caret = open ? RESOURCE_ID_EXPAND_ICON_EXPANDED : RESOURCE_ID_EXPAND_ICON_COLLAPSED;
            if (icon != null && caret != 0) icon.setImageResource(caret);
        } else if (row.row_type == MenuRow.RowType.CHILD && RESOURCE_ID_ITEM_CHILD_BG_STATE != 0 && !isSelected(row.entry)) {
            v.setBackgroundResource(RESOURCE_ID_ITEM_CHILD_BG_STATE);
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuRow row = rows.get(position);
        if (row.row_type == MenuRow.RowType.PARENT) {
            NavigationSideMenuEntry entry = (NavigationSideMenuEntry) row.entry;
            // Set.remove returns false when the entry was absent, so this adds it; either way the
            // state flips.
            if (!expanded.remove(entry)) expanded.add(entry);
            // Calls the base setEntries directly, so entries stays as stored; the rows are rebuilt
            // with the new expansion state and the selection is unchanged.
            super.setEntries(entries, selectedUrl);
        } else {
            // Every non-parent row is passed on, so the base hands its entry to the activity.
            super.onItemClick(parent, view, position, id);
        }
    }
}
