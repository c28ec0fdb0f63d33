/*
 * Copies the attributes of one Pick node into public fields, one attribute per field; the draft
 * results and the home draft lists are built from these picks.
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** One draft pick, from a Pick node's attributes. showClock marks the pick that is on the clock. */
public class Pick implements Serializable {

	public String id;
	public String round;
	/**
	 * The results list shows this as the row's number.
	 */
	public String overall;
	/**
	 * DraftResultsData adds this to its team set only when it is non-empty; the results list
	 * builds the logo URL from it.
	 */
	public String tricode;
	public String position;
	public String college;
	public String title;
	public String description;
	/**
	 * When this is true, the results list shows the clock icon on the row.
	 */
	public boolean showClock;

	public Pick(Node node) {
		id = node.getAttributeWithName("Id");
		round = node.getAttributeWithName("Round");
		overall = node.getAttributeWithName("Overall");
		tricode = node.getAttributeWithName("Tricode");
		position = node.getAttributeWithName("Position");
		college = node.getAttributeWithName("College");
		title = node.getAttributeWithName("Title");
		description = node.getAttributeWithName("Description");
		showClock = node.getBooleanAttributeWithName("ShowClock");
	}
}
