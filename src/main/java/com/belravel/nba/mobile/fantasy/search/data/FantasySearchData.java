package com.belravel.nba.mobile.fantasy.search.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Locale;

/** Every player the fantasy search knows, in feed order. */
public class FantasySearchData {

	private final ArrayList<FantasySearchPlayer> players = new ArrayList<>();

	public FantasySearchData(Node node) {
		for (Node playerNode : node.getChildrenWithName("Player")) {
			players.add(new FantasySearchPlayer(playerNode));
		}
	}

	/** The players whose name contains the (lower-case) query; all of them for an empty one. */
	public ArrayList<FantasySearchPlayer> resultsForQuery(String query) {
		ArrayList<FantasySearchPlayer> results = new ArrayList<>();
		for (FantasySearchPlayer player : players) {
			if (player.name.toLowerCase(Locale.US).contains(query)) results.add(player);
		}
		return results;
	}
}
