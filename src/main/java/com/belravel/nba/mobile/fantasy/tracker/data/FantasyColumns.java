package com.belravel.nba.mobile.fantasy.tracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One group of stat columns that a stats row shows at a time: the labels of a section's header,
 * or a player's values. Parsed from a Group node whose Stat children carry the Value attribute.
 */
public class FantasyColumns {

	public ArrayList<String> columns = new ArrayList<>();

	FantasyColumns(Node node) {
		for (Node stat : node.getChildrenWithName("Stat")) {
			columns.add(stat.getAttributeWithName("Value"));
		}
	}

	/** The column groups of a section or player node; always at least one, empty when it has none. */
	static ArrayList<FantasyColumns> groups(Node node) {
		ArrayList<FantasyColumns> groups = new ArrayList<>();
		for (Node group : node.getChildrenWithName("Group")) {
			groups.add(new FantasyColumns(group));
		}
		if (groups.isEmpty()) groups.add(new FantasyColumns(new Node("Group")));
		return groups;
	}
}
