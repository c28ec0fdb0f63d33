package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The draft's picks in feed order, the teams, positions and colleges they hold (sorted, for the
 * filters), and the team and round to show first.
 */
public class DraftResultsData extends ArrayList<Pick> {

	public TreeSet<String> teamSet = new TreeSet<>();
	public TreeSet<String> posSet = new TreeSet<>();
	public TreeSet<String> collegeSet = new TreeSet<>();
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
