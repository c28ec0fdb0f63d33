package com.belravel.nba.mobile.messages;

/** A row of the message inbox: a message, a message with its remove control (editing), or the no-messages placeholder. */
public class MessageRow {

	public enum Type {MESSAGE, REMOVE, NONE}

	public final Type type;
	public final Message message;

	public MessageRow(Message message, Type type) {
		this.message = message;
		this.type = type;
	}

	public MessageRow(Type type) {
		this(null, type);
	}
}
