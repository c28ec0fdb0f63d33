package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The wallpapers feed: its items in feed order, {@code <Wallpapers><Item>..</Item>..</Wallpapers>}. */
public class WallpaperData {

    public final ArrayList<Downloadable> wallpapers = new ArrayList<>();

    public WallpaperData(Node node) {
        for (Node item : node.getChildrenWithName("Item"))
            wallpapers.add(new Downloadable(item));
    }
}
