package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

/**
 * A team's depth chart: the offense, defense and special-teams units, and whether the feature is
 * available yet (with the text to show when it is not).
 */
public class DepthChartData {

	public Team offense;
	public Team defense;
	public Team special;
	public boolean unavailable;
	public String unavailable_text;

	public DepthChartData(Node node) {
		offense = new Team(node.getChildWithName("Offense"));
		defense = new Team(node.getChildWithName("Defense"));
		special = new Team(node.getChildWithName("Special"));
		unavailable = node.getBooleanAttributeWithName("Unavailable");
		unavailable_text = node.getAttributeWithName("UnavailableText");
	}
}
