package com.belravel.nba.mobile.fantasy.search.data;

import com.belravel.common.android.xml.Node;

/** A player that the fantasy search can find. */
public class FantasySearchPlayer {

	public String id;
	public String name;
	public String description;

	public FantasySearchPlayer(Node node) {
		id = node.getAttributeWithName("Id");
		name = node.getAttributeWithName("Name");
		description = node.getAttributeWithName("Description");
	}
}
