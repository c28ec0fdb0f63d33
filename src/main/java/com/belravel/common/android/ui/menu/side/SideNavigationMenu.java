/*
 * Shows menu entries as a flat list of rows in a ListView, through an inner BaseAdapter that reads
 * the rows list directly. The constructor inflates RESOURCE_ID_LAYOUT_MENU into the container and
 * finds RESOURCE_ID_LIST, so those ids must be set before any menu is built. setEntries clears and
 * refills the rows through addRows, then notifies the adapter; getView calls rowView, which
 * inflates by layoutFor and fills each row, marking the entry whose url equals selectedUrl.
 * Subclasses change the structure and look by overriding addRows, layoutFor and rowView.
 */
package com.belravel.common.android.ui.menu.side;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The side (drawer) navigation menu: a list of rows built from the menu entries. Config assigns
 * the layouts and view ids. A tap on an item row hands its entry to the activity's
 * navigationItemClicked.
 */
public class SideNavigationMenu implements AdapterView.OnItemClickListener {

    public static int RESOURCE_ID_CONFIG_FILE;
    /** 0: plain side menu entries; 1 and up: cards-styled entries. */
    public static int MENU_XML_VERSION = 1;

    /**
     * Layout ids are inflated as given; the text colour and background ids are skipped while they
     * are 0.
     */
    public static int RESOURCE_ID_LAYOUT_MENU;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_HEADER;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO;
    public static int RESOURCE_ID_LIST;
    public static int RESOURCE_ID_MENU_LIST_ITEM_LABEL;
    public static int RESOURCE_ID_MENU_LIST_ITEM_ICON;
    public static int RESOURCE_ID_MENU_LIST_HEADER_IMAGE;
    public static int RESOURCE_ID_MENU_LIST_HEADER_LABEL;
    public static int RESOURCE_ID_IMAGE_VIEW;
    public static int RESOURCE_ID_ITEM_BG_STATE;
    public static int RESOURCE_ID_ITEM_BG_SELECTED;
    public static int RESOURCE_ID_TEXT_COLOR;
    public static int RESOURCE_ID_TEXT_COLOR_SEL;

    /**
     * Pairs an entry with the row type that picks its layout and adapter view type.
     */
    public static class MenuRow {
        /**
         * rowTypeFor here only yields ITEM, HEADER, DIVIDER and IMAGE; the other types come from
         * subclasses.
         */
        public enum RowType { ITEM, HEADER, DIVIDER, IMAGE, TEAM_LOGO, RADIO, PARENT, CHILD }

        public final NavigationMenuEntry entry;
        public final RowType row_type;

        public MenuRow(NavigationMenuEntry entry, RowType rowType) {
            this.entry = entry;
            this.row_type = rowType;
        }
    }

    protected final YinzMenuActivity activity;
    protected final LayoutInflater inflater;
    protected final View menuView;
    protected final ListView list;
    /**
     * Indexed directly by the adapter, so a list position is also the row index onItemClick reads.
     */
    protected final ArrayList<MenuRow> rows = new ArrayList<>();
    /**
     * Compared to each entry's url by isSelected during binding.
     */
    protected String selectedUrl;

    protected final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return rows.size(); }
        @Override public Object getItem(int position) { return rows.get(position); }
        @Override public long getItemId(int position) { return position; }
        // One view type per RowType, keyed by ordinal, so ListView only passes a convertView made
        // for the same row type. This is why rowView can reuse it without checking its layout.
        @Override public int getViewTypeCount() { return MenuRow.RowType.values().length; }
        @Override public int getItemViewType(int position) { return rows.get(position).row_type.ordinal(); }
        // Headers and dividers are disabled, so ListView sends no clicks for them to onItemClick.
        @Override public boolean isEnabled(int position) {
            MenuRow.RowType t = rows.get(position).row_type;
            return t != MenuRow.RowType.HEADER && t != MenuRow.RowType.DIVIDER;
        }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            return rowView(rows.get(position), convertView, parent);
        }
    };

    public SideNavigationMenu(YinzMenuActivity activity, ViewGroup container) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // Inflated without attaching, then added to the container explicitly.
        menuView = inflater.inflate(RESOURCE_ID_LAYOUT_MENU, container, false);
        container.addView(menuView);
        list = (ListView) menuView.findViewById(RESOURCE_ID_LIST);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    /** Rebuilds the rows from the entries; selectedUrl marks the entry of the current screen. */
    public void setEntries(List<NavigationSideMenuEntry> entries, String selectedUrl) {
        // Set before the notify so the redraw marks the new selection.
        this.selectedUrl = selectedUrl;
        // Cleared first so a rebuild does not append to the old rows.
        rows.clear();
        for (NavigationSideMenuEntry entry : entries) {
            addRows(entry);
        }
        adapter.notifyDataSetChanged();
    }

    protected void addRows(NavigationSideMenuEntry entry) {
        // The base shows one level: each entry followed by its direct children, all always
        // visible; grandchildren are not added.
        rows.add(new MenuRow(entry, rowTypeFor(entry)));
        for (NavigationSideMenuEntry child : entry.children) {
            rows.add(new MenuRow(child, rowTypeFor(child)));
        }
    }

    /**
     * Any type other than these three becomes an ITEM row.
     */
    protected MenuRow.RowType rowTypeFor(NavigationMenuEntry entry) {
        switch (entry.type) {
            case SECTION: return MenuRow.RowType.HEADER;
            case DIVIDER: return MenuRow.RowType.DIVIDER;
            case BACKGROUNDIMAGE: return MenuRow.RowType.IMAGE;
            default: return MenuRow.RowType.ITEM;
        }
    }

    /**
     * The live list, not a copy; changes made through it show only after the adapter is notified.
     */
    public ArrayList<MenuRow> getRows() {
        return rows;
    }

    public View getView() {
        return menuView;
    }

    protected int layoutFor(MenuRow.RowType type) {
        switch (type) {
            case HEADER: return RESOURCE_ID_LAYOUT_MENU_LIST_HEADER;
            case DIVIDER: return RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER;
            case IMAGE: return RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE;
            case TEAM_LOGO: return RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO;
            case RADIO: return RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO;
            default: return RESOURCE_ID_LAYOUT_MENU_LIST_ITEM;
        }
    }

    protected View rowView(MenuRow row, View convertView, ViewGroup parent) {
        // convertView is reused as is; see getViewTypeCount for why its layout matches.
        View v = convertView != null ? convertView : inflater.inflate(layoutFor(row.row_type), parent, false);
        NavigationMenuEntry entry = row.entry;
        if (row.row_type == MenuRow.RowType.HEADER) {
            TextView label = (TextView) v.findViewById(RESOURCE_ID_MENU_LIST_HEADER_LABEL);
            if (label != null) label.setText(entry.title);
            loadIcon((ImageView) v.findViewById(RESOURCE_ID_MENU_LIST_HEADER_IMAGE), entry.icon_uri);
        } else if (row.row_type == MenuRow.RowType.IMAGE) {
            loadIcon((ImageView) v.findViewById(RESOURCE_ID_IMAGE_VIEW), entry.background_img_url);
        } else if (row.row_type != MenuRow.RowType.DIVIDER) {
            TextView label = (TextView) v.findViewById(RESOURCE_ID_MENU_LIST_ITEM_LABEL);
            boolean selected = isSelected(entry);
            if (label != null) {
                label.setText(entry.title);
                // Set only when both colour resource ids are given, resolved through
                // ContextCompat.getColor.
                if (RESOURCE_ID_TEXT_COLOR != 0 && RESOURCE_ID_TEXT_COLOR_SEL != 0)
                    label.setTextColor(ContextCompat.getColor(activity, selected ? RESOURCE_ID_TEXT_COLOR_SEL : RESOURCE_ID_TEXT_COLOR));
            }
            loadIcon((ImageView) v.findViewById(RESOURCE_ID_MENU_LIST_ITEM_ICON), entry.icon_uri);
            // Set on every bind so a recycled view does not keep another row's selected
            // background; an id of 0 leaves whatever it had.
            int bg = selected ? RESOURCE_ID_ITEM_BG_SELECTED : RESOURCE_ID_ITEM_BG_STATE;
            if (bg != 0) v.setBackgroundResource(bg);
        }
        return v;
    }

    protected boolean isSelected(NavigationMenuEntry entry) {
        // Exact string match; a null selectedUrl selects nothing.
        return selectedUrl != null && selectedUrl.equals(entry.url);
    }

    protected void loadIcon(ImageView icon, String url) {
        // A layout without this view is skipped. A null or empty url hides the view with GONE so
        // it takes no space; otherwise it is shown and Picasso loads the image into it.
        if (icon == null) return;
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            Picasso.get().load(url).into(icon);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuRow row = rows.get(position);
        // Side entries go to the more specific navigationItemClicked overload, others to the
        // general one.
        if (row.entry instanceof NavigationSideMenuEntry) {
            activity.navigationItemClicked((NavigationSideMenuEntry) row.entry);
        } else {
            activity.navigationItemClicked(row.entry);
        }
    }
}
