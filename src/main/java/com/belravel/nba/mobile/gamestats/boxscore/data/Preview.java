/*
 * Holds the date, time, network, week and location text a box score shows for a game not yet
 * played.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * What the box score shows of a game not yet played:
 * &lt;Preview&gt;&lt;Date/&gt;&lt;Time/&gt;&lt;Network/&gt;&lt;Week/&gt;&lt;Location/&gt;&lt;/Preview&gt;.
 */
public class Preview implements Serializable {

	private static final long serialVersionUID = 7820173560381470992L;

	public String date;
	public String time;
	public String network;
	public String week;
	public String location;

	/**
	 * Each field is the text of the Preview element's child of the same name.
	 */
	public Preview(Node previewNode) {
		date = previewNode.getTextForChild("Date");
		time = previewNode.getTextForChild("Time");
		network = previewNode.getTextForChild("Network");
		week = previewNode.getTextForChild("Week");
		location = previewNode.getTextForChild("Location");
	}
}
