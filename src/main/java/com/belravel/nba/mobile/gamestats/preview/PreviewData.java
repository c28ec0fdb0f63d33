package com.belravel.nba.mobile.gamestats.preview;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

/**
 * The preview article of a game, from its feed:
 * &lt;Available/&gt;&lt;Headline/&gt;&lt;Date/&gt;&lt;Story/&gt;&lt;ImageUrl/&gt;&lt;Social/&gt;.
 * Until the article is written the feed says it is not available.
 */
public class PreviewData extends GameStatsData {

	private static final long serialVersionUID = -2236410841275904185L;

	public boolean available;
	public String headline;
	public String date;
	public String story;
	public String imageUrl;
	public SocialShareData social;

	public PreviewData(Node root, String gameId) {
		super(gameId);
		available = root.getBooleanChildWithName("Available");
		headline = root.getTextForChild("Headline");
		date = root.getTextForChild("Date");
		story = root.getTextForChild("Story");
		imageUrl = root.getTextForChild("ImageUrl");
		social = new SocialShareData(root.getChildWithName("Social"));
	}
}
