package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One scoring play (or penalty) of a period:
 * &lt;ScoringPlay Time Title Type Text Description Team Score LogoUrl IsHome/&gt;. Team is the scoring team's
 * tri-code, Score the game's score after it; IsHome tells which side scored.
 */
public class BoxScoreScoringPlay implements Serializable {

	private static final long serialVersionUID = 2764035198123504871L;

	public String time;
	public String title;
	public String type;
	public String text;
	public String description;
	public String team;
	public String score;
	public String logo_url;
	public boolean isHome;

	public BoxScoreScoringPlay(Node playNode) {
		time = playNode.getAttributeWithName("Time");
		title = playNode.getAttributeWithName("Title");
		type = playNode.getAttributeWithName("Type");
		text = playNode.getAttributeWithName("Text");
		description = playNode.getAttributeWithName("Description");
		team = playNode.getAttributeWithName("Team");
		score = playNode.getAttributeWithName("Score");
		logo_url = playNode.getAttributeWithName("LogoUrl");
		isHome = playNode.getBooleanAttributeWithName("IsHome");
	}
}
