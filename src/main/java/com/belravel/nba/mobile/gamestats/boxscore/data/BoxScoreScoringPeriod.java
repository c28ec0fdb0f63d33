package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The scoring plays (or penalties) of one period in feed order, under its headings:
 * &lt;ScoringPeriod MainHeading SubHeading&gt;&lt;ScoringPlay/&gt;...&lt;/ScoringPeriod&gt;
 * (a PenaltyPeriod holds its plays the same way).
 */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> {

	private static final long serialVersionUID = -6380123385072519314L;

	public String mainHeading;
	public String subHeading;

	public BoxScoreScoringPeriod(Node periodNode) {
		mainHeading = periodNode.getAttributeWithName("MainHeading");
		subHeading = periodNode.getAttributeWithName("SubHeading");
		for (Node playNode : periodNode.getChildrenWithName("ScoringPlay")) {
			add(new BoxScoreScoringPlay(playNode));
		}
	}
}
