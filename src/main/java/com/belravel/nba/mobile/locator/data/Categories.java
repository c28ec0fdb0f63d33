package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The locator's categories and their subcategories, from the "categories" config:
 * {@code <Category><Name>Food</Name><Subcategory>Pizza</Subcategory>..</Category>..}. A
 * subcategory is a search word; only those that find an amenity of the venue are kept.
 */
public class Categories {

    private final LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<>();

    public Categories(Node config, Keywords keywords) {
        for (Node category : config.getChildrenWithName("Category")) {
            ArrayList<String> subcategories = new ArrayList<>();
            for (Node sub : category.getChildrenWithName("Subcategory")) {
                String name = sub.text.trim();
                if (!keywords.getList(name.toLowerCase(Locale.US)).isEmpty())
                    subcategories.add(name);
            }
            map.put(category.getTextForChild("Name").trim(), subcategories);
        }
    }

    /** The category names in config order (a copy: categories may be removed while it is read). */
    public ArrayList<String> getCategories() {
        return new ArrayList<>(map.keySet());
    }

    /** The category's subcategories that find amenities. */
    public ArrayList<String> get(String category) {
        ArrayList<String> subcategories = map.get(category);
        return subcategories == null ? new ArrayList<String>() : subcategories;
    }

    public void removeCategory(String category) {
        map.remove(category);
    }
}
