package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One of the teams' recent games listed with a box score:
 * &lt;RecentGame Id Date Opponent Result Score/&gt;.
 */
public class RecentGame implements Serializable {

	private static final long serialVersionUID = -5173839212645521750L;

	public String id;
	public String date;
	public String opponent;
	public String result;
	public String score;

	public RecentGame(Node gameNode) {
		id = gameNode.getAttributeWithName("Id");
		date = gameNode.getAttributeWithName("Date");
		opponent = gameNode.getAttributeWithName("Opponent");
		result = gameNode.getAttributeWithName("Result");
		score = gameNode.getAttributeWithName("Score");
	}
}
