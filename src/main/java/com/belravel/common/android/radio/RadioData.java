package com.belravel.common.android.radio;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The radio streams of the radio feed: one per child element, with its title and stream URL
 * (taken from attributes or from child elements).
 */
public class RadioData extends ArrayList<RadioData.Stream> {

    public static class Stream {
        public String title;
        public String url;

        Stream(Node node) {
            title = read(node, "Title");
            url = read(node, "URL");
        }

        private static String read(Node node, String name) {
            if (node.hasAttributeWithName(name)) {
                return node.getAttributeWithName(name);
            }
            return node.hasChildWithName(name) ? node.getTextForChild(name) : "";
        }
    }

    public RadioData(Node node) {
        if (node == null) {
            return;
        }
        for (Node child : node.children) {
            Stream stream = new Stream(child);
            if (stream.url != null && stream.url.length() > 0) {
                add(stream);
            }
        }
    }
}
