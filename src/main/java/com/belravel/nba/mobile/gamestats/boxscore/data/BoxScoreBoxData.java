package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The score header of a game: its state text ("Final", "3rd Qtr") and the grid's columns,
 * from &lt;Score State="Final"&gt;&lt;Period .../&gt;...&lt;/Score&gt;. The team names and the box state
 * come from the box score the header belongs to. A column the feed repeats keeps its last value.
 */
public class BoxScoreBoxData implements Serializable {

	private static final long serialVersionUID = 6690312871355203219L;

	public enum Team {
		HOME, AWAY
	}

	public BoxScoreData.BoxState box_state;
	public String state;
	public String homeTeam;
	public String awayTeam;
	public String homeTriCode;
	public String awayTriCode;
	public HashMap<BoxScoreBoxPeriod.Column, BoxScoreBoxPeriod> periods = new HashMap<>();
	public boolean hasOT;

	public BoxScoreBoxData(Node scoreNode, String homeTeam, String awayTeam, BoxScoreData.BoxState boxState,
						   String homeTriCode, String awayTriCode) {
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.box_state = boxState;
		this.homeTriCode = homeTriCode;
		this.awayTriCode = awayTriCode;
		this.state = scoreNode.getAttributeWithName("State");
		for (Node periodNode : scoreNode.getChildrenWithName("Period")) {
			BoxScoreBoxPeriod period = new BoxScoreBoxPeriod(periodNode);
			if (period.column != null) periods.put(period.column, period);
		}
		this.hasOT = periods.containsKey(BoxScoreBoxPeriod.Column.OT);
	}

	/** The team's value in that column, "" when the game has no such column. */
	public String getScore(BoxScoreBoxPeriod.Column column, Team team) {
		BoxScoreBoxPeriod period = periods.get(column);
		if (period == null) return "";
		return team == Team.HOME ? period.home : period.away;
	}
}
