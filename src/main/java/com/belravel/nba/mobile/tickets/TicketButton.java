package com.belravel.nba.mobile.tickets;

import com.belravel.common.android.xml.Node;

/**
 * One button ("Item" or "Button" node) of the tickets feed. Each value is read from the node's
 * attribute of that name, or else from its child element of that name.
 */
public class TicketButton {
	public String label;
	public String alt_name;
	public String url;
	public boolean is_call_button;
	public String formatted_phone;
	public String unformatted_phone;
	public String appLaunchName;
	public String appLaunchPackageName;
	public boolean wide_viewport;
	public boolean overview_mode;
	public String analyticsMajor;
	public String analyticsMinor;

	public TicketButton(Node node) {
		label = value(node, "Title");
		alt_name = value(node, "AltName");
		if (alt_name.length() == 0)
			alt_name = label;
		url = value(node, "URL");
		formatted_phone = value(node, "Phone");
		// Only the digits are dialled; the number is shown as the feed writes it.
		unformatted_phone = formatted_phone.replaceAll("[^0-9+]", "");
		is_call_button = unformatted_phone.length() > 0;
		appLaunchName = value(node, "AppName");
		appLaunchPackageName = value(node, "PackageName");
		wide_viewport = Boolean.parseBoolean(value(node, "WideViewport"));
		overview_mode = Boolean.parseBoolean(value(node, "OverviewMode"));
		analyticsMajor = value(node, "AnalyticsMajor");
		analyticsMinor = value(node, "AnalyticsMinor");
	}

	/** The button opens another app when the feed names its package. */
	public boolean isAppLaunch() {
		return appLaunchPackageName.length() > 0;
	}

	private static String value(Node node, String name) {
		if (node.hasAttributeWithName(name)) return node.getAttributeWithName(name);
		return node.getTextForChild(name);
	}
}
