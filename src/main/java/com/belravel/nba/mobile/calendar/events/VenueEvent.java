package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * One entry of a venue's calendar or events list: an event, or a game played there.
 * {@code <Event Id=".." Type="EVENT|SCHEDULED_GAME|FINAL_GAME" DetailType="NATIVE|WEB" Timestamp="ISO 8601"
 * EndTimestamp="ISO 8601, optional" IsHome="true"><Title/><Description/><SubVenue/><TimeFormatted/><Url/><ImageUrl/><IconUrl/><Result/><ShortResult/>
 * <Opponent TriCode=".." Name=".."/></Event>}
 */
public class VenueEvent extends Event {

	private static final long serialVersionUID = 1L;

	public enum Type { EVENT, SCHEDULED_GAME, FINAL_GAME }

	/** NATIVE details open the event screen by id, WEB details open the event's url. */
	public enum DetailType { NATIVE, WEB }

	public static class Opponent implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		public String tricode;
		public String name;
	}

	public String id;
	public Type type;
	public DetailType detail_type;
	public Date date;
	public boolean is_home;
	public String title;
	public String description;
	/** When the event ends; null when the feed gives no end. */
	public Date endDate;
	public String subVenue;
	public String time_formatted;
	public String url;
	public String image_url;
	public String icon_url;
	public String result;
	public String short_result;
	public Opponent opponent = new Opponent();

	public VenueEvent(Node node) {
		super(timestamp(node));
		date = date_cal.getTime();
		id = node.getAttributeWithName("Id");
		type = "SCHEDULED_GAME".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.SCHEDULED_GAME
				: "FINAL_GAME".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.FINAL_GAME : Type.EVENT;
		detail_type = "WEB".equalsIgnoreCase(node.getAttributeWithName("DetailType")) ? DetailType.WEB : DetailType.NATIVE;
		is_home = node.getBooleanAttributeWithName("IsHome");
		title = node.getTextForChild("Title");
		description = node.getTextForChild("Description");
		try {
			String end = node.getAttributeWithName("EndTimestamp");
			endDate = end.isEmpty() ? null : DateFormatter.parseIso8601(end);
		} catch (ParseException e) {
			endDate = null;
		}
		subVenue = node.getTextForChild("SubVenue");
		time_formatted = node.getTextForChild("TimeFormatted");
		url = node.getTextForChild("Url");
		image_url = node.getTextForChild("ImageUrl");
		icon_url = node.getTextForChild("IconUrl");
		result = node.getTextForChild("Result");
		short_result = node.getTextForChild("ShortResult");
		Node opponentNode = node.getChildWithName("Opponent");
		opponent.tricode = opponentNode.getAttributeWithName("TriCode");
		opponent.name = opponentNode.getAttributeWithName("Name");
	}

	private static Calendar timestamp(Node node) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(DateFormatter.parseIso8601(node.getAttributeWithName("Timestamp")));
		} catch (ParseException e) {
			// an event without a readable time stamp keeps the current time
		}
		return c;
	}
}
