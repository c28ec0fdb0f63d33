package com.belravel.nba.mobile.fantasy.tracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A section of the tracker (a position group): its heading, the column labels by group, and its
 * players. column is the group shown; a tap on the header moves to the next one, wrapping around.
 */
public class FantasyTeamSection {

	public String heading;
	public ArrayList<FantasyPlayer> players = new ArrayList<>();
	public int column = 0;
	private final ArrayList<FantasyColumns> groups;

	public FantasyTeamSection(Node node) {
		heading = node.getAttributeWithName("Heading");
		groups = FantasyColumns.groups(node);
		for (Node playerNode : node.getChildrenWithName("Player")) {
			players.add(new FantasyPlayer(playerNode));
		}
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
