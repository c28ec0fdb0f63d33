package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A position of the depth chart and its players, first string first. */
public class Position {

	public String id;
	public String name;
	public ArrayList<Player> players = new ArrayList<>();

	public Position(Node node) {
		id = node.getAttributeWithName("Id");
		name = node.getAttributeWithName("Name");
		for (Node playerNode : node.getChildrenWithName("Player")) {
			players.add(new Player(playerNode));
		}
	}
}
