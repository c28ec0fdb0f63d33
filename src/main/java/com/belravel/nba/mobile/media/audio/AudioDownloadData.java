package com.belravel.nba.mobile.media.audio;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.wallpapers.Downloadable;

import java.util.ArrayList;

/** The audio downloads feed: its sounds in feed order, {@code <Audio><Item>..</Item>..</Audio>}. */
public class AudioDownloadData extends ArrayList<Downloadable> {

    public AudioDownloadData(Node node) {
        for (Node item : node.getChildrenWithName("Item"))
            add(new Downloadable(item));
    }
}
