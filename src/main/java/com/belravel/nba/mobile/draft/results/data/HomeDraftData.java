package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The draft as home shows it: the latest picks, whether the draft is running, and the pick clock
 * (seconds left at timestamp, and whether it is counting down).
 */
public class HomeDraftData extends ArrayList<Pick> {

	public boolean draftRunning;
	public String title;
	public Date timestamp = new Date();
	public long seconds;
	public boolean clockRunning;
	public String clock;

	public HomeDraftData(Node node) {
		draftRunning = node.getBooleanAttributeWithName("Running");
		title = node.getAttributeWithName("Title");
		clockRunning = node.getBooleanAttributeWithName("ClockRunning");
		clock = node.getAttributeWithName("Clock");
		seconds = node.getIntAttributeWithName("Seconds", 0);
		try {
			timestamp = DateFormatter.parseIso8601(node.getAttributeWithName("Timestamp"));
		} catch (ParseException e) {
			// keeps the time of parsing
		}
		for (Node pickNode : node.getChildrenWithName("Pick")) {
			add(new Pick(pickNode));
		}
	}
}
