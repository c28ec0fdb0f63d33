package com.belravel.nba.mobile.locator.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A concession, shop or service of the venue and its locations, read from an {@code <Amenity>} node:
 * <pre>
 * &lt;Amenity&gt;&lt;Id/&gt;&lt;Name/&gt;&lt;Type&gt;EAT&lt;/Type&gt;&lt;Keywords&gt;&lt;Keyword&gt;pizza&lt;/Keyword&gt;..&lt;/Keywords&gt;
 *   &lt;Menu&gt;&lt;Item&gt;&lt;Name/&gt;&lt;Price/&gt;&lt;/Item&gt;..&lt;/Menu&gt;&lt;Location&gt;..&lt;/Location&gt;..&lt;/Amenity&gt;
 * </pre>
 * Places to eat have a menu.
 */
public class Amenity extends ArrayList<Location> implements Serializable {

    public enum Type { EAT, OTHER }

    public static class MenuItem implements Serializable {
        public final String name;
        public final String price;

        MenuItem(Node node) {
            name = node.getTextForChild("Name");
            price = node.getTextForChild("Price");
        }
    }

    public String id;
    public String name;
    public Type type;
    public ArrayList<String> keywords = new ArrayList<>();
    public ArrayList<MenuItem> menu = new ArrayList<>();

    public Amenity(Node node) {
        id = node.getTextForChild("Id");
        name = node.getTextForChild("Name");
        type = "EAT".equalsIgnoreCase(node.getTextForChild("Type").trim()) ? Type.EAT : Type.OTHER;
        for (Node keyword : node.getChildWithName("Keywords").getChildrenWithName("Keyword"))
            keywords.add(keyword.text.trim().toLowerCase(Locale.US));
        for (Node item : node.getChildWithName("Menu").getChildrenWithName("Item"))
            menu.add(new MenuItem(item));
        for (Node location : node.getChildrenWithName("Location"))
            add(new Location(location));
    }

    /** An amenity is itself only, whatever locations it shares with another. */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /** The sections of all its locations, e.g. "104, 221". */
    public String getAllSections() {
        ArrayList<String> sections = new ArrayList<>();
        for (Location location : this)
            sections.add(String.valueOf(location.section));
        return TextUtils.join(", ", sections);
    }

    /**
     * How far its nearest location is from the user's section, in section numbers; 0 when the
     * user picked no section.
     */
    public int distanceTo(SeatingLocation user) {
        if (user == null || user.int_name == 0 || isEmpty())
            return 0;
        int best = Integer.MAX_VALUE;
        for (Location location : this)
            best = Math.min(best, Math.abs(location.section - user.int_name));
        return best;
    }
}
