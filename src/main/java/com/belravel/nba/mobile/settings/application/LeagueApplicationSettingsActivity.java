/*
 * Builds a settings screen from a list of row descriptors, reading saved choices from a private
 * SharedPreferences file and writing each change back, while also copying it into static fields
 * used elsewhere (the autoupdate period and the article fragments' text size). populateViews loads
 * the saved values, inflates the layout and a block of navigation buttons, then calls setupList to
 * choose the rows and populateList to inflate and bind a view for each row, with the button block
 * appended last. Clicks return to onClick, which tells views apart by comparing them to the stored
 * references or by a "BEACON" tag. getTextSizeArray must run before positionOfTextSizeValue,
 * because it fills the list that the lookup searches.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives the clicks of every bound button and checkbox itself, as the listener for each.
 */
public class LeagueApplicationSettingsActivity extends YinzMenuActivity
{
	//Request Codes
	private static final int REQUEST_AUTOREFRESH = 0;
	private static final int REQUEST_ARTICLE_TEXT_SIZE= 1;
	private static final int REQUEST_ZOS_SERVICE = 2;
	private static final int REQUEST_HOME_LIST = 3;

	//Extras
	public static final String EXTRA_TEST_TAG = "Notifications include test tag";
	public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
	private boolean pushEnableddFromPopup = false;
	private boolean disabling = false;
	private boolean testing = false;

	//Preference names
	public static final String APP_SETTINGS_PREF_FILENAME = "Application Settings Preferences Filename";
	/**
	 * Read in populateViews with a default of true and written by toggleAutorefresh.
	 */
	public static final String PREFERENCE_AUTOREFRESH_ENABLED = "Application Settings Preference Auto Refresh Enabled";
	/**
	 * Written only by setAutorefreshPeriod; populateViews derives the period from the enabled flag
	 * instead of reading this key.
	 */
	public static final String PREFERENCE_AUTOREFRESH_PERIOD = "Application Settings Preference Auto Refresh";
	/**
	 * Defaults to 16 when unset, which is one of the five sizes the spinner offers.
	 */
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application Settings Preference Article Text Size";
	/**
	 * Defaults to false, so the beacon row starts on its disabled box until the user opts in.
	 */
	public static final String PREFERENCE_OPT_IN_BEACONS = "Application Settings Preference User Opten In to Beacons";

	/**
	 * Filled by getRefreshArray with millisecond periods and searched by positionOfRefreshValue,
	 * which expects the list to exist first.
	 */
	private ArrayList<KeyValuePair<Long>> refreshRates;
	/**
	 * Replaced on each getTextSizeArray call; the spinner adapter and positionOfTextSizeValue both
	 * use this same list.
	 */
	private ArrayList<KeyValuePair<Integer>> textSizes;
	private Spinner textSizeSpinner;

	/**
	 * Row descriptors in display order, built by setupList and walked by populateList.
	 */
	private ArrayList<ApplicationSettingsRow> array;

	private CheckBox refreshOn;
	private CheckBox refreshOff;
	private CheckBox beaconEnabled;
	private CheckBox beaconDisabled;
	private CheckBox enabled;
	private CheckBox disabled;

	/**
	 * Mirrors which of refreshOn and refreshOff is checked; onClick uses it to skip clicks that
	 * would not change the state.
	 */
	private boolean refreshEnabled;
	/**
	 * Period in milliseconds: DEFAULT_PERIOD when refresh is on and 0 when it is off.
	 */
	private long updatePeriod;
	private int articleTextSize;
	private boolean zosServiceEnabled;
	private boolean beaconsOptedIn;
	private boolean pending;

	private View rootView, buttonFeedback, buttonTerms, buttonsView, buttonStore, buttonFAQ, buttonNotifications, buttonSupport, buttonEnvironment;
	private LinearLayout listFrame;
	private ArrayList<CheckBox> enableBoxes;
	private ArrayList<CheckBox> disableBoxes;

	private CheckBox[] box_old, box_new;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	protected void populateViews()
	{
		final SharedPreferences preferences = super.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , MODE_PRIVATE );
		refreshEnabled = preferences.getBoolean( PREFERENCE_AUTOREFRESH_ENABLED , true );
		// The period is chosen from the enabled flag alone, so the static autoupdate period
		// matches the checkbox state as soon as the screen loads.
		AutoupdateManager.AUTOUPDATE_PERIOD = (updatePeriod = refreshEnabled ? AutoupdateManager.DEFAULT_PERIOD : 0);
		articleTextSize = preferences.getInt( PREFERENCE_ARTICLE_TEXT_SIZE , 16 );
		beaconsOptedIn = preferences.getBoolean( PREFERENCE_OPT_IN_BEACONS, false);

		disableBoxes = new ArrayList<CheckBox>();
		enableBoxes = new ArrayList<CheckBox>();

		// The content view must be set before findViewById can find the root and the list frame.
		setContentView( R.layout.league_settings_activity );

		rootView = findViewById( R.id.root );

		// Inflated with no parent so that populateList can attach it as the last child of
		// listFrame.
		buttonsView = inflate.inflate(R.layout.settings_buttons, null);
		buttonFeedback = buttonsView.findViewById( R.id.feedback_button );
		buttonFeedback.setOnClickListener( this );
		buttonTerms = buttonsView.findViewById( R.id.privacy_button );
		buttonTerms.setOnClickListener( this );
		buttonNotifications = buttonsView.findViewById( R.id.notifications_button );
		buttonNotifications.setOnClickListener(this);

		try
		{
			// A NameNotFoundException only logs, leaving the version label as the layout defines
			// it.
			String version = getString(R.string.settings_version_text) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if (Config.isTabletApp) version += " " + getString( R.string.tablet );
			((TextView)buttonsView.findViewById( R.id.app_version )).setText(version);
		}
		catch (PackageManager.NameNotFoundException e) {DLog.e("Error getting package version", e);}

		// setupList must run before populateList, which iterates the rows it builds.
		listFrame = (LinearLayout)findViewById( R.id.table_list_frame );
		setupList();
		populateList();

		// A title already set is kept; the settings title is used only when it is empty.
		if(TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.league_app_settings);
		}
	}

	private void setupList()
	{
		// Only these two rows are shown, in this order; the other row types handled by
		// populateList are not built here.
		array = new ArrayList<ApplicationSettingsRow>(
				Arrays.asList(
						new ApplicationSettingsRow(getString(R.string.settings_auto_refresh_text), ApplicationSettingsRow.Type.AUTOREFRESH),
						new ApplicationSettingsRow(getString(R.string.settings_article_text_size), ApplicationSettingsRow.Type.ARTICLE_TEXT_SIZE)
				)
		);
	}

	private void populateList()
	{
		// Clearing first keeps repeated calls from duplicating rows, and it also detaches
		// buttonsView so the addView at the end does not fail because the view already has a
		// parent.
		listFrame.removeAllViews();

		for(ApplicationSettingsRow row : array)
		{
			View line = null;
			// NOTIFICATION_ENABLE and NOTIFICATION_SETTING rows reach the default case and leave
			// line null, so nothing is added for them.
			switch(row.type)
			{
				case HEADER:
					line = getHeaderRow(row);
					break;
				case AUTOREFRESH:
					line = getEnableSettingRow( row );
					// The boxes are kept in fields so that onClick can recognise them with equals.
					refreshOn = (CheckBox)line.findViewById( R.id.setting_enabled_checkbox );
					refreshOn.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
					refreshOff = (CheckBox)line.findViewById( R.id.setting_disabled_checkbox );
					refreshOff.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
					((TextView)line.findViewById( R.id.setting_label )).setText(row.header);
					refreshOn.setOnClickListener(this);
					// Exactly one box of the pair starts checked, matching the saved flag.
					refreshOn.setChecked(refreshEnabled);
					refreshOff.setChecked(!refreshEnabled);
					refreshOff.setOnClickListener(this);
					break;
				case ARTICLE_TEXT_SIZE:
					line = getChoiceSettingRow( row );
					textSizeSpinner = (Spinner)line.findViewById( R.id.setting_spinner );
					AdapterView.OnItemSelectedListener onSelectListener = new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
						{
							// Reads the spinner's own selection rather than the position argument,
							// then persists the pair's value, which is the point size.
							KeyValuePair<Integer> pair = (KeyValuePair<Integer>)textSizeSpinner.getSelectedItem();
							DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + pair.getKey() + " value: " + pair.getValue() );
							setArticleTextSize( pair.getValue() );
						}

						@Override
						public void onNothingSelected( AdapterView<?> parent )
						{}
					};
					// The adapter is set and the saved selection applied before the listener is
					// attached.
					setAdapterArray( getTextSizeArray(), textSizeSpinner );
					// For example, a saved size of 18 gives position 2; a size not in the list,
					// such as 14, falls back to position 0 (size 12).
					textSizeSpinner.setSelection( positionOfTextSizeValue(articleTextSize) );
					textSizeSpinner.setOnItemSelectedListener( onSelectListener );
					break;
				// ZOS_SERVICE and HOME_PLAYS_LIST rows get only their label; no boxes or spinner
				// are bound for them.
				case ZOS_SERVICE:
					line = getEnableSettingRow( row );
					break;
				case HOME_PLAYS_LIST:
					line = getChoiceSettingRow( row );
					break;
				case BEACON_ENABLE:
					line = getEnableSettingRow( row );
					// The row and both boxes share the "BEACON" tag, so onClick sends a click on
					// any of them to onBeaconSettingClick.
					line.setTag("BEACON");
					beaconEnabled = (CheckBox)line.findViewById( R.id.setting_enabled_checkbox );
					beaconEnabled.setTag("BEACON");
					beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
					// Exactly one of the two beacon boxes is checked, according to the saved
					// opt-in.
					if (beaconsOptedIn) beaconEnabled.setChecked(true);

					beaconDisabled = (CheckBox)line.findViewById( R.id.setting_disabled_checkbox );
					beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
					beaconDisabled.setTag("BEACON");
					if (!beaconsOptedIn) beaconDisabled.setChecked(true);

					beaconEnabled.setOnClickListener(this);
					beaconDisabled.setOnClickListener(this);
					break;
				default:
					break;
			}
			if(line!=null)
			{
				listFrame.addView(line);
			}
		}
		// Added after the loop so the navigation buttons always come below every setting row.
		listFrame.addView( buttonsView );
	}

	//Generic code for making TextViews into spinner
	private <T> void setAdapterArray( ArrayList<T> adapterKVPair, Spinner spinner )
	{
		// The closed spinner uses settings_spinner and the open list uses settings_spinner_item.
		ArrayAdapter<T> adapter = new ArrayAdapter<T>( this, R.layout.settings_spinner, adapterKVPair );
		adapter.setDropDownViewResource( R.layout.settings_spinner_item );
		spinner.setAdapter( adapter );
	}

	//Specific code for populating/selecting textsize array
	private ArrayList<KeyValuePair<Integer>> getTextSizeArray()
	{
		textSizes = new ArrayList<KeyValuePair<Integer>>();
		// Each pair holds a display label from getArticleTextSizeString and the point size as its
		// value.
		textSizes.add( new KeyValuePair<Integer>( getArticleTextSizeString(this, 12), 12 ) );
		textSizes.add( new KeyValuePair<Integer>( getArticleTextSizeString(this, 16), 16 ) );
		textSizes.add( new KeyValuePair<Integer>( getArticleTextSizeString(this, 18), 18 ) );
		textSizes.add( new KeyValuePair<Integer>( getArticleTextSizeString(this, 20), 20 ) );
		textSizes.add( new KeyValuePair<Integer>( getArticleTextSizeString(this, 24), 24 ) );
		return textSizes;
	}

	private int positionOfTextSizeValue(int sizeSetting)
	{
		for( int i = 0; i< textSizes.size() ; i++)
		{
			KeyValuePair<Integer> pair = textSizes.get(i);
			// getValue returns an Integer, which is unboxed against the int, so the sizes are
			// compared by value and not by reference.
			if( pair.getValue() == sizeSetting )
			{
				return i;
			}
		}
		// Returns 0 when nothing matches, so the first entry is selected instead of an error.
		return 0;
	}

	//Specific code for populating/selecting refresh rate array
	private ArrayList<KeyValuePair<Long>> getRefreshArray()
	{
		refreshRates = new ArrayList<KeyValuePair<Long>>();
		// Values are in milliseconds; getTimeString turns 15000 into "15" plus the seconds label
		// and 0 into the off label.
		refreshRates.add( new KeyValuePair<Long>( getTimeString(this, 0) , (long)0 ) );
		refreshRates.add( new KeyValuePair<Long>( getTimeString(this, 15000) , (long)15000 ) );
		refreshRates.add( new KeyValuePair<Long>( getTimeString(this, 30000) , (long)30000 ) );
		refreshRates.add( new KeyValuePair<Long>( getTimeString(this, 60000) , (long)60000 ) );
		return refreshRates;
	}

	private int positionOfRefreshValue(long refreshSetting)
	{
		for( int i = 0; i< refreshRates.size() ; i++)
		{
			KeyValuePair<Long> pair = refreshRates.get(i);
			// The Long is unboxed for this comparison, so equal periods match even when they are
			// separate objects.
			if( pair.getValue() == refreshSetting )
			{
				return i;
			}
		}
		return 0;
	}

	private View getChoiceSettingRow( ApplicationSettingsRow rowSetting )
	{
		// inflate and format are inherited from the base activity; the row is returned unattached
		// for populateList to add.
		View line = inflate.inflate( R.layout.settings_item_choice, null );
		format.formatTextView(line, R.id.setting_label, rowSetting.header);
		return line;
	}

	private View getEnableSettingRow( ApplicationSettingsRow rowSetting )
	{
		View line = inflate.inflate( R.layout.settings_item_enable, null );
		format.formatTextView(line, R.id.setting_label, rowSetting.header);
		return line;
	}

	private View getHeaderRow( ApplicationSettingsRow rowSetting )
	{
		View line = inflate.inflate( R.layout.table_header_row, null );
		format.formatTextView(line, R.id.table_header_row_text, rowSetting.header);
		return line;
	}

	private void setAutorefreshPeriod(long period)
	{
		updatePeriod = period;
		// Updates the static period at once, then saves it under the period key; commit writes
		// synchronously and its result is ignored.
		AutoupdateManager.AUTOUPDATE_PERIOD = updatePeriod;
		SharedPreferences preferences = this.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , this.MODE_PRIVATE );
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong( PREFERENCE_AUTOREFRESH_PERIOD , updatePeriod );
		editor.commit();
	}

	private void toggleAutorefresh(boolean enabled)
	{
		refreshEnabled = enabled;
		// Enabling always restores DEFAULT_PERIOD rather than a chosen period, and disabling sets
		// 0; only the flag is saved, not the period.
		AutoupdateManager.AUTOUPDATE_PERIOD = enabled ? AutoupdateManager.DEFAULT_PERIOD : 0;
		DLog.v("Setting autorefresh period to :" + AutoupdateManager.AUTOUPDATE_PERIOD );
		SharedPreferences preferences = this.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , this.MODE_PRIVATE );
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean( PREFERENCE_AUTOREFRESH_ENABLED , refreshEnabled );
		editor.commit();
	}

	private void setArticleTextSize(int size)
	{
		articleTextSize = size;
		// Both article fragment classes get the new size through static fields, so open or later
		// articles use it without reading preferences.
		RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = articleTextSize;
		ArticleFragment.ARTICLE_TEXT_SIZE = articleTextSize;
		SharedPreferences preferences = this.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , this.MODE_PRIVATE );
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt( PREFERENCE_ARTICLE_TEXT_SIZE , articleTextSize  );
		editor.commit();
	}

	//Display labels for setting values
	private static String getArticleTextSizeString(Context context, int value)
	{
		// Only the five sizes offered by getTextSizeArray have labels; any other value returns an
		// empty string.
		switch(value)
		{
			case 12:
				return context.getString( R.string.settings_extra_small );
			case 16:
				return context.getString( R.string.settings_small );
			case 18:
				return context.getString( R.string.settings_medium );
			case 20:
				return context.getString( R.string.settings_large );
			case 24:
				return context.getString( R.string.settings_extra_large );
		}
		return "";
	}
	
	private static String getTimeString(Context context, long value)
	{
		// Integer division truncates at each step, for example 90000 ms gives 90 seconds, then 1
		// minute, so the label reads "1" plus the minutes string; 7200000 ms gives 120 minutes and
		// then "2" plus the hours string.
		long seconds = value/1000l;
		if(seconds==0) return context.getString( R.string.settings_item_off );
		if(seconds==1) return "1 " + context.getString( R.string.settings_seconds );
		if(seconds<60) return seconds + " " + context.getString( R.string.settings_seconds );
		long minutes = seconds/60;
		if(minutes==1) return "1 " + context.getString( R.string.settings_minutes );
		if(minutes<60) return minutes + " " + context.getString( R.string.settings_minutes );
		long hours = minutes/60;
		if(hours==1) return "1 " + context.getString( R.string.settings_hours );
		return hours + " " + context.getString( R.string.settings_hours );
	}

	public void onBeaconSettingClick(View v)
	{
		// Any tagged view other than beaconEnabled counts as disabling, including the row view
		// itself, which carries the same tag.
		if (v.equals(beaconEnabled))
		{
			beaconDisabled.setChecked(false);
			beaconEnabled.setChecked(true);

			// The field and the saved preference are updated together so the state matches if the
			// list is rebuilt.
			beaconsOptedIn = true;
			// enable
			SharedPreferences preferences = this.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , this.MODE_PRIVATE );
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean( PREFERENCE_OPT_IN_BEACONS , true );
			editor.commit();
		}
		else
		{
			beaconDisabled.setChecked(true);
			beaconEnabled.setChecked(false);

			beaconsOptedIn = false;
			// disable
			SharedPreferences preferences = this.getSharedPreferences( APP_SETTINGS_PREF_FILENAME , this.MODE_PRIVATE );
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean( PREFERENCE_OPT_IN_BEACONS , false );
			editor.commit();
		}
	}

	@Override
	public void onClick( View v )
	{
		// Views are matched in order against the stored references; the tag check comes last, so
		// it handles only views that none of the earlier checks matched.
		if( v.equals( buttonFeedback ) )
		{
			final Intent intent = new Intent( this , FeedbackActivity.class );
			startActivity( intent );
		}
		else if( v.equals( buttonTerms ) )
		{
			// When a privacy URL is set the policy opens in WebActivity with these extras;
			// otherwise PrivacyPolicyActivity is shown instead.
			if (ApplicationSettingsActivity.PRIVACY_URL != null)
			{
				//Place extras into intent
				Intent intent = new Intent( this , WebActivity.class );
				intent.putExtra("YinzMenuActivity title param", getResources().getString(R.string.privacy_policy));
				intent.putExtra( "YinzMenuActivity url param", ApplicationSettingsActivity.PRIVACY_URL );
				intent.putExtra("Web Activity extra overview mode", true);
				intent.putExtra("Web Activity extra wide viewport", true);
				intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_privacy));
				intent.putExtra("YinzMenuActivity minor res param", "");

				//Start Activity
				this.startActivity(intent);
			}
			else
			{
				final Intent intent = new Intent( this , PrivacyPolicyActivity.class );
				startActivity( intent );
			}
		}
		else if( v.equals( buttonNotifications ) )
		{
			final Intent intent = new Intent( this , NotificationSettingsActivity.class );
			startActivity( intent );
		}
		else if(v.equals(refreshOn))
		{
			// Acts only when the state changes, so clicking the box that is already active does
			// not save or reset the period again.
			if(!refreshEnabled)
			{
				refreshOn.setChecked(true);
				refreshOff.setChecked(false);
				toggleAutorefresh( true );
			}
		}
		else if(v.equals(refreshOff))
		{
			if(refreshEnabled)
			{
				refreshOn.setChecked(false);
				refreshOff.setChecked(true);
				toggleAutorefresh( false );
			}
		}
		else if(v.getTag() != null && "BEACON".equals(v.getTag()))
		{
			onBeaconSettingClick(v);
		}
	}
	
	/**
	 * Describes one settings row: its label, its type, which populateList switches on, and for
	 * notification rows the tag it came from.
	 */
	public static class ApplicationSettingsRow
	{
		public enum Type
		{
			HEADER,
			ARTICLE_TEXT_SIZE,
			AUTOREFRESH,
			HOME_PLAYS_LIST,
			ZOS_SERVICE,
			NOTIFICATION_ENABLE,
			NOTIFICATION_SETTING,
			BEACON_ENABLE
		}

		public String header;
		public String value;
		public Type type;
		public NotificationTag tag;

		/**
		 * A row built from a label alone is a HEADER.
		 */
		public ApplicationSettingsRow(String header)
		{
			this.header = header;
			type = Type.HEADER;
		}

		public ApplicationSettingsRow(String header, Type type)
		{
			this.header = header;
			this.type = type;
		}

		/**
		 * The label is taken from the tag's description, so the tag must not be null; the type is
		 * always NOTIFICATION_SETTING.
		 */
		public ApplicationSettingsRow(NotificationTag tag)
		{
			header = tag.description;
			this.tag = tag;
			type = Type.NOTIFICATION_SETTING;
		}
	}

	@Override
	public int getAnalyticsMajorResource() {
		// Supplies the string resource that identifies this screen for analytics.
		return R.string.analytics_res_major_settings_app;
	}
}
