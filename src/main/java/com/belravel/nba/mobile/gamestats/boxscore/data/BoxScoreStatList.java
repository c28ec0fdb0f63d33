package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of a game's team stats (e.g. "Team Stats") with its stats in feed order:
 * &lt;Stats Title="..."&gt;&lt;Stat .../&gt;...&lt;/Stats&gt;.
 */
public class BoxScoreStatList implements Serializable {

	private static final long serialVersionUID = -1826347910541297711L;

	public String title;
	public ArrayList<BoxScoreStat> stats = new ArrayList<>();

	public BoxScoreStatList(Node statsNode) {
		title = statsNode.getAttributeWithName("Title");
		for (Node statNode : statsNode.getChildrenWithName("Stat")) {
			stats.add(new BoxScoreStat(statNode));
		}
	}
}
