package com.belravel.nba.mobile.fantasy.tracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A tracked player with his stat values by column group, in the order of his section's labels.
 * A team defense is listed as a player with Defense="true" and no number.
 */
public class FantasyPlayer {

	public String id;
	public String name;
	public String number;
	public boolean defense;
	public int column = 0;
	private final ArrayList<FantasyColumns> groups;

	public FantasyPlayer(Node node) {
		id = node.getAttributeWithName("Id");
		name = node.getAttributeWithName("Name");
		number = node.getAttributeWithName("Number");
		defense = node.getBooleanAttributeWithName("Defense");
		groups = FantasyColumns.groups(node);
	}

	public FantasyColumns currentColumn() {
		return groups.get(column);
	}

	/** The number of column groups. */
	public int size() {
		return groups.size();
	}

	public void incrementColumn() {
		column = (column + 1) % groups.size();
	}
}
