/*
 * Fills public fields from an event's detail node and works out its state a single time, in the
 * constructor, against the device clock. The state is not recomputed afterwards, so an object kept
 * for a while still shows the state from when it was built. Each Button child of Buttons becomes a
 * Button in feed order. The social data and the image url are exposed through ShareData.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * An event's detail feed:
 * <pre>
 * &lt;Event Id=".." Timestamp="ISO 8601" EndTimestamp="ISO 8601"&gt;&lt;Title/&gt;&lt;SubVenue/&gt;&lt;Info/&gt;
 *   &lt;DescriptionHtml/&gt;&lt;ImageUrl/&gt;&lt;DropEndsText/&gt;&lt;PushSwitchCopy/&gt;&lt;PushTag/&gt;
 *   &lt;Buttons&gt;&lt;Button&gt;&lt;Title/&gt;&lt;ImageUrl/&gt;&lt;Url/&gt;&lt;/Button&gt;&lt;/Buttons&gt;&lt;Social&gt;..&lt;/Social&gt;&lt;/Event&gt;
 * </pre>
 * The state follows the times: FUTURE before the start, LIVE from the start until the end, EXPIRED
 * after the end; UNKNOWN without a start, or once started when no end is given.
 */
public class EventDetailData implements Serializable, ShareData {

	private static final long serialVersionUID = 1L;

	public enum State { FUTURE, LIVE, EXPIRED, UNKNOWN }

	/**
	 * A link button of the detail screen; callers must check ycUrl for null before opening it.
	 */
	public static class Button implements Serializable {
		private static final long serialVersionUID = 1L;
		public String Title;
		public String imageUrl;
		public YCUrl ycUrl;

		Button(Node node) {
			Title = node.getTextForChild("Title");
			imageUrl = node.getTextForChild("ImageUrl");
			String url = node.getTextForChild("Url");
			// An empty Url text leaves ycUrl null instead of building a YCUrl from it.
			ycUrl = url.length() > 0 ? new YCUrl(url) : null;
		}
	}

	public String id;
	public String title;
	public String subVenue;
	public String info;
	public String descriptionHtml;
	public String imageUrl;
	public String dropEndsText;
	public String pushSwitchCopy;
	public String pushTag;
	public Date date;
	public Date endDate;
	public State state;
	public ArrayList<Button> buttons = new ArrayList<Button>();
	public SocialShareData social;

	public EventDetailData(Node node) {
		id = node.getAttributeWithName("Id");
		title = node.getTextForChild("Title");
		subVenue = node.getTextForChild("SubVenue");
		info = node.getTextForChild("Info");
		descriptionHtml = node.getTextForChild("DescriptionHtml");
		imageUrl = node.getTextForChild("ImageUrl");
		dropEndsText = node.getTextForChild("DropEndsText");
		pushSwitchCopy = node.getTextForChild("PushSwitchCopy");
		pushTag = node.getTextForChild("PushTag");
		// parse turns an unreadable time into null, and the state choice below treats null as no
		// time given.
		date = parse(node.getAttributeWithName("Timestamp"));
		endDate = parse(node.getAttributeWithName("EndTimestamp"));
		for (Node buttonNode : node.getChildWithName("Buttons").getChildrenWithName("Button")) {
			buttons.add(new Button(buttonNode));
		}
		social = new SocialShareData(node.getChildWithName("Social"));

		// One clock reading is compared with both times, so the branches agree. For example, with
		// a start of 18:00 and an end of 21:00, a now of 19:00 gives LIVE and 22:00 gives EXPIRED.
		// A now exactly at the start is not before it, so it counts as started.
		Date now = new Date();
		if (date == null)
			state = State.UNKNOWN;
		else if (now.before(date))
			state = State.FUTURE;
		else if (endDate == null)
			state = State.UNKNOWN;
		else
			state = now.before(endDate) ? State.LIVE : State.EXPIRED;
	}

	/**
	 * Maps ParseException to null, so one bad time never stops the rest of the feed from loading.
	 */
	private static Date parse(String timestamp) {
		try {
			return DateFormatter.parseIso8601(timestamp);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * ShareData access for the sharing code: the Social block and the event picture.
	 */
	@Override
	public SocialShareData getSocial() {
		return social;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}
}
