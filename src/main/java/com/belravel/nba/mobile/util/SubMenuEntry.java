package com.belravel.nba.mobile.util;

import com.belravel.common.android.xml.Node;

/**
 * One entry ("Item" node) of a home submenu tab's feed: a titled row with an optional image that
 * opens its url as a YC link. Keepsake entries marked high memory are shown only on memory-rich
 * devices. Each value is read from the item's attribute of that name, or else from its child.
 */
public class SubMenuEntry {

	public enum SubMenuEntryType {
		ITEM, KEEPSAKE;

		static SubMenuEntryType fromString(String value) {
			return KEEPSAKE.name().equalsIgnoreCase(value.trim()) ? KEEPSAKE : ITEM;
		}
	}

	public SubMenuEntryType type;
	public String title;
	public String description;
	public String url;
	public String image_url;
	public boolean high_memory;

	public SubMenuEntry(Node node) {
		type = SubMenuEntryType.fromString(value(node, "Type"));
		title = value(node, "Title");
		description = value(node, "Description");
		url = value(node, "URL");
		image_url = value(node, "Image");
		high_memory = Boolean.parseBoolean(value(node, "HighMemory").trim());
	}

	private static String value(Node node, String name) {
		if (node.hasAttributeWithName(name)) return node.getAttributeWithName(name);
		return node.getTextForChild(name);
	}
}
