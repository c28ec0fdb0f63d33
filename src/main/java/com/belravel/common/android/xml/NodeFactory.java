/*
 * Builds a Node tree from XML with Android's pull parser. One stack holds the open elements and a
 * parallel stack holds their text buffers. Each element's text is the trimmed join of its own text
 * events. Any parse or read failure is logged and gives null.
 */
package com.belravel.common.android.xml;

import android.content.Context;
import android.util.Xml;

import com.belravel.common.android.util.DLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/** Parses XML feeds into Nodes: the root element, or null when the data is missing or not XML. */
public class NodeFactory {

    /** Config's print setting: each parsed feed is logged. */
    public static boolean PRINT_XML;

    public static Node nodeFromBytes(byte[] data) {
        if (data == null) return null;
        // The logged copy is decoded as UTF-8; parsing works on the raw bytes either way.
        if (PRINT_XML) DLog.v("NodeFactory", new String(data, StandardCharsets.UTF_8));
        return nodeFromStream(new ByteArrayInputStream(data));
    }

    public static Node nodeFromString(String xml) {
        if (xml == null) return null;
        // The string is encoded as UTF-8 before parsing, and nodeFromStream gives the parser no
        // encoding, so it detects one from the input.
        return nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
    }

    public static Node nodeFromRawXmlResource(Context context, int resourceId) {
        // try-with-resources closes the stream. An unknown resource id throws, which is caught and
        // gives null.
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return nodeFromStream(in);
        } catch (Exception e) {
            DLog.e("Unable to read raw xml resource " + resourceId, e);
            return null;
        }
    }

    public static Node nodeFromStream(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, prefixed names such as "a:b" stay as written, and xmlns
            // declarations come through as plain attributes.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            ArrayDeque<Node> open = new ArrayDeque<>();
            ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
            Node root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root; every later element attaches to the
                    // innermost open one.
                    if (open.isEmpty()) root = node; else open.peek().addChild(node);
                    open.push(node);
                    // The text buffer is pushed in step with open, and the END_TAG branch pops
                    // both together.
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    // Trimming turns whitespace-only content into "".
                    open.pop().text = texts.pop().toString().trim();
                }
            }
            // root stays null if no start tag was read.
            return root;
        } catch (Exception e) {
            // Malformed XML and I/O errors both land here, and any partial tree is discarded.
            DLog.e("Unable to parse xml", e);
            return null;
        }
    }
}
