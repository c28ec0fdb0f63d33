package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One team stat of a game as both teams' values: &lt;Stat Name="Rebounds" Away="41" Home="38"/&gt;.
 */
public class BoxScoreStat implements Serializable {

	private static final long serialVersionUID = 4425018297465130276L;

	public String name;
	public String away;
	public String home;

	public BoxScoreStat(Node statNode) {
		name = statNode.getAttributeWithName("Name");
		away = statNode.getAttributeWithName("Away");
		home = statNode.getAttributeWithName("Home");
	}
}
