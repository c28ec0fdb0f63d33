package com.belravel.nba.mobile.reporting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity is for the problem reporting feature
 * 
 */

public class NotificationActivity extends LandscapeEligibleActivity implements View.OnClickListener {

	public static String TEXT_NUMBER;
	public static String TEXT_KEYWORD;
	public static boolean TEXT_REPORTING;
	public static String ISSUE = "";
	public static String SUBISSUE = "";

	private View button_send;
	private View button_issue;
	private Button button_section;
	private EditText input_comments, input_seat, input_row, input_section;

	private TextView label_issue;

	private ViewGroup checkboxFrame;
	private HashMap<Checkbox, Boolean> checkboxes;

	private static final String URL = "/Notify/Index";
	private String server_url;

	private boolean sending, subissues_disabled, no_picker;
	private boolean sendMac = false;
	private String instructions;

	int color_hint;
	int color_default;

	/** onCreate method for the NotificationActivity activity.*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent extras = getIntent();
		if (extras.hasExtra("YinzMenuActivity title param"))
			mTitle = extras.getStringExtra("YinzMenuActivity title param");
		
		if (extras.hasExtra("YinzMenuActivity major res param"))
			analyticsMajorRes = extras.getStringExtra("YinzMenuActivity major res param");

		if (extras.hasExtra("YinzMenuActivity minor res param"))
			analyticsMinorRes = extras.getStringExtra("YinzMenuActivity minor res param");

		if (extras.hasExtra("YinzMenuActivity path param"))
			path = extras.getStringExtra("YinzMenuActivity path param");

		if (extras.hasExtra("YinzMenuActivity id param"))
			id_2 = extras.getStringExtra("YinzMenuActivity id param");

		if (extras.hasExtra("YinzMenuActivity url param"))
			url = extras.getStringExtra("YinzMenuActivity url param");
		
		if (TextUtils.isEmpty(analyticsMajorRes)){
			analyticsMajorRes = getResources().getString(R.string.analytics_res_major_feedback);
		}

		DLog.v("CONFIG URL: " + url);

		// Loads the issue lists from the bundled raw resource on a worker thread. A config with an
		// Issues node later replaces them in parseConfig.
		NotificationIssues.loadIssues(this);
		
		Resources res = getResources();
		color_default = res.getColor(com.example.testapp.R.color.text_38);
		color_hint = res.getColor(com.example.testapp.R.color.text_aa);

		sending = false;

		// The title, analytics and url fields above are filled in before the base onCreate runs.
		super.onCreate(savedInstanceState);

		showSpinner();
		// The spinner stays up until populate() finishes building the views.
		loadConfig();
	}

	/**
	 * This method adds the Config to the activity and populates the UI on the UI thread
	 */
	private void loadConfig() {
		// With a url, the config is fetched on a worker thread. Without one, the stored config is
		// parsed on the calling thread.
		if(url != null) {
			Thread t = new Thread() {
	
				public void run() {
					loadConfigSync(url);
				}
			};
			t.start();
		} else {
			Node config = ConfigLoader.retrieveConfig("problem_reporting_config");
			parseConfig(config);
			
		}
	}

	/**
	 * This method fetches the config from the server and passes it to parseConfig()
	 * @param _url is the url of the server
	 */
	private void loadConfigSync(String _url) {
		Node config;

		Connection connection = ConnectionFactory.getConnection(_url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
		if(connection.successfulResponse()) {
			DLog.v("Data is valid");
			config = NodeFactory.nodeFromBytes(connection.data);
		}
		else {
			DLog.v("Data INVALID");
			config = new Node();
		}

		parseConfig(config);
		
	}
	
	/**
	 * May run on a worker thread, so all view work is posted to the UI thread at the end.
	 */
	private void parseConfig(Node config){
		mTitle = config.getTextForChild("Title");
		subissues_disabled = config.getBooleanChildWithName("SubissuesDisabled");
		no_picker = config.getBooleanChildWithName("NoPicker");
		instructions = config.getTextForChild("PageDescription");
		// If there are any checkboxes now, create a new checkbox for each
		// Node in the checkbox child node.
		if(config.hasChildWithName("Checkboxes"))
		{
			// Initial capacity is the number of Checkbox children. Checkbox does not override
			// equals, so each instance is its own key.
			checkboxes = new HashMap<Checkbox, Boolean>(config.getChildWithName("Checkboxes").countChildrenWithName("Checkbox"));
			for (Node cb : config.getChildWithName("Checkboxes").getChildrenWithName("Checkbox"))
				checkboxes.put(new Checkbox(cb), false);
		}

		// These fields are static and are only assigned when their node is present. A config
		// without them keeps the values left by an earlier instance.
		if(config.hasChildWithName("Type"))
			TEXT_REPORTING = config.getTextForChild("Type").equals("SMS");
		if(config.hasChildWithName("SMSNumber"))
			TEXT_NUMBER = config.getTextForChild("SMSNumber");
		if(config.hasChildWithName("SMSPrefix"))
			TEXT_KEYWORD = config.getTextForChild("SMSPrefix");
		if(config.hasChildWithName("Issues"))
			NotificationIssues.loadIssues(config.getChildWithName("Issues"));
		if(config.hasChildWithName("SendMac"))
			sendMac = config.getBooleanChildWithName("SendMac");
		if(config.hasChildWithName("EmailURL"))
			server_url = config.getTextForChild("EmailURL");


		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				populateTitlebar(); //this populates the title according to the config data
				populate();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		setIssueButton();
	}

	/**Click listener for the button in the views
	 * @param v is the view to be clicked on.*/
	@Override
	public void onClick(View v) {
		if (v.equals(button_issue)) {
			Intent i = new Intent(this, IssuePickActivity.class);
			i.putExtra("Issue Pick Activity extra subissues disabled", subissues_disabled);
			super.startActivity(i);
		}

		else if (v.equals(button_send)) {
			// Ignores taps while a report is in flight. endSend() clears the flag.
			if(sending)
				return;
			send();	
		}

		else if (v.equals(button_section)) {
			selectSection();
		}
	}

	/**Creates and populates the titlebar and its button.*/
	@Override
	protected void populateTitlebar()
	{
		// Falls back to a fixed title when the config gave none or gave an empty one.
		if(TextUtils.isEmpty(mTitle)) mTitle = "REPORT A PROBLEM";
		super.populateTitlebar();

		button_send = titlebar.setRightTextButton("Submit", R.layout.view_button_titlebar_wide, R.id.button_titlebar_text, this, BaseConfig.RESOURCE_VERSION);
		button_send.setOnClickListener(this);
	}


	/**
	 * Initializes the views
	 */
	private void populate() {
		setContentView(R.layout.notification_activity);
		String instructionText = instructions.length() > 0 ? instructions : getResources().getString(R.string.notification_instruction_custom);
		((TextView)findViewById(R.id.notification_activity_custom)).setText(instructionText);
		input_comments = (EditText)findViewById(R.id.notification_activity_input_comments);
		input_seat = (EditText)findViewById(R.id.notification_activity_input_seat);
		input_row = (EditText)findViewById(R.id.notification_activity_input_row);
		input_section = (EditText)findViewById(R.id.notification_activity_input_section);
		label_issue = (TextView)findViewById(R.id.notification_activity_label_issue);
		button_issue = findViewById(R.id.notification_activity_button_issue);
		button_issue.setOnClickListener(this);
		button_section = (Button)findViewById(R.id.notification_activity_button_section);
		button_section.setOnClickListener(this);
		// The NoPicker config flag hides the section picker button, leaving only free text entry.
		button_section.setVisibility(no_picker ? View.GONE : View.VISIBLE);
		checkboxFrame = (LinearLayout)findViewById(R.id.notification_activity_checkbox_frame);

		// run through all checkboxes and dynamically add to view to checkbox frame
		if(checkboxes != null)
		{
			// Rows are added in HashMap iteration order, which need not match the order in the
			// config.
			for(final Checkbox checkbox: checkboxes.keySet())
			{
				View checkboxRow = LayoutInflater.from(this).inflate(R.layout.notification_activity_checkbox_row, checkboxFrame, false);
				((TextView)checkboxRow.findViewById(R.id.checkbox_description)).setText(checkbox.description);
				((CheckBox)checkboxRow.findViewById(com.facebook.R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						checkbox.setChecked(isChecked);
						// Keeps the Checkbox field and the map value in step. sendSync reads the
						// field.
						checkboxes.put(checkbox, isChecked);
					}});
				checkboxFrame.addView(checkboxRow);
			}
		}

		hideSpinner();
	}

	/**Method to send the entered information to appropriate server url.*/
	@SuppressWarnings("deprecation")
	private void send() {

		// An issue is always required. A subissue is required only when subissues are enabled and
		// the chosen issue lists at least one.
		if (TextUtils.isEmpty(ISSUE) || (!subissues_disabled && TextUtils.isEmpty(SUBISSUE) && NotificationIssues.subissues.get(ISSUE).size() > 0)) {
			Popup.popup(this, getResources().getString(R.string.notification_instruction_issue_title), getResources().getString(R.string.notification_instruction_issue));
		}

		else if (input_section.getText().length() < 3) {
			Popup.popup(this, getResources().getString(R.string.notification_instruction_section_title), getResources().getString(R.string.notification_instruction_section));
		}

		else {
			sending = true;
			postShowSpinner();

			// In canned mode no request is made, and the success path runs directly.
			if(Config.CANNED) {

				runOnUiThread(new Runnable() {
					public void run() {
						onSendSuccess();
					}
				});

				return;
			}
			String send_analytics_label = (getResources().getString(R.string.analytics_event_minor_feedback_submit));
			analyticsKeyRequest = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), send_analytics_label);
			
			if (TEXT_REPORTING) {
				String text = input_comments.getText().toString();
				String seat = input_seat.getText().toString();
				String row = input_row.getText().toString();
				String section = input_section.getText().toString();

				DLog.v("Section: " + section);
				DLog.v("Row: " + row);
				DLog.v("Seat: " + seat);
				DLog.v("Comments: " + text);

				String for_location = "";
				// The location part is added when either row or seat is filled. For example, row
				// "5" with an empty seat gives "Row 5, Seat , ".
				if (row.length() > 0 || seat.length() > 0) for_location = "Row " + row + ", Seat " + seat + ", ";

				Uri uri = Uri.parse("smsto:" + TEXT_NUMBER);  
				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				// Example body with keyword "FIX", issue "Spill", subissue "Drink", section
				// "Section 101", row "5", empty seat and comment "wet": "FIX Issue: Spill: Drink;
				// Section 101, Row 5, Seat , wet".
				i.putExtra("sms_body", TEXT_KEYWORD + " Issue: " + ISSUE + (!subissues_disabled ? (": " + SUBISSUE) : "") + "; " + section + ", " + for_location + text); 

				NavigationManager.replaceTopActivity(this, i);
			}
			else {
				Thread t = new Thread() {
					public void run() {
						sendSync();
					}
				};
				t.start();
			}
		}
	}

	/**Method to send the entered information to appropriate server url.*/
	private void sendSync() {
		String text = input_comments.getText().toString();
		String seat = input_seat.getText().toString();
		String row = input_row.getText().toString();
		String section = input_section.getText().toString();

		// Builds a Report element with one child per field. Each configured checkbox adds an
		// element named by its serverNode, holding "true" or "false".
		Node xml = new Node("Report");
		xml.addChild(new Node("Venue", getResources().getString(R.string.app_id)));
		xml.addChild(new Node("Comment", text));
		xml.addChild(new Node("Section", section));
		xml.addChild(new Node("Row", row));
		xml.addChild(new Node("Seat", seat));
		xml.addChild(new Node("Issue", ISSUE));
		xml.addChild(new Node("Subissue", SUBISSUE));
		if(checkboxes != null)
		{
			for(Checkbox checkbox: checkboxes.keySet())
				xml.addChild(new Node(checkbox.serverNode, String.valueOf(checkbox.isChecked)));
		}

		if(sendMac) {
			WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			String mac = wifiInf.getMacAddress();
			// A null MAC is sent as an empty element.
			xml.addChild(new Node("MAC", mac == null ? "" : mac));
		}

		byte[] data = xml.toNetworkString().getBytes();

		Map<String,String> headers = new HashMap<String,String>();
		headers.put("Content-Type", "text/xml");
		// The header counts bytes of the encoded body, not characters of the string.
		headers.put("Content-Length", String.valueOf(data.length));

		// Without an EmailURL in the config, posts to the venue base url plus "/Notify/Index". The
		// result is kept in server_url for later sends.
		if(TextUtils.isEmpty(server_url)) server_url = getResources().getString(R.string.venue_base_url) + URL;

		DLog.v(server_url);

		Connection connection = ConnectionFactory.getConnection(server_url, ConnectionFactory.RequestMethod.POST, xml.toNetworkString().getBytes(), headers, null, true, false, false);

		// Only status 200 counts as success. Any other code, including other 2xx codes, is
		// reported to analytics and shown as a server error.
		if(connection.code == 200){
			AnalyticsManager.endRequest(analyticsKeyRequest);
			runOnUiThread(new Runnable() {
				public void run() {
					onSendSuccess();
				}
			});
		}
		else
		{
			AnalyticsManager.errorRequest(analyticsKeyRequest, connection.code);
			final int p_code=connection.code;
			runOnUiThread(new Runnable() {
				public void run() {
					onSendFailure();
				}
			});
		}
		
	}

	/**The onSend method which is called when the data was sent, and received back by the NotificationActivity successfully*/
	@SuppressWarnings("deprecation")
	private void onSendSuccess() {
		Popup.popup(this, getResources().getString(R.string.notification_instruction_sent_title), getResources().getString(R.string.notification_instruction_sent_message));
		endSend();
		// Clears the comment and the issue selection but keeps section, row and seat for the next
		// report.
		input_comments.setText("");
		NotificationActivity.SUBISSUE = "";
		NotificationActivity.ISSUE = "";
		setIssueButton();
	}

	/**The onFailure method which is called when the data couldn't be sent to the server*/
	@SuppressWarnings("deprecation")
	private void onSendFailure() {
		Popup.serverError(this);
		endSend();
	}

	/**
	 * This method hides the spinner and clears the sending indicator*/
	private void endSend() {
		postHideSpinner();
		sending = false;
	}

	/**Updates the issue label with the selected issue and subissue*/
	private void setIssueButton() {
		// label_issue is null until populate() has run, which can be after the first onResume.
		if (label_issue == null)
			return;

		if (ISSUE.length() == 0) {
			label_issue.setTextColor(color_hint);
			label_issue.setText(getResources().getString(R.string.none_selected));
		}
		else {
			label_issue.setTextColor(color_default);
			String label = ISSUE + (SUBISSUE.length() == 0 ? "" : " / " + SUBISSUE);
			label_issue.setText(label);
		}
	}

	/**This method opens up a popup dialog box with a picker for the user to select a section, or a suite.*/
	private void selectSection() {

		@SuppressWarnings("deprecation")
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final SectionPicker picker = new SectionPicker(this);
		builder.setView(picker);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A picker type of exactly "Section" gives a section. Any other type is treated as
				// a suite.
				SeatingLocation sl = seatingLocationFromSection(picker.getType().equals("Section"), picker.getSection());
				updateSectionOrSuite(sl);
			}
		});

		builder.setNegativeButton("Cancel", null);

		builder.create().show();
	}

	/**This methods creates a SeatingLocation object for a section in the data to be send to the selected location.
	 **@param isSection  */
	private SeatingLocation seatingLocationFromSection(boolean isSection, String section) {
		SeatingLocation s = new SeatingLocation();
		s.is_suite = !isSection;
		s.name = section;
		DLog.v("Calling seatingLocationFromSection(): isSection: " + isSection + ": section: " + section);
		return s;
	}

	/**Sets the section or suite data entered in the SeatingLocation.  This is the data the user has selected.
	 * @param s is the SeatingLocation selected by the user*/
	private void updateSectionOrSuite(SeatingLocation s) {
		if (s.is_suite) {
			// The suite and section entries are formatted through string resources that take the
			// picked name as an argument.
			input_section.setText(getResources().getString(R.string.suite_entry, s.name));
		}
		else {
			input_section.setText(getResources().getString(R.string.section_entry, s.name));
		}
	}

	/** class to hold information about checkboxes 
	 *  description:		text above checkbox
	 *  serverNode:		node that value of checkbox should be stored in on server
	 *  isChecked:		boolean whether checkbox is checked or not
	 */
	private class Checkbox{
		private String description; 
		private String serverNode;
		private boolean isChecked;
		
		/**Checkbox constructor that requires a node parameter.
		 * @param node is the Node containing the checkbox information from the config file*/
		public Checkbox(Node node)
		{
			description = node.getAttributeWithName("Description");
			serverNode = node.getAttributeWithName("ServerNode");
			isChecked = false;
		}
		/**Empty constructor for Checkbox class*/
		public Checkbox() {}
		
		/**Gets the description of the checkbox*/
		public String getDescription() {
			return description;
		}
		/**Sets the description of the checkbox. */
		public void setDescription(String description) {
			this.description = description;
		}
		/**Gets the serverNode name of the checkbox */
		public String getServerNode() {
			return serverNode;
		}
		/**Sets the name of the serverNode. */
		public void setServerNode(String serverNode) {
			this.serverNode = serverNode;
		}
		/**Checks whether or not the checkbox is checked. */
		public boolean isChecked() {
			return isChecked;
		}
		/**Set's the checked of the checkbox. */
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
	}

	/**Returns the string of the analytics major tag*/
	@Override
	public String getAnalyticsMajorString() {
		return analyticsMajorRes;
	}

	/**Returns the string of the analytics minor tag*/
	@Override
	public String getAnalyticsMinorString() {
		return analyticsMinorRes;
	}
	
	@Override
    protected HashMap<String,String> getAdobeExtraVars(){
		String notifyFanMinor = getResources().getString(R.string.analytics_res_major_notify);
		// For the notify page the base variables are returned unchanged. Otherwise page details
		// are added.
		if(analyticsMajorRes.equals(notifyFanMinor)){
			return super.getAdobeExtraVars();
		}
		
		HashMap<String,String> extravars = super.getAdobeExtraVars();
		// The base method may return null, so a map is created before adding the page entries.
		if(extravars == null) extravars = new HashMap<String,String>();
		
		extravars.put("pageId",analyticsMajorRes);
		extravars.put("dynamicType", "feedback and problem reporting");
		extravars.put("friendlyName", mTitle);
		return extravars;
		
	}
	
	@Override
	protected boolean hideTitlebarInLandscape(){
		// The titlebar holds the Submit button, so it stays visible in landscape.
		return false;
	}
}
