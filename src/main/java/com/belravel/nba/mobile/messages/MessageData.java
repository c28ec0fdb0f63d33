package com.belravel.nba.mobile.messages;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The message inbox feed: {@code <Messages><Message .../>...</Messages>}, in feed order. */
public class MessageData extends ArrayList<Message> {

	public MessageData(Node node) {
		for (Node message : node.getChildrenWithName("Message")) {
			add(new Message(message));
		}
	}
}
