package com.belravel.nba.mobile.fantasy.tracker.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The fantasy tracker's stats lookup: the requested players' week and season stats, each grouped
 * in sections (by position) in feed order.
 */
public class FantasyTeamData {

	public ArrayList<FantasyTeamSection> week_sections = new ArrayList<>();
	public ArrayList<FantasyTeamSection> season_sections = new ArrayList<>();

	public FantasyTeamData(Node node) {
		week_sections = sections(node.getChildWithName("Week"));
		season_sections = sections(node.getChildWithName("Season"));
	}

	private static ArrayList<FantasyTeamSection> sections(Node node) {
		ArrayList<FantasyTeamSection> sections = new ArrayList<>();
		for (Node sectionNode : node.getChildrenWithName("Section")) {
			sections.add(new FantasyTeamSection(sectionNode));
		}
		return sections;
	}
}
