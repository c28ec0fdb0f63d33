/*
 * Reads one team element of the box score feed into public fields, most copied unchanged as
 * attribute strings. Name fills name and FullName fills full_name. Poss, ShowTO and IsWinner
 * become booleans, and Timeouts becomes an int with 0 passed as the fallback. lastResults takes
 * the Value attribute of each Result under the Last child, in feed order. BoxScoreData builds one
 * instance per team element and passes its name and tri-code on to the score header.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoxScoreTeam implements Serializable {

	private static final long serialVersionUID = 7638727977162841511L;

	private static final String ATTR_DIVISON = "Division";
	private static final String ATTR_DIV_RANK = "DivRank";
	private static final String ATTR_FOULS = "Fouls";
	private static final String ATTR_MASCOT = "Name";
	private static final String ATTR_NAME = "FullName";
	private static final String ATTR_REC = "Record";
	private static final String ATTR_TIMEOUTS = "Timeouts";
	private static final String ATTR_TRI = "TriCode";

	public String	id;
	public String	name;
	public String	full_name;
	public String	triCode;
	public String	score;
	public String	scoreDetail;
	public String	logoUrl;
	public String	logoId;
	public String	fouls;
	public String	ladderPosition;

	/**
	 * Results of the team's last games
	 */
	public List<String>	lastResults;

	public boolean	showTimeouts;
	public int		timeouts;

	/**
	 * The current record for the team
	 */
	public String	record;

	public String	divison;
	public String	divRank;

	public boolean	hasPossession;
	public boolean	isWinner;

	public String	homeRecord;
	public String	awayRecord;
	public String	rankDescription;

	public BoxScoreTeam(Node boxscoreTeamNode) {
		// Created before parsing, so it is an empty list, not null, when Last has no Result
		// children.
		this.lastResults = new ArrayList<>();
		this.id = boxscoreTeamNode.getAttributeWithName("Id");
		this.full_name = boxscoreTeamNode.getAttributeWithName(ATTR_NAME);
		this.triCode = boxscoreTeamNode.getAttributeWithName(ATTR_TRI);
		this.name = boxscoreTeamNode.getAttributeWithName(ATTR_MASCOT);
		this.record = boxscoreTeamNode.getAttributeWithName(ATTR_REC);
		this.score = boxscoreTeamNode.getAttributeWithName("Score");
		this.scoreDetail = boxscoreTeamNode.getAttributeWithName("ScoreDetail");
		this.logoUrl = boxscoreTeamNode.getAttributeWithName("LogoUrl");
		this.logoId = boxscoreTeamNode.getAttributeWithName("LogoId");
		this.fouls = boxscoreTeamNode.getAttributeWithName("Fouls");
		this.ladderPosition = boxscoreTeamNode.getAttributeWithName("LadderPosition");
		this.divison = boxscoreTeamNode.getAttributeWithName(ATTR_DIVISON);
		this.divRank = boxscoreTeamNode.getAttributeWithName(ATTR_DIV_RANK);
		this.hasPossession = boxscoreTeamNode.getBooleanAttributeWithName("Poss");
		this.timeouts = boxscoreTeamNode.getIntAttributeWithName(ATTR_TIMEOUTS, 0);
		// Each Value string is stored unchanged, one entry per Result in document order.
		for (Node n : boxscoreTeamNode.getChildWithName("Last").getChildrenWithName("Result")) {
			this.lastResults.add(n.getAttributeWithName("Value"));
		}
		this.showTimeouts = boxscoreTeamNode.getBooleanAttributeWithName("ShowTO");
		this.isWinner = boxscoreTeamNode.getBooleanAttributeWithName("IsWinner");
		this.homeRecord = boxscoreTeamNode.getAttributeWithName("HomeRecord");
		this.awayRecord = boxscoreTeamNode.getAttributeWithName("AwayRecord");
		this.rankDescription = boxscoreTeamNode.getAttributeWithName("RankDescription");

	}
}
