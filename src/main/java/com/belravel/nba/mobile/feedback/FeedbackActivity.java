/*
 * Shows a feedback form and posts it to the server as XML. Intent extras set the starting feedback
 * type, the problem-reporting flag and the title. populateViews builds the form and adds a
 * general-or-loyalty type chooser only when loyalty is enabled. Tapping the titlebar check button
 * runs submit, which validates the input, shows a spinner and hands the network work to submitSync
 * on a background thread. The result is posted back to the UI thread: success shows a toast and
 * closes the screen, and failure shows a popup. The submitting flag, set before the thread starts
 * and cleared when it ends, blocks a second send while one is running.
 */
package com.belravel.nba.mobile.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends LandscapeEligibleActivity implements View.OnClickListener
{
	public static final String EXTRA_DEFAULT_TYPE = "feedback type";
	public static final String EXTRA_PROBLEM = "feedback used as problem reporter";
	public static final String EXTRA_RES_MAJOR = "feedback activity resource major";
	public static final String EXTRA_RES_MINOR = "feedback activity resource minor";
	public static final String EXTRA_TITLE 	   = "feedback activity title";
	
	private String sectionType;
	private View buttonSubmit, buttonSection;
	private View loyalty, app;
	private EditText inputEmail, inputName, inputComments;
	private LinearLayout typeFrame;
	
	/**
	 * Sent as its one-letter code. It is set from the extra or by a type row click, and defaults
	 * to GENERAL_APP.
	 */
	private FeedbackType feedbackType;
	private boolean problem_reporting;
	private boolean submitting = false;
	private String title;
	
	public static enum FeedbackType {
		GENERAL_APP,
		LOYALTY,
		ASK_PLAYER;
		
		/**
		 * Accepts either the one-letter code or the constant name. Any other string maps to
		 * GENERAL_APP, so "L" and "LOYALTY" give LOYALTY but "x" gives GENERAL_APP. A null
		 * argument throws at the first equals call.
		 */
		public static FeedbackType fromString(String type) {
			if (type.equals("A") || type.equals("GENERAL_APP"))
				return GENERAL_APP;
			else if (type.equals("L") || type.equals("LOYALTY"))
				return LOYALTY;
			else if (type.equals("P") || type.equals("ASK_PLAYER"))
				return ASK_PLAYER;
			
			return GENERAL_APP;
		}
		
		/**
		 * Inverse of fromString for the short codes, for example LOYALTY gives "L". A null type
		 * throws when the switch runs.
		 */
		public static String toTypeString(FeedbackType type) {
			switch (type) {
			case GENERAL_APP:
				return "A";
			case LOYALTY:
				return "L";
			case ASK_PLAYER:
				return "P";
			}
			
			return "A";
		}
	}
	
	{
		sectionType = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Extras are read before super.onCreate, so feedbackType and title are already set if the
		// base onCreate leads into populateTitlebar or populateViews.
		Intent intent = super.getIntent();
		if(intent.hasExtra(EXTRA_PROBLEM))
			problem_reporting = intent.getBooleanExtra(EXTRA_PROBLEM, false);
		
		if(intent.hasExtra(EXTRA_DEFAULT_TYPE))
			feedbackType = FeedbackType.fromString(intent.getStringExtra(EXTRA_DEFAULT_TYPE));
		else
			feedbackType = FeedbackType.GENERAL_APP;
		
		if(intent.hasExtra(EXTRA_TITLE))
			title = intent.getStringExtra(EXTRA_TITLE);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateTitlebar()
	{
		// An mTitle that is already set is kept; otherwise the title extra is used, or else the
		// app feedback string.
		if(TextUtils.isEmpty(mTitle))
		{
			String title = this.title != null ? this.title : getResources().getString(R.string.app_feedback);
			mTitle = title;
		}
		super.populateTitlebar();
		// The check button is registered with this activity as its listener, so its taps reach the
		// buttonSubmit branch of onClick.
		buttonSubmit = titlebar.setRightIconButton(R.drawable.icon_check, this, BaseConfig.RESOURCE_VERSION);
		buttonSubmit.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_submit));
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.feedback_activity);

		inputEmail = (EditText) findViewById(R.id.feedback_input_email);
		inputName  = (EditText) findViewById(R.id.feedback_input_name);
		inputComments = (EditText) findViewById(R.id.feedback_input_comments);
		
		typeFrame = (LinearLayout) findViewById(R.id.feedback_type_frame);
		// Hidden by default and shown only when the loyalty rows are added below.
		typeFrame.setVisibility(View.GONE);

		if (LoyaltyManager.YC_LOYALTY_ENABLED) {
			loyalty = inflate.inflate(R.layout.feedback_type_list_item, null);
			format.formatTextView(loyalty, R.id.item_label, "Loyalty Program");
			format.setViewVisibility(loyalty, R.id.item_icon, feedbackType == FeedbackType.LOYALTY ? View.VISIBLE : View.INVISIBLE);
			
			loyalty.setSelected(feedbackType == FeedbackType.LOYALTY);
			// The tag is what onClick uses to recognise a type row and learn which type it stands
			// for.
			loyalty.setTag(FeedbackType.LOYALTY);
			loyalty.setOnClickListener(this);
			
			app = inflate.inflate(R.layout.feedback_type_list_item, null);
			format.formatTextView(app, R.id.item_label, "General App Support");
			format.setViewVisibility(app, R.id.item_icon, feedbackType == FeedbackType.GENERAL_APP ? View.VISIBLE : View.INVISIBLE);
	
			app.setSelected(feedbackType == FeedbackType.GENERAL_APP);
			app.setTag(FeedbackType.GENERAL_APP);
			app.setOnClickListener(this);

			// Added in this order, so General App Support is listed above Loyalty Program.
			typeFrame.addView(app);
			typeFrame.addView(loyalty);
			typeFrame.setVisibility(View.VISIBLE);
		}
		
		inputName.requestFocus();
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.equals(buttonSection)) {
			selectSection();
		} else if (v.equals(buttonSubmit)) {
			// Canned mode skips both validation and the network and goes straight to the success
			// path. runOnUiThread runs the action at once when called on the UI thread, which
			// onClick is.
			if (Config.CANNED) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						submitSuccess();
					}
				});
				submitting = false;
			} else {
				submit();
			}
		} else if ((v.getTag() != null) && (v.getTag() instanceof FeedbackType)) {
			//This changes the feedback type filter and updates the UI to select the new one.
			feedbackType = (FeedbackType)v.getTag();
			// Both rows are refreshed, so exactly one shows its icon and selected state after the
			// switch.
			format.setViewVisibility(app, R.id.item_icon, feedbackType == FeedbackType.GENERAL_APP ? View.VISIBLE : View.INVISIBLE);
			format.setViewVisibility(loyalty, R.id.item_icon, feedbackType == FeedbackType.LOYALTY ? View.VISIBLE : View.INVISIBLE);
			
			app.setSelected(feedbackType == FeedbackType.GENERAL_APP);
			loyalty.setSelected(feedbackType == FeedbackType.LOYALTY);
		}
		// Every click, including the ones handled above, is also passed to the base class.
		super.onClick(v);
	}
	
	private void selectSection()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final SectionPicker picker = new SectionPicker(this);
		
		builder.setView(picker);
		
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				sectionType = picker.getType();
			}
		});
		
		builder.setNegativeButton("Cancel", null);
		
		builder.create().show();
	}
	
	private void submit()
	{
		// The submitting check ignores taps while a send is in flight. checkInput shows its own
		// popup when it returns false.
		if ((!submitting) && checkInput())
		{
			String analyticsMinorString = getResources().getString(R.string.analytics_event_minor_feedback_submit);
			// The key stored here is closed by endRequest or errorRequest in submitSync, depending
			// on the response code.
			analyticsKeyRequest = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(),analyticsMinorString);
			
			submitting = true;
			super.showSpinner();
			
			new Thread()
			{
				@Override
				public void run() 
				{
					submitSync();
				}
			}.start();
		}
	}
	
	private void submitSync()
	{
		// Runs on the background thread, so the field text is read here rather than on the UI
		// thread.
		String name = inputName.getText().toString();
		String email = inputEmail.getText().toString();
		String text = replaceSpecialChars(inputComments.getText().toString());
		
		// Each Build value is wrapped in a try so that a failure to read it leaves an empty string
		// instead of aborting the send.
		String manufacturer = ""; try { manufacturer = Build.MANUFACTURER; } catch (Exception e) { }
		String model = ""; try { model = Build.MODEL; } catch (Exception e) { }
		String osVersion = ""; try { osVersion = Build.VERSION.RELEASE; } catch (Exception e) { }
		
		Node bodyXML = new Node("Feedback");
		bodyXML.addChild(new Node("Name", name));
		bodyXML.addChild(new Node("Email", email));
		// Section, Row and Seat are always sent empty; sectionType is not used in the body.
		bodyXML.addChild(new Node("Section", ""));
		bodyXML.addChild(new Node("Row", ""));
		bodyXML.addChild(new Node("Seat", ""));
		bodyXML.addChild(new Node("Manufacturer", manufacturer));
		bodyXML.addChild(new Node("Model", model));
		bodyXML.addChild(new Node("OsVersion", osVersion));
		bodyXML.addChild(new Node("Comment", text));
		bodyXML.addChild(new Node("FeedbackType", FeedbackType.toTypeString(feedbackType)));
		bodyXML.addChild(new Node("InstallId", AnalyticsManager.getUserId(this)));
		
		String version = "";
		
		try 
		{
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			DLog.e("Error getting package version", e);
		}
		
		bodyXML.addChild(new Node("AppVersion", version));
		
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		// Computed from the same toNetworkString().getBytes() call that forms the body, so the
		// header matches the bytes actually sent.
		headers.put("Content-Length", String.valueOf(bodyXML.toNetworkString().getBytes().length));
		
		final Connection con = ConnectionFactory.getConnection
				(
				Config.urlWithPath(this, R.string.LOADING_PATH_FEEDBACK_SUBMIT), 
				ConnectionFactory.RequestMethod.POST, 
				bodyXML.toNetworkString().getBytes(), 
				headers, 
				null, 
				true,
				false,
				true
				);
		
		// Only code 200 counts as success; any other code, including other 2xx codes, goes to
		// errorRequest and the failure popup.
		if (con.code == 200)
		{
			AnalyticsManager.endRequest(analyticsKeyRequest);
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					submitSuccess();
				}
			});
		}
		else
		{
			AnalyticsManager.errorRequest(analyticsKeyRequest, con.code);
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					submitFailure(con);
				}
			});
		}

		// Cleared on the background thread after the result runnable is posted, so a new submit
		// can start even before the popup or toast appears.
		submitting = false;
		super.postHideSpinner();
	}
	
	private void submitSuccess()
	{
		Toast.makeText(this, getString(R.string.feedback_submit_success), Toast.LENGTH_LONG).show();
		// The comment box is cleared before finish so its text does not linger in the closing
		// view.
		inputComments.setText("");
 		finish();
	}
	
	private void submitFailure(Connection con)
	{
		// The popup body is the connection's own error message, under a fixed title.
		String message = Connection.errorPopupMessage(con);
		Popup.popup(this, getString(R.string.feedback_submit_error), message);		
	}
	
	private boolean checkInput()
	{
		String email = inputEmail.getText().toString();
		String comment = inputComments.getText().toString();

		// Checks run in order (email present, email well formed, comment present), and only the
		// first failure is reported. The name is never checked.
		if ((email == null) || (email.isEmpty()))
		{
			Popup.popup(this, getString(R.string.feedback_email_required), getString(R.string.feedback_email_req_body));
			return false;
		}
		
		// For example, "no-at-sign" fails here with an invalid email popup.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
		{
			Popup.popup(this, "Invalid email", "Please enter a valid email address.");
			return false;
		}

		// isEmpty only rejects zero length, so a comment of spaces passes.
		if ((comment == null) || (comment.isEmpty()))
		{
			Popup.popup(this, "Comment required", "Please input a comment.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Escapes & and < in the comment text before it goes into the XML body; all other characters
	 * pass through unchanged.
	 */
	private String replaceSpecialChars(String in) 
	{
		// The & is replaced first so the ampersand in &lt; is not escaped again. For example, "a<b
		// & c" becomes "a&lt;b &amp; c".
		if (in.contains("&"))
		{
			in = in.replace("&", "&amp;");
		}
		if (in.contains("<"))
		{
			in = in.replace("<", "&lt;");
		}
		return in;
	}
	
	@Override
	protected boolean hideTitlebarInLandscape() 
	{
		// Keeps the titlebar, and with it the submit button, visible in landscape.
		return false;
	}

	@Override
	public String getAnalyticsMajorString() 
	{
		// Used as the major string when submit starts its analytics request.
		return "FDBK";
	}
}
