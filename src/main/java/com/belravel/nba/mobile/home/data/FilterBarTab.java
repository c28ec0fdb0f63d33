package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * One tab of the home list's filter bar. A tab shows one kind of list; its id is the list type's
 * id, except for a submenu tab, which has its own id and loads its entries from url.
 */
public class FilterBarTab {

    public String id;
    public HomeData.ListType list_type;
    public String title;
    public String icon_url = "";
    public String url = "";
    public boolean isDefault;
    public String path;
    public String league;
    public String mediaPath;
    public String card_path;
    public String accessibilityText;
    public Node node;
    private YCUrl action;

    public FilterBarTab(HomeData.ListType listType) {
        this.list_type = listType;
        this.id = HomeData.ListType.getId(listType);
    }

    /**
     * From a Tab node whose Type names a list type (see {@link #isKnownType}); a SUBMENU tab
     * keeps its Id attribute as its id.
     */
    public FilterBarTab(Node node) {
        this.list_type = HomeData.ListType.fromString(node.getAttributeWithName("Type"));
        this.id = list_type == HomeData.ListType.SUBMENU && node.hasAttributeWithName("Id")
                ? node.getAttributeWithName("Id") : HomeData.ListType.getId(list_type);
        this.title = node.getAttributeWithName("Title");
        this.icon_url = node.getAttributeWithName("Icon");
        this.url = node.getAttributeWithName("Url");
        this.isDefault = node.getBooleanAttributeWithName("Default");
        this.node = node;
    }

    /** Tabs of a type this app doesn't know are left out of the bar. */
    static boolean isKnownType(Node node) {
        return HomeData.ListType.fromString(node.getAttributeWithName("Type")) != null;
    }

    public YCUrl getAction() {
        return action;
    }

    public void setAction(YCUrl action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterBarTab)) return false;
        FilterBarTab that = (FilterBarTab) o;
        return isDefault == that.isDefault && list_type == that.list_type && Objects.equals(id, that.id)
                && Objects.equals(title, that.title) && Objects.equals(path, that.path)
                && Objects.equals(league, that.league) && Objects.equals(mediaPath, that.mediaPath)
                && Objects.equals(card_path, that.card_path) && Objects.equals(accessibilityText, that.accessibilityText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, list_type, title, isDefault, path, league, mediaPath, card_path, accessibilityText);
    }
}
