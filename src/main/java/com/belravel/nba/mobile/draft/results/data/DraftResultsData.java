package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The draft's picks in feed order, the teams, positions and colleges they hold (the screen sorts them for its
 * filters), and the team and round to show first.
 */
public class DraftResultsData extends ArrayList<Pick> {

	public HashSet<String> teamSet = new HashSet<>();
	public HashSet<String> posSet = new HashSet<>();
	public HashSet<String> collegeSet = new HashSet<>();
	public String defaultTeam;
	public String defaultRound;

	public DraftResultsData(Node node) {
		defaultTeam = node.getAttributeWithName("DefaultTeam");
		defaultRound = node.getAttributeWithName("DefaultRound");
		for (Node pickNode : node.getChildrenWithName("Pick")) {
			Pick pick = new Pick(pickNode);
			add(pick);
			if (pick.tricode.length() > 0) teamSet.add(pick.tricode);
			if (pick.position.length() > 0) posSet.add(pick.position);
			if (pick.college.length() > 0) collegeSet.add(pick.college);
		}
	}
}
