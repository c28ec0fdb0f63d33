/*
 * Parses a game's recap feed into article fields, the gallery id and count, the top three stars
 * and a video recap node. Each value is read from a named child of the root. Stars are read by
 * position, so the first Star child becomes the first star.
 */
package com.belravel.nba.mobile.gamestats.recap;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.util.ArrayList;

/**
 * The recap article of a game, from its feed:
 * &lt;Available/&gt;&lt;Headline/&gt;&lt;Time/&gt;&lt;Story/&gt;&lt;ImageUrl/&gt;&lt;Social/&gt;,
 * the photo gallery &lt;Gallery&gt;&lt;Id/&gt;&lt;Count/&gt;&lt;/Gallery&gt;, the three stars
 * &lt;Stars&gt;&lt;Star&gt;&lt;Name/&gt;&lt;Description/&gt;&lt;/Star&gt;...&lt;/Stars&gt; in their order, and the
 * video recap &lt;VideoRecap&gt; (a media item node).
 */
public class RecapData extends GameStatsData {

	private static final long serialVersionUID = 7391625064129850013L;

	public boolean available;
	public String headline;
	public String time;
	public String story;
	public String imageUrl;
	public SocialShareData social;
	public String socialUrl;

	public String galleryId;
	public int galleryCount;

	public String firstStarName, firstStarDescription;
	public String secondStarName, secondStarDescription;
	public String thirdStarName, thirdStarDescription;

	public VideoRecap videoRecap;

	public RecapData(Node root, String gameId) {
		super(gameId);
		available = root.getBooleanChildWithName("Available");
		headline = root.getTextForChild("Headline");
		time = root.getTextForChild("Time");
		story = root.getTextForChild("Story");
		imageUrl = root.getTextForChild("ImageUrl");
		social = new SocialShareData(root.getChildWithName("Social"));
		// socialUrl copies the share data's url once, at parse time.
		socialUrl = social.url;

		Node gallery = root.getChildWithName("Gallery");
		galleryId = gallery.getTextForChild("Id");
		// The second argument, 0, is the count used when none is read.
		galleryCount = gallery.getIntChildWithName("Count", 0);

		// A star that is missing is read from a new empty Node, so all six star fields are still
		// set; with two Star children, the third name and description come from the empty Node.
		ArrayList<Node> stars = root.getChildWithName("Stars").getChildrenWithName("Star");
		Node first = stars.size() > 0 ? stars.get(0) : new Node();
		Node second = stars.size() > 1 ? stars.get(1) : new Node();
		Node third = stars.size() > 2 ? stars.get(2) : new Node();
		firstStarName = first.getTextForChild("Name");
		firstStarDescription = first.getTextForChild("Description");
		secondStarName = second.getTextForChild("Name");
		secondStarDescription = second.getTextForChild("Description");
		thirdStarName = third.getTextForChild("Name");
		thirdStarDescription = third.getTextForChild("Description");

		videoRecap = new VideoRecap(root.getChildWithName("VideoRecap"));
	}

	/** The video recap's media item node; available when it has a video to play. */
	public static class VideoRecap extends Node {

		public final boolean available;

		/**
		 * Takes on the source node's name, text, attributes and children, so the recap can be
		 * passed wherever a Node is expected.
		 */
		public VideoRecap(Node node) {
			super(node.name, node.text);
			attributes.putAll(node.attributes);
			children.addAll(node.children);
			// The recap counts as available when either the URL child or the Id child has
			// non-empty text.
			available = node.getTextForChild("URL").length() > 0 || node.getTextForChild("Id").length() > 0;
		}
	}
}
