/*
 * Reads one depth-chart player from a Player node: each text field comes from an attribute, and
 * the card comes from the CardData child; the thumbnail bitmap is not parsed here.
 */
package com.belravel.nba.mobile.depth.data;

import android.graphics.Bitmap;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.xml.Node;

/** A player on the depth chart. The screen stores the loaded thumbnail in image. */
public class Player {

	public String id;
	public String number;
	public String name;
	public String stat1;
	public String stat2;
	public String height;
	public String weight;
	public String image_url;
	/**
	 * The constructor never sets this, so it stays null until a loaded picture is stored in it.
	 */
	public Bitmap image;
	/**
	 * Private and final, so the card is read through getCardData and can't be replaced after
	 * parsing.
	 */
	private final CardData cardData;

	public Player(Node node) {
		id = node.getAttributeWithName("Id");
		number = node.getAttributeWithName("Number");
		name = node.getAttributeWithName("Name");
		stat1 = node.getAttributeWithName("Stat1");
		stat2 = node.getAttributeWithName("Stat2");
		height = node.getAttributeWithName("Height");
		weight = node.getAttributeWithName("Weight");
		image_url = node.getAttributeWithName("ImageUrl");
		cardData = new CardData(node.getChildWithName("CardData"));
	}

	public CardData getCardData() {
		return cardData;
	}
}
