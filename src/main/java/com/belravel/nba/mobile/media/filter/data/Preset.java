package com.belravel.nba.mobile.media.filter.data;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A named media search: for each filter group (its name), the values searched. The filtered media
 * list runs one request per value of each group and shows the media items they return.
 */
public class Preset {

    public final String name;
    public final HashMap<String, LinkedList<String>> data;

    public Preset(String name, HashMap<String, LinkedList<String>> data) {
        this.name = name;
        this.data = data != null ? data : new HashMap<String, LinkedList<String>>();
    }
}
