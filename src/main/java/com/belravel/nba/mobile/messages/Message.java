package com.belravel.nba.mobile.messages;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A message of the message inbox feed:
 * {@code <Message Id="..." Date="2026-01-31T18:30:00" Title="..." Description="..." Url="..."/>}.
 * A date that does not parse reads as the epoch (the inbox then treats the message as old).
 */
public class Message {

	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public final String id;
	public final String title;
	public final String description;
	public final String url;
	public final Date d;
	public final String date_formatted;

	public Message(Node node) {
		id = node.getAttributeWithName("Id");
		title = node.getAttributeWithName("Title");
		description = node.hasAttributeWithName("Description") ? node.getAttributeWithName("Description") : node.getTextForChild("Description");
		url = node.getAttributeWithName("Url");
		Date date;
		try {
			date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(node.getAttributeWithName("Date"));
		} catch (ParseException e) {
			DLog.v("Messages", "Bad message date: " + node.getAttributeWithName("Date"));
			date = new Date(0);
		}
		d = date;
		date_formatted = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(d);
	}
}
