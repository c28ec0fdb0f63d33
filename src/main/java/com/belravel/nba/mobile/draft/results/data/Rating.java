package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A pick's average fan rating: its stars, the number of votes, and whether ratings are shown. */
public class Rating implements Serializable {

	/** Ratings in half-star steps; the network string is the count, as "3.5". */
	public enum Stars {
		STARS_0_0, STARS_0_5, STARS_1_0, STARS_1_5, STARS_2_0, STARS_2_5,
		STARS_3_0, STARS_3_5, STARS_4_0, STARS_4_5, STARS_5_0;

		public String toNetworkString() {
			return (ordinal() / 2) + "." + (ordinal() % 2 == 0 ? "0" : "5");
		}

		/** The nearest half star at or below the value; STARS_0_0 for what is not a number. */
		public static Stars fromString(String value) {
			try {
				int halves = (int) Math.floor(Double.parseDouble(value.trim()) * 2);
				return values()[Math.max(0, Math.min(halves, STARS_5_0.ordinal()))];
			} catch (NumberFormatException | NullPointerException e) {
				return STARS_0_0;
			}
		}
	}

	public Stars stars;
	public String votes;
	public boolean show;

	public Rating(Node node) {
		stars = Stars.fromString(node.getAttributeWithName("Stars"));
		votes = node.getAttributeWithName("Votes");
		show = node.getBooleanAttributeWithName("Show");
	}
}
