/*
 * Shows a ticket page built from an XML config fetched from the activity's url: a background image
 * plus one button per configured entry. populateViews shows a spinner and starts a worker thread
 * that downloads and parses the config and fills the button list. It then posts UI work to set the
 * background, title bar and buttons and hide the spinner. Inflated button views are mapped to
 * their TicketButton, so the shared onClick can tell them apart from other views. A tap dials,
 * launches an app, resolves an internal link or opens a web page.
 */
package com.belravel.nba.mobile.tickets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to handle ticket purchases
 */

public class TicketsActivity extends YinzMenuActivity implements View.OnClickListener
{
	private ImageView background;
	private LinearLayout button_frame;

	/**
	 * Filled on the worker thread in loadConfigSync and read on the UI thread only after
	 * runOnUiThread posts the inflation step.
	 */
	private ArrayList<TicketButton> buttons = new ArrayList<TicketButton>();
	/**
	 * Keyed by the exact inflated view instance, so onClick can look up which configured button
	 * was tapped.
	 */
	private HashMap<View,TicketButton> buttonsMap = new HashMap<View, TicketButton>();

	@Override
	public void populateViews() {

		setContentView(R.layout.tickets_activity);
		background = (ImageView) childView.findViewById(R.id.tickets_activity_image);
		button_frame = (LinearLayout) findViewById(R.id.tickets_activity_button_frame);

		// Both branches of loadConfigSync post hideSpinner, so the spinner is cleared whether or
		// not the download succeeds.
		showLoadingSpinner();

		(new Thread() {
			public void run() {
				// The network call blocks, so it runs off the UI thread; url is the field
				// inherited from the base activity.
				loadConfigSync(url);
			}
		}).start();
	}

	private void loadConfigSync(final String url) {

		final Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
		if (connection.successfulResponse()) {

			DLog.v("Data is valid");
			final Node node = NodeFactory.nodeFromBytes(connection.data);
			// Parsing finishes on the worker thread so the UI runnable only reads the completed
			// list.
			loadButtonDataFromNode(node, buttons);
			runOnUiThread(new Runnable() {
				public void run() {

					String bg_url = null;
					// BackgroundUrliPhone takes priority over Background; if neither child exists,
					// bg_url stays null and no image is loaded.
					if (node.hasChildWithName("BackgroundUrliPhone"))
						bg_url = node.getTextForChild("BackgroundUrliPhone");
					else if (node.hasChildWithName("Background"))
						bg_url = node.getTextForChild("Background");

					if (bg_url != null)
						Picasso.get().load(bg_url).into(background);

					TicketsActivity.this.populateTitlebar();
					inflateButtons(buttons, buttonsMap, button_frame);
					hideSpinner();
				}
			});
		} else {
			DLog.v("Data NOT valid: response code: " + connection.code);
			runOnUiThread(new Runnable() {
				public void run() {
					hideSpinner();
				}
			});
		}
	}

	private void loadButtonDataFromNode(Node xmlData, ArrayList<TicketButton> buttonData) {
		// Entries are read from Item children; Button children are used only when no Item was
		// found, so a config with both uses only the Items.
		for (Node button : xmlData.getChildrenWithName("Item"))
			buttonData.add(new TicketButton(button));
		if (buttonData.size() == 0)
			for (Node button : xmlData.getChildrenWithName("Button"))
				buttonData.add(new TicketButton(button));
	}

	private void inflateButtons(ArrayList<TicketButton> button_data, HashMap<View,TicketButton> buttons_map, LinearLayout parent_view) {

		for (TicketButton b : button_data) {
			// Inflated with attachToRoot false so the view can be registered in the map before it
			// is added to parent_view.
			TextView v = (TextView) inflate.inflate(R.layout.button_page_full, parent_view, false);
			v.setText(b.label);
			v.setOnClickListener(this);
			buttons_map.put(v, b);
			parent_view.addView(v);
		}
	}

	@Override
	public void onClick(View v) {

		// Only views created by inflateButtons are in the map; any other click is passed to the
		// superclass handler.
		if (buttonsMap.containsKey(v)) {

			TicketButton b = (TicketButton) buttonsMap.get(v);
			YCUrl url = new YCUrl(b.url);

			// Branch order matters: a call button wins over an app-launch entry, and a URL is used
			// only when neither applies.
			if (b.is_call_button) {

				// Init a dial intent
				try {

					Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
					// If no dialer can take the intent, the catch shows the formatted number so
					// the user can dial by hand.
					phoneIntent.setData(Uri.parse("tel:" + b.unformatted_phone));
					startActivity(phoneIntent);

				} catch (ActivityNotFoundException e) {
					DLog.v("Caught error invoking the phone app");
					Popup.popup(this, "Error Invoking Phone", "There was a problem initiating this phone call. Please call " + b.formatted_phone + " to purchase tickets now.");
				}

			} else if (b.isAppLaunch()) {

				NavigationMenuEntry e = new NavigationMenuEntry(NavigationMenuEntry.EntryType.APP_DL_LAUNCH, "");
				e.app_launch_app_name = b.appLaunchName;
				e.app_launch_package_name = b.appLaunchPackageName;
				navigationItemClicked(e);

			} else {

				if (url.isYCLink()) {
					// DO_NOT_LAUNCH makes the resolver return the intent rather than start it; it
					// is started here, and a null result is ignored.
					Intent i = YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
					if (i != null) {
						try {
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							DLog.e("Could not start activity", e);
						}
					}
				} else {
					// Any non-internal URL opens in WebActivity, with the button's title, viewport
					// flags and analytics names passed as extras.
					Intent webActivity = new Intent(this, WebActivity.class);

					webActivity.putExtra("YinzMenuActivity title param", b.alt_name);
					webActivity.putExtra("YinzMenuActivity url param", b.url);
					webActivity.putExtra("Web Activity extra wide viewport", b.wide_viewport);
					webActivity.putExtra("Web Activity extra overview mode", b.overview_mode);
					webActivity.putExtra("YinzMenuActivity major res param", b.analyticsMajor);
					webActivity.putExtra("YinzMenuActivity minor res param", b.analyticsMinor);

					startActivity(webActivity);
				}
			}
		}
		else
			super.onClick(v);
	}

	@Override
	public String getAnalyticsMajorString() {
		// Falls back to "TICKETS" when analyticsMajorRes is null or empty, while the minor string
		// is returned unchanged.
		return TextUtils.isEmpty(analyticsMajorRes) ? "TICKETS" : analyticsMajorRes;
	}

	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}
}
