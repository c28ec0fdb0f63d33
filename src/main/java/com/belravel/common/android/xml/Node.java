/*
 * Holds a parsed XML element tree and reads it forgivingly. Lookups by child name take the first
 * exact, case-sensitive match. A missing child becomes a new empty node and a missing attribute
 * becomes "", so chained reads never see null. The numeric getters fall back to the caller's
 * default. toNetworkString writes the tree back out recursively, escaping text and attribute
 * values.
 */
package com.belravel.common.android.xml;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An element of an XML feed: its name, attributes, text and child elements. A child or attribute
 * that is not there reads as an empty node or an empty string, so callers can chain lookups.
 */
public class Node implements java.io.Serializable {

    /**
     * The constructors turn a null name or text into "", but both fields are public and can be
     * reassigned later.
     */
    public String name;
    public String text;
    /**
     * LinkedHashMap keeps insertion order, so write emits attributes in the order they were put;
     * for a parsed node, that is the parser's order.
     */
    public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    public final ArrayList<Node> children = new ArrayList<>();

    public Node() {
        this("", "");
    }

    public Node(String name) {
        this(name, "");
    }

    public Node(String name, String text) {
        this.name = name == null ? "" : name;
        this.text = text == null ? "" : text;
    }

    public void addChild(Node child) {
        children.add(child);
    }

    public boolean hasChildWithName(String name) {
        for (Node child : children) {
            // A null name matches no child, because equals(null) is false.
            if (child.name.equals(name)) return true;
        }
        return false;
    }

    /** The first child with that name, or an empty node. */
    public Node getChildWithName(String name) {
        for (Node child : children) {
            if (child.name.equals(name)) return child;
        }
        // A new node is made on each miss, so anything added to it is not attached to this node.
        return new Node();
    }

    public ArrayList<Node> getChildrenWithName(String name) {
        ArrayList<Node> found = new ArrayList<>();
        for (Node child : children) {
            if (child.name.equals(name)) found.add(child);
        }
        return found;
    }

    public int countChildrenWithName(String name) {
        return getChildrenWithName(name).size();
    }

    /** The text of the first child with that name, or "". */
    public String getTextForChild(String name) {
        return getChildWithName(name).text;
    }

    public boolean getBooleanChildWithName(String name) {
        // Only "true" in any case gives true; a missing child reads as "" and gives false.
        return Boolean.parseBoolean(getTextForChild(name).trim());
    }

    public int getIntChildWithName(String name, int defaultValue) {
        try {
            // For example, " 42 " gives 42, while "", "4.5" or a number beyond the int range
            // throws NumberFormatException and gives defaultValue.
            return Integer.parseInt(getTextForChild(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLongChildWithName(String name, long defaultValue) {
        try {
            return Long.parseLong(getTextForChild(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean hasAttributeWithName(String name) {
        return attributes.containsKey(name);
    }

    /** The attribute's value, or "". */
    public String getAttributeWithName(String name) {
        String value = attributes.get(name);
        // An absent attribute and one present but empty both read as ""; hasAttributeWithName
        // tells them apart.
        return value == null ? "" : value;
    }

    public boolean getBooleanAttributeWithName(String name) {
        return Boolean.parseBoolean(getAttributeWithName(name).trim());
    }

    public int getIntAttributeWithName(String name, int defaultValue) {
        try {
            return Integer.parseInt(getAttributeWithName(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The node as an XML document, as it is sent to the servers. */
    public String toNetworkString() {
        // The declaration is followed directly by the root element, with no whitespace between
        // them.
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        write(out);
        return out.toString();
    }

    private void write(StringBuilder out) {
        out.append('<').append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            // htmlEncode escapes quotes, ampersands and angle brackets, so a value cannot end the
            // quoted attribute early.
            out.append(' ').append(attribute.getKey()).append("=\"").append(TextUtils.htmlEncode(attribute.getValue())).append('"');
        }
        // A node's text is always written before all of its children. Element and attribute names
        // are not escaped.
        out.append('>').append(TextUtils.htmlEncode(text));
        for (Node child : children) {
            child.write(out);
        }
        out.append("</").append(name).append('>');
    }

    @Override
    public String toString() {
        // This is the full document with its declaration, not just the element.
        return toNetworkString();
    }
}
