package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The watch and listen feed: its items in feed order ({@code <WatchListen><Item>..</Item>..</WatchListen>}). */
public class WatchListenItemData {

    private final ArrayList<WatchListenItem> watchListenItems = new ArrayList<>();

    public WatchListenItemData(Node node) {
        for (Node item : node.getChildrenWithName("Item"))
            watchListenItems.add(new WatchListenItem(item));
    }

    public ArrayList<WatchListenItem> getwatchListenItems() {
        return watchListenItems;
    }
}
