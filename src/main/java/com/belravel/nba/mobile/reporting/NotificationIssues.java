package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.content.res.Resources;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for handling the descriptions of issues and subissues for the reporting feature.
 * 
 */

public class NotificationIssues {

	/** Node labeling information **/
	private static final String NODE_ISSUE = "Issue";
	private static final String NODE_SUBISSUE = "SubIssue";
	private static final String ATTR_NAME = "Name";

	/** Description of issues **/
	public static ArrayList<String> issues;
	/**
	 * Maps an issue name to its subissue names. An issue with none maps to an empty list, not a
	 * missing key.
	 */
	public static Map<String, ArrayList<String>> subissues;

	/**
	 * Callbacks run on the loading thread, not the UI thread.
	 */
	public interface NotificationIssueListener {
		public void onIssuesLoaded();
		public void onIssueLoadError(Exception e);
	}

	/**
	 * This method loads up the issues.xml to get all the descriptions of the issues.
	 * @param context is the context used to read the raw resource.
	 */
	public static void loadIssues(Context context) {
		loadIssues(context, null);
	}
	/**
	 * This method loads up the issues.xml to get all the descriptions of issues, with a listener.
	 * @param context is the context used to read the raw resource.
	 * @param listener is notified when loading finishes or fails.
	 */
	public static void loadIssues(final Context context, final NotificationIssueListener listener) {
		Thread t = new Thread() {
			public void run() {
				loadIssuesSync(context, listener);
			}
		};
		t.start();
	}
	/**
	 * This method loads up the issues from the server config.
	 * @param config is the issues node of the server config.
	 */
	public static void loadIssues(Node config) {
		// Assigns new collections rather than clearing the old ones. A duplicate issue name is
		// listed twice, while the map keeps the last subissue list for it.
		issues = new ArrayList<String>();
		subissues = new HashMap<String, ArrayList<String>>();

		for(Node n : config.getChildrenWithName(NODE_ISSUE)) {
			String issue = n.getAttributeWithName(ATTR_NAME);
			issues.add(issue);

			ArrayList<String> iss = new ArrayList<String>();
			for (Node sub : n.getChildrenWithName(NODE_SUBISSUE)) {
				iss.add(sub.getAttributeWithName(ATTR_NAME));
			}
			subissues.put(issue, iss);
		}
	}

	private static void loadIssuesSync(Context context, NotificationIssueListener listener) {

		try {
			// The raw resource lists Issue elements, each with SubIssue children carrying a Name
			// attribute.
			Node xml = NodeFactory.nodeFromRawXmlResource(context, R.raw.issues);

			issues = new ArrayList<String>();
			subissues = new HashMap<String, ArrayList<String>>();

			for(Node n : xml.getChildrenWithName(NODE_ISSUE)) {
				String issue = n.getAttributeWithName(ATTR_NAME);
				issues.add(issue);

				ArrayList<String> iss = new ArrayList<String>();
				for (Node sub : n.getChildrenWithName(NODE_SUBISSUE)) {
					iss.add(sub.getAttributeWithName(ATTR_NAME));
				}
				subissues.put(issue, iss);
			}

			if (listener != null)
				listener.onIssuesLoaded();
		}
		catch (Resources.NotFoundException e) {
			DLog.e("Unable to find xml file", e);
			if (listener != null)
				listener.onIssueLoadError(e);
		}

	}

}
