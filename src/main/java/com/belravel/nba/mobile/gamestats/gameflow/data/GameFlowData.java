package com.belravel.nba.mobile.gamestats.gameflow.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game's flow from its feed: the teams, the game state, whether the app's team plays at home,
 * each section's (quarter's) scores with the running totals, and the scores over time:
 * &lt;GameFlow&gt;&lt;State/&gt;&lt;ClientIsHome/&gt;&lt;HomeTeam/&gt;&lt;AwayTeam/&gt;
 * &lt;Sections&gt;&lt;Section HomeScore AwayScore HomeTotalScore AwayTotalScore/&gt;...&lt;/Sections&gt;
 * &lt;Points&gt;&lt;Point/&gt;...&lt;/Points&gt;&lt;/GameFlow&gt;.
 */
public class GameFlowData implements Serializable {

	private static final long serialVersionUID = -4436417312082961095L;

	public String id;
	public BoxScoreData.BoxState box_state;
	public boolean client_is_home;
	public String homeTriCode;
	public String awayTriCode;
	public ArrayList<Section> sections = new ArrayList<>();
	public ArrayList<Point> points = new ArrayList<>();
	/** The text shown while the game has no flow yet. */
	public String unavailable;

	public GameFlowData(Node node, String id) {
		this.id = id;
		box_state = BoxScoreData.BoxState.fromString(node.getTextForChild("State"));
		client_is_home = node.getBooleanChildWithName("ClientIsHome");
		unavailable = node.getTextForChild("Unavailable");
		homeTriCode = node.getTextForChild("HomeTeam");
		awayTriCode = node.getTextForChild("AwayTeam");
		for (Node section : node.getChildWithName("Sections").getChildrenWithName("Section")) {
			sections.add(new Section(section));
		}
		for (Node point : node.getChildWithName("Points").getChildrenWithName("Point")) {
			points.add(new Point(point, homeTriCode, awayTriCode));
		}
	}

	public boolean isEmpty() {
		return points.isEmpty();
	}

	/** The last moment of the flow, null before the game has any. */
	public Point getLatestPoint() {
		return points.isEmpty() ? null : points.get(points.size() - 1);
	}

	public static class Section implements Serializable {

		private static final long serialVersionUID = 3650934013317805712L;

		public String homeScore;
		public String awayScore;
		public String homeTotalScore;
		public String awayTotalScore;

		public Section(Node sectionNode) {
			homeScore = sectionNode.getAttributeWithName("HomeScore");
			awayScore = sectionNode.getAttributeWithName("AwayScore");
			homeTotalScore = sectionNode.getAttributeWithName("HomeTotalScore");
			awayTotalScore = sectionNode.getAttributeWithName("AwayTotalScore");
		}
	}
}
