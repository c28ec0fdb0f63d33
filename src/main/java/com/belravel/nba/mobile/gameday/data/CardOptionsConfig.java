package com.belravel.nba.mobile.gameday.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The card options a fan picks from (such as the gameday experience by fan type): each option's
 * title, picture and the path of its cards list, in feed order.
 */
public class CardOptionsConfig {

	private final ArrayList<GamedayConfigItem> items = new ArrayList<>();

	public CardOptionsConfig(Node node) {
		for (Node option : node.getChildrenWithName("Option")) {
			items.add(new GamedayConfigItem(option));
		}
	}

	public ArrayList<GamedayConfigItem> getItems() {
		return items;
	}

	/** An option; two with the same path, title and picture are the same option. */
	public static class GamedayConfigItem {

		private final String title;
		private final String path;
		private final String imageUrl;

		GamedayConfigItem(Node node) {
			title = node.getAttributeWithName("Title");
			path = node.getAttributeWithName("Path");
			imageUrl = node.getAttributeWithName("ImageUrl");
		}

		public String getTitle() {
			return title;
		}

		public String getPath() {
			return path;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof GamedayConfigItem)) return false;
			GamedayConfigItem other = (GamedayConfigItem) o;
			return title.equals(other.title) && path.equals(other.path) && imageUrl.equals(other.imageUrl);
		}

		@Override
		public int hashCode() {
			return path.hashCode();
		}
	}
}
