package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One column of the box score grid: its heading and the two teams' values, from
 * &lt;Period Column="ONE" Name="1" Away="21" Home="18"/&gt;. Column names the place of the period in
 * the grid (periods one to four, overtime and total; runs, hits and errors for baseball).
 */
public class BoxScoreBoxPeriod implements Serializable {

	private static final long serialVersionUID = -3057314276914325547L;

	public enum Column {
		ONE, TWO, THREE, FOUR, OT, TOTAL, R, H, E;

		/** The column of that name (case ignored), or null for an unknown one. */
		public static Column fromString(String name) {
			for (Column column : values()) {
				if (column.name().equalsIgnoreCase(name)) return column;
			}
			return null;
		}
	}

	public Column column;
	public String name;
	public String away;
	public String home;

	public BoxScoreBoxPeriod(Node periodNode) {
		column = Column.fromString(periodNode.getAttributeWithName("Column"));
		name = periodNode.getAttributeWithName("Name");
		away = periodNode.getAttributeWithName("Away");
		home = periodNode.getAttributeWithName("Home");
	}
}
