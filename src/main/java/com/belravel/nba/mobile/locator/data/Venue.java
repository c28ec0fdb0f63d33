/*
 * Parses a venue node into levels, seating and amenities, in that order. It then builds the search
 * index from the amenities, which must already be parsed. Seating looks up sections and suites by
 * name. Amenities keeps the feed order and also looks up an amenity by the id of any of its
 * locations. Every part implements Serializable, so the whole venue can travel as one serializable
 * object.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A venue for the locator, read from the venue feed:
 * <pre>
 * &lt;Venue&gt;&lt;Levels&gt;&lt;Level&gt;&lt;Id/&gt;&lt;Name/&gt;&lt;/Level&gt;..&lt;/Levels&gt;
 *   &lt;Seating&gt;&lt;Section&gt;..&lt;/Section&gt;..&lt;Suite&gt;..&lt;/Suite&gt;..&lt;/Seating&gt;
 *   &lt;Amenities&gt;&lt;Amenity&gt;..&lt;/Amenity&gt;..&lt;/Amenities&gt;&lt;/Venue&gt;
 * </pre>
 */
public class Venue implements Serializable {

    public static class Level implements Serializable {
        public final String id;
        public final String name;

        Level(Node node) {
            id = node.getTextForChild("Id");
            name = node.getTextForChild("Name");
        }
    }

    /** The sections and suites by name. */
    public static class Seating implements Serializable {
        public final HashMap<String, SeatingLocation> sections_map = new HashMap<>();
        public final HashMap<String, SeatingLocation> suites_map = new HashMap<>();

        Seating(Node node) {
            for (Node section : node.getChildrenWithName("Section")) {
                SeatingLocation location = new SeatingLocation(section, false);
                // A duplicate name replaces the earlier entry. Sections and suites use separate
                // maps, so a section and a suite may share a name.
                sections_map.put(location.name, location);
            }
            for (Node suite : node.getChildrenWithName("Suite")) {
                SeatingLocation location = new SeatingLocation(suite, true);
                suites_map.put(location.name, location);
            }
        }
    }

    /** The amenities in feed order, and each one by the id of any of its locations. */
    public static class Amenities implements Serializable {
        private final ArrayList<Amenity> all = new ArrayList<>();
        private final HashMap<String, Amenity> byLocationId = new HashMap<>();

        Amenities(Node node) {
            for (Node amenityNode : node.getChildrenWithName("Amenity")) {
                Amenity amenity = new Amenity(amenityNode);
                all.add(amenity);
                // If two amenities list the same location id, the later one in feed order wins
                // this lookup; both stay in the full list.
                for (Location location : amenity)
                    byLocationId.put(location.id, amenity);
            }
        }

        public ArrayList<Amenity> getAllAmenities() {
            // Returns the stored list itself, so changes to it reach this object.
            return all;
        }

        /** The amenity at the location with that id, or null. */
        public Amenity get(String locationId) {
            return byLocationId.get(locationId);
        }
    }

    public final ArrayList<Level> levels = new ArrayList<>();
    public final Seating seating;
    public final Amenities amenities;
    public final Keywords keywords;

    public Venue(Node node) {
        for (Node level : node.getChildWithName("Levels").getChildrenWithName("Level"))
            levels.add(new Level(level));
        seating = new Seating(node.getChildWithName("Seating"));
        amenities = new Amenities(node.getChildWithName("Amenities"));
        // Must run after amenities is set, because the index is built from its list.
        keywords = new Keywords(amenities.getAllAmenities());
    }
}
