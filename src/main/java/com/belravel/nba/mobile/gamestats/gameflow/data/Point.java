package com.belravel.nba.mobile.gamestats.gameflow.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One moment of a game's flow: the game clock and both teams' scores then,
 * &lt;Point Time="10:42" Section="1" Home="12" Away="9"/&gt;, with the teams' tri-codes.
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 2290577417000311934L;

	public String time;
	public int section;
	public int home_score;
	public int away_score;
	public String home_team;
	public String away_team;

	public Point(Node pointNode, String homeTeam, String awayTeam) {
		time = pointNode.getAttributeWithName("Time");
		section = pointNode.getIntAttributeWithName("Section", 0);
		home_score = pointNode.getIntAttributeWithName("Home", 0);
		away_score = pointNode.getIntAttributeWithName("Away", 0);
		home_team = homeTeam;
		away_team = awayTeam;
	}
}
