package com.belravel.nba.mobile.locator.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The venue's search words (each amenity's keywords and its name, in lower case) and the
 * amenities each one finds.
 */
public class Keywords implements Serializable {

    private final TreeMap<String, ArrayList<Amenity>> map = new TreeMap<>();

    public Keywords(ArrayList<Amenity> amenities) {
        for (Amenity amenity : amenities) {
            for (String keyword : amenity.keywords)
                put(keyword, amenity);
            put(amenity.name.trim().toLowerCase(Locale.US), amenity);
        }
    }

    private void put(String keyword, Amenity amenity) {
        if (keyword.isEmpty())
            return;
        ArrayList<Amenity> list = map.get(keyword);
        if (list == null)
            map.put(keyword, list = new ArrayList<>());
        if (!list.contains(amenity))
            list.add(amenity);
    }

    /**
     * The amenities found by every search word that starts with the query (lower case), each once,
     * in the words' alphabetical order.
     */
    public ArrayList<Amenity> getList(String query) {
        ArrayList<Amenity> found = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Amenity>> entry : map.tailMap(query).entrySet()) {
            if (!entry.getKey().startsWith(query))
                break;
            for (Amenity amenity : entry.getValue())
                if (!found.contains(amenity))
                    found.add(amenity);
        }
        return found;
    }

    /** Every search word, sorted. */
    public ArrayList<String> getAllKeywords() {
        ArrayList<String> all = new ArrayList<>(map.keySet());
        Collections.sort(all);
        return all;
    }
}
