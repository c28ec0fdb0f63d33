/*
 * Builds and runs a settings screen. setupList collects rows for auto-refresh, article text size,
 * account login, linked accounts, custom settings and push notification tags, and populateList
 * turns them into views whose clicks all come back through onClick. Refresh, text size and beacon
 * choices are written to one SharedPreferences file and copied into static fields that other
 * classes read. Notification changes go through BetterC2DMManager, which answers through the
 * RegistrationListener callbacks. The pending and disabling flags and the box_old/box_new undo
 * arrays carry state from a click to its callback. On API 33 and above a notification click first
 * needs the POST_NOTIFICATIONS permission and is replayed once it is granted.
 */
package com.belravel.nba.mobile.settings.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.LinkAccountActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.SSOGateConfigData;
import com.belravel.nba.mobile.accounts.events.UserProfileLoadedEvent;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The activity is registered as the BetterC2DMManager listener in every opt-in and setting-update
 * call, so the four callbacks near the end of the class are where each notification request
 * completes.
 */
public class ApplicationSettingsActivity extends YinzMenuActivity implements BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Name of the SharedPreferences file that holds the refresh period, article text size and
	 * beacon opt-in.
	 */
	public static final String APP_SETTINGS_PREF_FILENAME =	"Application Settings Preferences Filename";
	public static final String PREVIEW_MODE_REDUCE_CLICK_STATUS = "Application preview mode workflow status"; 
	/**
	 * onClick opens a preferences file named by this same text, literally rather than through the
	 * constant, to read PREVIEW_MODE_REDUCE_CLICK_STATUS.
	 */
	public static final String PREFERENCE_PREVIEW_REDUCE_CLICK =	"Application preview Preferences Filename";
	private final static int REQUEST_AUTOREFRESH = 0, REQUEST_ARTICLE_TEXT_SIZE = 1, REQUEST_ZOS_SERVICE = 2, REQUEST_HOME_LIST = 3;
	
	public static final String PREFERENCE_OPT_IN_BEACONS = "Application Settings Preference User Opten In to Beacons";
	
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE	=	"Application Settings Preference Article Text Size";			// preference key for the article text size
	public static final String PREFERENCE_AUTOREFRESH_PERIOD =	"Application Settings Preference Auto Refresh";					// preference key for the autorefresh period
	public static final String EXTRA_PRIVACY_URL = "Privacy policy url", EXTRA_TEST_TAG = "Notifications include test tag", EXTRA_FROM_POPUP = "Notifications enabled from popup";
	
	/**
	 * Set by loadConfig when the config has a PrivacyUrl; while it is null the privacy button
	 * opens PrivacyPolicyActivity instead of a web page.
	 */
	public static String PRIVACY_URL;
	
	/**
	 * Both TrustE values are filled by loadConfig from the TrustE node's attributes and read by
	 * populateTrustE; the link stays null when the config has no TrustE node.
	 */
	public static String TRUSTE_IMAGE_URL;
	public static String TRUSTE_LINK;
	
	private View buttonLeft, buttonRight, logoutButton, accountHeader;
	private LinearLayout customButtonsGroup;
	private ImageView trusteSeal;
	private TextView appVersion;
	private LinearLayout listFrame;
	
	/**
	 * Row models in display order, built once by setupList and walked again on every populateList.
	 */
	private ArrayList<ApplicationSettingsRow> array;
	/**
	 * Filled by getTextSizeArray, which populateList must call before positionOfTextSizeValue
	 * reads this list.
	 */
	private ArrayList<KeyValuePair<Integer>> textSizes;
	private ArrayList<KeyValuePair<Long>> refreshRates;

	private Spinner textSizeSpinner, refreshSpinner;
	
	private long updatePeriod;
	private int articleTextSize;
	private boolean zosServiceEnabled;
	private boolean beaconsOptedIn;
	
	private NotificationTags tag_data;
	/**
	 * The per-tag enable and disable checkboxes of the current rebuild, matched to each other by
	 * tag id through checkBoxForId.
	 */
	private ArrayList<CheckBox> enableBoxes, disableBoxes;
	private CheckBox enabled, disabled, beaconEnabled, beaconDisabled;
	/**
	 * Checkboxes to restore if a settings update fails: onSettingsUpdateError checks every box in
	 * box_old and unchecks every box in box_new, and onSettingsUpdateSuccess clears both.
	 */
	private CheckBox[] box_old, box_new;
	/**
	 * The last notification view clicked, kept so onRequestPermissionsResult can replay that click
	 * after the permission is granted.
	 */
	private View notificationViewClicked;
	/**
	 * True while an opt-in or settings request is in flight; onNotificationSettingClick ignores
	 * clicks until a callback clears it.
	 */
	private boolean pending;
	/**
	 * disabling marks the first step of a full disable (turning every tag off), so that
	 * onSettingsUpdateSuccess follows it with the opt-out.
	 */
	private boolean disabling = false, testing = false;
	/**
	 * Taps on the version text toward the hidden settings screen; any other click resets it.
	 */
	private int secretClickCount = 0;
	private Toast hiddenSettingsToast;
	/**
	 * True when a single tag was switched on, so that a registration success does not also apply
	 * the default tags.
	 */
	private boolean isRegisterWhileSingle = false;
	private TextView accountLabel;
	
	private View linkAccountsView;
	
	private View rootView;
	
	/**
	 * Set before starting a login so that onResume rebuilds the list when the user comes back.
	 */
	private boolean loggingIn;
	
	private Subscription mRxBusSubscription;
	
	/**
	 * The popup extra is read here and acted on after super.onCreate; without the permission every
	 * tag is switched off quietly, with no spinner and no follow-up opt-out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set when the screen is opened from a notification prompt; notifications are then turned
		// on straight away when the permission is already granted.
		boolean notis_enabled = getIntent().getBooleanExtra(EXTRA_FROM_POPUP, false);
		super.onCreate(savedInstanceState);
		if(!hasNotificationPermission(false)){
			disableNotifications(true);
		}
		// Opened from a notification prompt with the permission already granted, notifications are
		// opted in and the master toggle is shown as on.
		if(notis_enabled && hasNotificationPermission(false)){
			enableNotifications();
			enabled.setChecked(true);
			disabled.setChecked(false);
		}
	}

	/**
	 * A login started from this screen sets loggingIn, so returning here rebuilds the rows to show
	 * the new account state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(loggingIn){
			loggingIn = false;
			populateList();
		}
		
		// Rebuilds the rows whenever a profile finishes loading, for example after a login
		// finishes in the background; the subscription lasts only until onPause.
		mRxBusSubscription = RxBus.getInstance().register(UserProfileLoadedEvent.class, new Action1<UserProfileLoadedEvent>() {
			@Override
			public void call(UserProfileLoadedEvent event) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						populateList();
					}
				});
				// Removes the sticky event after handling it, so a later registration does not
				// receive and rebuild for the same profile again.
				RxBus.getInstance().removeLastStickyEvent();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so each resume holds exactly one live
		// subscription.
		if(mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed())
			mRxBusSubscription.unsubscribe();
	}

	@Override
	protected void populateViews() {

        // Missing keys fall back to AutoupdateManager.DEFAULT_PERIOD, text size 16 and beacons
        // off.
        SharedPreferences pref = super.getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        updatePeriod = pref.getLong(PREFERENCE_AUTOREFRESH_PERIOD, AutoupdateManager.DEFAULT_PERIOD);
        DLog.v("Update period from prefs: " + updatePeriod);
        articleTextSize = pref.getInt(PREFERENCE_ARTICLE_TEXT_SIZE, 16);

        beaconsOptedIn = pref.getBoolean(PREFERENCE_OPT_IN_BEACONS, false);

        disableBoxes = new ArrayList<>();
		enableBoxes = new ArrayList<>();

		// Without tag data an empty NotificationTags is built from a new Node, so the later tag
		// loops and tag_data.size() calls run on an empty set rather than on null.
		tag_data = BetterC2DMManager.getTagData();
		if(tag_data == null)
			tag_data = new NotificationTags(new Node());
		
    	setContentView(R.layout.settings_activity);
    	
    	rootView = findViewById(R.id.root);
    	
    	buttonLeft = findViewById(R.id.settings_button_left);
    	((TextView)buttonLeft.findViewById(R.id.button_item_box_text)).setText(R.string.app_feedback);
    	buttonLeft.setOnClickListener(this);
    	
    	buttonRight = findViewById(R.id.settings_button_right);
    	((TextView)buttonRight.findViewById(R.id.button_item_box_text)).setText(R.string.settings_privacy_policy);
    	buttonRight.setOnClickListener(this);

		// Hidden until loadConfig adds at least one configured button.
		customButtonsGroup = (LinearLayout)findViewById(R.id.custom_button_group);
		customButtonsGroup.setVisibility(View.GONE);
    	
    	trusteSeal = (ImageView)findViewById(R.id.truste_seal);
    	
    	appVersion = (TextView)findViewById(R.id.app_version);
    	appVersion.setOnClickListener(this);
    	
    	// A missing package name only logs the error and leaves the version line without a number.
    	try {
			appVersion.setText(getString(R.string.settings_version_text) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e("Error getting package version", e);
		}
    	
    	listFrame = (LinearLayout)findViewById(R.id.table_list_frame);
    	// setupList must run before populateList, which reads the row list, and populateTrustE
    	// runs on the static TrustE values held before loadConfig refreshes them in this call.
    	setupList();
        populateList();
    	
    	populateTrustE();

    	loadConfig();
    }
	
	/**
	 * Reads the app_settings_config node: each Button child becomes a custom button, PrivacyUrl
	 * replaces the privacy URL and TrustE sets the seal image, link and compliance flag.
	 */
	private void loadConfig(){
		Node config = ConfigLoader.retrieveConfig("app_settings_config");

		for(Node button_node : config.getChildrenWithName("Button")){
			String title = button_node.getTextForChild("Label");
			String url = button_node.getTextForChild("Url");

			// Zero width with weight 1 makes the custom buttons share the row width equally, each
			// 45 dp tall.
			View button = inflate.inflate(R.layout.button_item_box_no_icon, customButtonsGroup, false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this), 1);
			button.setLayoutParams(lp);
			((TextView)button.findViewById(R.id.button_item_box_text)).setText(title);
			// The YCUrl tag is what onClick tests for to resolve this button's URL.
			button.setTag(new YCUrl(url));
			button.setOnClickListener(this);
			customButtonsGroup.addView(button);
			customButtonsGroup.setVisibility(View.VISIBLE);
		}

		if(config.hasChildWithName("PrivacyUrl")){
			PRIVACY_URL = config.getTextForChild("PrivacyUrl");
		}

		if(config.hasChildWithName("TrustE")){
			Node trust_e = config.getChildWithName("TrustE");
			TRUSTE_IMAGE_URL = trust_e.getAttributeWithName("ImageUrl");
			TRUSTE_LINK = trust_e.getAttributeWithName("Link");
			Config.TRUSTE_COMPLIANT = trust_e.getBooleanAttributeWithName("Compliant");
		}
	}
    
    /**
     * Shows the seal only when compliance is on and an image URL is known; a cached image is
     * applied at once, otherwise it is fetched and shown only if a bitmap arrives.
     */
    private void populateTrustE() {
    	if(Config.TRUSTE_COMPLIANT) {
    		if(TRUSTE_IMAGE_URL != null){
		    	if(ThumbnailCache.containsImageForUrl(TRUSTE_IMAGE_URL)) {
		    		format.formatImageView(trusteSeal, ThumbnailCache.cachedImageForUrl(TRUSTE_IMAGE_URL));
		    	}
		    	else {
		    		ThumbnailCache.retreiveImage(mainHandler, TRUSTE_IMAGE_URL, new ImageCache.ImageCacheListener(){

						@Override
						public void onImageRetreived(String url, Bitmap bm, Object data) {
							if(bm != null) {
								trusteSeal.setImageBitmap(bm);
								trusteSeal.setVisibility(View.VISIBLE);
							}
						}
		    			
		    		}, null);
		    	}
    		}
    		else{
    			trusteSeal.setVisibility(View.GONE);
    		}
    	}
    	else {
    		trusteSeal.setVisibility(View.GONE);
    	}
    	
    	// The link is wired even when the seal itself is hidden, and it opens in WebActivity with
    	// overview mode and a wide viewport.
    	if(TRUSTE_LINK != null) {
	    	trusteSeal.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent webIntent = new Intent(ApplicationSettingsActivity.this, WebActivity.class);
					webIntent.putExtra("YinzMenuActivity title param", "TRUSTe");
					webIntent.putExtra("YinzMenuActivity url param", TRUSTE_LINK);
					webIntent.putExtra("YinzMenuActivity major res param", "TRUSTE");
					webIntent.putExtra("YinzMenuActivity minor res param", "");
					webIntent.putExtra("Web Activity extra overview mode", true);
					webIntent.putExtra("Web Activity extra wide viewport", true);
					startActivity(webIntent);
				}
	    	});
    	}
    }
    
    /**
     * Falls back to the default settings title only when no title was already set.
     */
    @Override
    protected void populateTitlebar() {
    	showAvatarIconInTitleBar = false;
    	if(TextUtils.isEmpty(mTitle)) {
    		mTitle = getResources().getString(R.string.settings_activity_title);
    	}
    	super.populateTitlebar();
    }
    
    /**
     * Row order depends on the app type: for Config.isAFLApp it is account, notifications,
     * refresh/text size, custom; otherwise refresh/text size, account, custom, notifications.
     */
    private void setupList(){
    	
    	array = new ArrayList<ApplicationSettingsRow>();

		if(Config.isAFLApp()) {
			addAccountRows();

			addTagRows();

			addRefreshAndTextSizeRows();

			addCustomSettings();
		}
		else {
			// App refresh and text size
			addRefreshAndTextSizeRows();

			// Now fill out the account section if applicable
			addAccountRows();

			addCustomSettings();

			// Now fill out the notification section
			addTagRows();
		}
    }

	private void addRefreshAndTextSizeRows() {
		array.add(new ApplicationSettingsRow(getString(R.string.settings_application_label)));

		// Auto-refresh
		array.add(new ApplicationSettingsRow(getString(R.string.settings_auto_refresh_text), ApplicationSettingsRow.Type.AUTOREFRESH));

		array.add(new ApplicationSettingsRow(getString(R.string.settings_article_text_size), ApplicationSettingsRow.Type.ARTICLE_TEXT_SIZE));
	}

	private void addAccountRows() {
		SSOGateConfigData gateConfigData = BelravelAccountManager.getSsoGateConfigData();
		// The account section is added when login is not suppressed and the settings feature lists
		// any optional or required accounts, or the gate config is in DYNAMIC mode, or the user is
		// already signed in.
		if ((!BelravelAccountManager.DONT_SHOW_LOGIN_IN_SETTINGS && (BelravelAccountManager.getFeatureConfig(SSOConfigData.SSOFeatureType.SETTINGS).optionalAccounts.size() > 0 || BelravelAccountManager.getFeatureConfig(SSOConfigData.SSOFeatureType.SETTINGS).requiredAccounts.size() > 0)) || (gateConfigData != null && gateConfigData.getSettingsMode() == SSOGateConfigData.SettingsMode.DYNAMIC) || BelravelAccountManager.isUserAuthenticated()) {
			array.add(new ApplicationSettingsRow(getString(R.string.settings_account_text)));
			String text = getString(R.string.settings_not_logged_in_text);
			array.add(new ApplicationSettingsRow(text, ApplicationSettingsRow.Type.ACCOUNT_LOGIN));

			// The linked-accounts row needs more than one configured account and more than one
			// workflow with account linking enabled.
			if(BelravelAccountManager.getSSOConfig().accounts.size() > 1 && BelravelAccountManager.getSSOConfig().getNumberOfWorflowsWithLinkAccountsEnabled() > 1 ){
				array.add(new ApplicationSettingsRow("Linked Accounts", ApplicationSettingsRow.Type.LINKED_ACCOUNTS));
			}
		}
	}

	private void addCustomSettings() {
		if(CustomSettingsManager.hasCustomSettings()){
			array.addAll(CustomSettingsManager.getCustomSettings());
		}
	}

	/**
	 * For the two app types checked first, only a header, the master switch and a link to
	 * NotificationSettingsActivity are added; other apps get one row per visible tag.
	 */
	private void addTagRows() {
    	if(tag_data != null) {
			if(Config.isNBADLeagueApp() || Config.isXFLApp()){
				array.add(new ApplicationSettingsRow(getString(R.string.settings_notifications_text)));
				array.add(new ApplicationSettingsRow(getString(R.string.settings_enable_notifications_text), ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));
				array.add(new ApplicationSettingsRow(getString(R.string.settings_notification_settings_text), ApplicationSettingsRow.Type.NOTIFICATION_LINK));

			}else {
				// The header and master switch appear only when tag data holds at least one tag.
				if (tag_data.size() > 0) {
					array.add(new ApplicationSettingsRow(getString(R.string.settings_notifications_text)));
					array.add(new ApplicationSettingsRow(getString(R.string.settings_enable_notifications_text), ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));
				}

				for(NotificationTag tag : tag_data) {
					if(tag.hidden){
						continue;
					}
					// Without the permission each tag object is marked disabled in place, so its
					// checkbox comes up off.
					if(!hasNotificationPermission(false)){
						tag.enabled = false;
					}
					if(tag.isTest != true) {

						// The STH tag needs a passing authorization check, and PENS_POINTS and
						// SSO_EXCLUSIVES need a signed-in user; otherwise they get no row, and
						// later lookups for their id return a detached checkbox.
						if(tag.tag_id.equalsIgnoreCase("STH") && !TicketmasterManager.isAuthorized()){
							DLog.v("IGNORING STH TAG");
							continue;
						}

						if(tag.tag_id.equals("PENS_POINTS") && !BelravelAccountManager.isUserAuthenticated()){
							DLog.v("IGNORING PENS_POINTS TAG");
							continue;
						}

						if(tag.tag_id.equals("SSO_EXCLUSIVES") && !BelravelAccountManager.isUserAuthenticated()){
							DLog.v("IGNORING SSO_EXCLUSIVES TAG");
							continue;
						}

						// Header tags become plain header rows using their description.
						if(tag.isHeader)
							array.add(new ApplicationSettingsRow(tag.description));
						else
							array.add(new ApplicationSettingsRow(tag));
					}
				}
			}
    	}
	}
    
    /*
     * Rebuilds all setting rows from scratch.
     */
    private void populateList() {
		// Clearing the frame and both box lists first means a rebuild never keeps checkboxes from
		// older rows that lookups could still match.
		listFrame.removeAllViews();
		enableBoxes.clear();
		disableBoxes.clear();
    	
    	int i, count = array.size();

		// The settings analytics event is sent on every rebuild, not only when the screen first
		// opens.
		if(getApplicationContext() instanceof ThirdPartyAnalyticsInterface){
			((ThirdPartyAnalyticsInterface)getApplicationContext()).trackEvent("settings");
		}

    	ApplicationSettingsRow row;
    	View settingRow = null;
    	for(i = 0; i < count; i++) {
    		row = array.get(i);
    		switch(row.type) {
    		case AUTOREFRESH:
    			settingRow = getChoiceSettingRow(row);
    			refreshSpinner = (Spinner)settingRow.findViewById(R.id.setting_spinner);
    			AdapterView.OnItemSelectedListener listener1 = new AdapterView.OnItemSelectedListener() {
    				@Override
    				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						// The adapter holds KeyValuePair<Long> items, so the selected value is the
						// period in milliseconds.
						KeyValuePair<Long> pair = (KeyValuePair<Long>)refreshSpinner.getSelectedItem();
						DLog.v("Called AUTOREFRESH onItemSelected: seelcted item: pair key: " + pair.getKey() + " value: " + pair.getValue());
    					setAutorefreshPeriod(pair.getValue());
    				}

    				@Override
    				public void onNothingSelected(AdapterView<?> parentView) {
    					// do nothing
    				}
    			};
    			// getRefreshArray refills refreshRates, which positionOfRefreshValue reads, so
    			// these two calls must stay in this order.
    			setAdapterArray(getRefreshArray(), refreshSpinner);
    			// The listener is attached after the saved position is selected.
    			refreshSpinner.setSelection(positionOfRefreshValue(updatePeriod));
    			refreshSpinner.setOnItemSelectedListener(listener1);
    			break;
    		case ARTICLE_TEXT_SIZE:
    			settingRow = getChoiceSettingRow(row);
    			textSizeSpinner = (Spinner)settingRow.findViewById(R.id.setting_spinner);
    			AdapterView.OnItemSelectedListener listener2 = new AdapterView.OnItemSelectedListener() {
    				@Override
    				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						KeyValuePair<Integer> pair = (KeyValuePair<Integer>)textSizeSpinner.getSelectedItem();
						DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + pair.getKey() + " value: " + pair.getValue());
    					setArticleTextSize(pair.getValue());
    				}

    				@Override
    				public void onNothingSelected(AdapterView<?> parentView) {
    					// do nothing
    				}
    			};
    			setAdapterArray(getTextSizeArray(), textSizeSpinner); 
    			textSizeSpinner.setSelection(positionOfTextSizeValue(articleTextSize));
    			textSizeSpinner.setOnItemSelectedListener(listener2);
    			break;
    		case HOME_PLAYS_LIST:
    			settingRow = getChoiceSettingRow(row);
    			break;
    		case NOTIFICATION_SETTING:
				settingRow = getEnableSettingRow(row);
    			
    			// The NotificationTag is put on both boxes so a click can find its tag id and,
    			// through it, the opposite box.
    			NotificationTag tag = (NotificationTag)row.tag;
    			
    			CheckBox box1 = (CheckBox)settingRow.findViewById(R.id.setting_enabled_checkbox);
    			box1.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
    			CheckBox box2 = (CheckBox)settingRow.findViewById(R.id.setting_disabled_checkbox);
    			box2.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				TextView boxLabel = (TextView) settingRow.findViewById(R.id.setting_label);
				boxLabel.setText(tag.description);
				box1.setOnClickListener(this);
				box1.setChecked(tag.enabled);
				box1.setTag(tag);
				box2.setChecked(!tag.enabled);
				box2.setOnClickListener(this);
				box2.setTag(tag);
				
				// Only these per-tag boxes are registered in the lists that
				// onNotificationSettingClick tests with contains().
				enableBoxes.add(box1);
				disableBoxes.add(box2);
				
    			break;
    		case ZOS_SERVICE:
    			settingRow = getEnableSettingRow(row);
    			break;
    		case NOTIFICATION_ENABLE:
    			settingRow = getEnableSettingRow(row);
    			enabled = (CheckBox)settingRow.findViewById(R.id.setting_enabled_checkbox);
    			enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
    			disabled = (CheckBox)settingRow.findViewById(R.id.setting_disabled_checkbox);
    			disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
    			enabled.setOnClickListener(this);
    			disabled.setOnClickListener(this);
    			// The master toggle shows the stored opt-in state and not the state of the
    			// individual tags.
    			enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
    			disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
    			break;
    		case HEADER:
    			settingRow = getHeaderRow(row);
    			break;
    		case BEACON_ENABLE:
    			settingRow = getEnableSettingRow(row);

    			// The row and both boxes carry "BEACON", so a click on any of them is sent to
    			// onBeaconSettingClick.
    			settingRow.setTag("BEACON");
    			
    			beaconEnabled = (CheckBox)settingRow.findViewById(R.id.setting_enabled_checkbox);
    			beaconEnabled.setTag("BEACON");
    			beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
    			if(beaconsOptedIn) {
    				beaconEnabled.setChecked(true);
    			}
    			
    			beaconDisabled = (CheckBox)settingRow.findViewById(R.id.setting_disabled_checkbox);
    			beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
    			beaconDisabled.setTag("BEACON");
    			if(!beaconsOptedIn) {
    				beaconDisabled.setChecked(true);
    			}
    			
    			beaconEnabled.setOnClickListener(this);
    			beaconDisabled.setOnClickListener(this);
    			
    			break;
    		case ACCOUNT_LOGIN:
				settingRow = getButtonSettingRow(row);
				settingRow.setPadding(settingRow.getPaddingLeft(),20,settingRow.getPaddingRight(),20);
    			// The button is found by an id from another library's resource class, and the
    			// "ACCOUNT" tag sends its clicks to onAccountButtonClick.
    			logoutButton = settingRow.findViewById(com.facebook.R.id.button);
				logoutButton.setTag("ACCOUNT");
				logoutButton.setOnClickListener(this);
				accountLabel = (TextView)settingRow.findViewById(R.id.setting_label);

				if(BelravelAccountManager.isUserAuthenticated()) {
					DLog.v("SSO","FOund user autheniticated when populating settings");
					((TextView)logoutButton).setText(R.string.log_out);
					accountLabel.setText(getUserAccountLabel());
					logoutButton.setVisibility(View.VISIBLE);
				}
				else {
					DLog.v("SSO","FOund user NOT autheniticated when populating settings");
					accountLabel.setText(getString(R.string.settings_not_logged_in_text));
					((TextView)logoutButton).setText(R.string.log_in);
					// When signed out, the login button takes space but stays hidden unless the v2
					// login workflows are enabled.
					logoutButton.setVisibility(BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED?View.VISIBLE:View.INVISIBLE);
				}
    			break;
			case LINKED_ACCOUNTS:
				settingRow = getButtonFullSettingRow(row);
				TextView text = (TextView)settingRow.findViewById(R.id.setting_label);
				text.setText(getString(R.string.settings_linked_accounts_text));
				settingRow.setOnClickListener(this);
				settingRow.setTag("LINKED_ACCOUNTS");
				// Shown only for a signed-in user with v2 workflows; the reference is kept so a
				// logout can hide it without a rebuild.
				settingRow.setVisibility(BelravelAccountManager.isUserAuthenticated() && BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED ? View.VISIBLE : View.GONE);
				linkAccountsView = settingRow;
				break;
    		case NOTIFICATION_LINK:
    			settingRow = getNotificationLinkRow(row);
    			settingRow.setOnClickListener(this);
    			break;
			case CUSTOM:
				// Custom rows build their own view from the shared inflater and formatter.
				settingRow = ((CustomSettingsManager.CustomSetting)row).getSettingsRow(inflate, format);
				break;
			default:
				// Row types with no case here, such as MANAGE_PROFILE, are skipped and add no
				// view.
				continue;
    		}
    		
    		listFrame.addView(settingRow);
    		settingRow = null;
    	}
    }

	private String getUserAccountLabel() {
		DLog.v("SSO", "User name: " + BelravelAccountManager.getUserName());
		DLog.v("SSO", "User full name: " + BelravelAccountManager.getUserFullName());
		DLog.v("SSO", "User email: " + BelravelAccountManager.getUserEmail());
		String userFullName = BelravelAccountManager.getUserFullName();
		String userEmail = BelravelAccountManager.getUserEmail();
		String loggedInLabel = Config.isAFLApp()?"Telstra Customer":"Logged In";
		String finalLabel = userFullName.length() > 0 ? userFullName : (userEmail.length() > 0 ? userEmail : loggedInLabel);
		return finalLabel;
	}

	private <T> void setAdapterArray(ArrayList<T> data, Spinner spinner){
    	ArrayAdapter<T> myAdapter = new ArrayAdapter<T>(this, R.layout.settings_spinner, data);
    	myAdapter.setDropDownViewResource (R.layout.settings_spinner_item);
    	spinner.setAdapter(myAdapter);
    }
    
    
    private ArrayList<KeyValuePair<Integer>> getTextSizeArray(){
    	textSizes = new ArrayList<KeyValuePair<Integer>>();
    	textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(this, 12), 12));
    	textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(this, 16), 16));
    	textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(this, 18), 18));
    	textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(this, 20), 20));
    	textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(this, 24), 24));
    	
    	return textSizes;
    }
    
    /**
     * Returns the index of the first entry whose value equals the size; a stored size not in the
     * list, such as 14, gives 0, the first entry.
     */
    private int positionOfTextSizeValue(int period){
    	int position = 0;
    	int i, count = textSizes.size();
    	for(i = 0; i < count; i++){
    		if(textSizes.get(i).getValue() == period)
    			return i;
    	}
    	return position;
    }
    
    /**
     * Values are in milliseconds: 0 means off, then 10, 15 and 30 seconds and one minute.
     */
    private ArrayList<KeyValuePair<Long>> getRefreshArray(){
    	refreshRates = new ArrayList<KeyValuePair<Long>>();
    	refreshRates.add(new KeyValuePair<Long>(getTimeString(this, 0), 0l));
    	refreshRates.add(new KeyValuePair<Long>(getTimeString(this, 10000), 10000l));
    	refreshRates.add(new KeyValuePair<Long>(getTimeString(this, 15000), 15000l));
    	refreshRates.add(new KeyValuePair<Long>(getTimeString(this, 30000), 30000l));
    	refreshRates.add(new KeyValuePair<Long>(getTimeString(this, 60000), 60000l));
    	
    	return refreshRates;
    }
    
    /**
     * Same matching as for text sizes; a stored period not in the list, such as 45000, selects
     * index 0, the off entry.
     */
    private int positionOfRefreshValue(long period){
    	int position = 0;
    	int i, count = refreshRates.size();
    	for(i = 0; i < count; i++){
    		if(refreshRates.get(i).getValue() == period)
    			return i;
    	}
    	return position;
    }
    
    /**
     * Inflated without a parent, so layout parameters come from the frame the row is later added
     * to.
     */
    private View getButtonSettingRow(ApplicationSettingsRow row) {
    	return inflate.inflate(R.layout.settings_item_button, null);
    }

	private View getButtonFullSettingRow(ApplicationSettingsRow row) {
		return inflate.inflate(R.layout.settings_item_button_full, null);
	}
    
    private View getChoiceSettingRow(ApplicationSettingsRow row){
    	View view = inflate.inflate(R.layout.settings_item_choice, null);
    	format.formatTextView(view, R.id.setting_label, row.header);
    	return view;
    }
    
    /**
     * The Type tag is how onClick sends this row to NotificationSettingsActivity.
     */
    private View getNotificationLinkRow(ApplicationSettingsRow row) {
    	View view = inflate.inflate(R.layout.settings_item_link, null);
    	view.setTag(row.type);
    	format.formatTextView(view, R.id.settings_link_text, row.header);
    	return view;
    }
    
    private View getEnableSettingRow(ApplicationSettingsRow row){
    	View view = inflate.inflate(R.layout.settings_item_enable, null);
    	format.formatTextView(view, R.id.setting_label, row.header);
    	return view;
    }
    
    private View getHeaderRow(ApplicationSettingsRow row) {
    	View view = inflate.inflate(R.layout.table_header_row, null);
    	format.formatTextView(view, R.id.table_header_row_text, row.header);
    	return view;
    }
    
    /**
     * Sets the live AutoupdateManager period right away and commits the milliseconds value
     * synchronously, so the change takes effect without a restart.
     */
    private void setAutorefreshPeriod(long period){
    	this.updatePeriod = period;
        AutoupdateManager.AUTOUPDATE_PERIOD = period;
        SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(PREFERENCE_AUTOREFRESH_PERIOD, this.updatePeriod);
        editor.commit();
    }
    
    /**
     * Copies the size into the three static text-size fields read by article, redesigned article
     * and blog screens, then saves it for later launches.
     */
    private void setArticleTextSize(int size){
    	this.articleTextSize = size;
    	// Update the article fragment
    	ArticleFragment.ARTICLE_TEXT_SIZE = this.articleTextSize;
    	// now update the redesign news article fragment
		RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = this.articleTextSize;
		// now update for the blogs
    	BlogActivity.ARTICLE_TEXT_SIZE = this.articleTextSize;
        SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREFERENCE_ARTICLE_TEXT_SIZE, this.articleTextSize);
        editor.commit();
    }
    
    /**
     * Only 12, 16, 18, 20 and 24 have labels; any other size gets an empty string.
     */
    private static String getArticleTextSizeString(Context context, int size) {
    	switch(size) {
    	case 12:
    		return context.getString(R.string.settings_extra_small);
    	case 16:
    		return context.getString(R.string.settings_small);
    	case 18:
    		return context.getString(R.string.settings_medium);
    	case 20:
    		return context.getString(R.string.settings_large);
    	case 24:
    		return context.getString(R.string.settings_extra_large);
    	default:
    		return "";
    	}
    }
    
    /**
     * Converts milliseconds to whole seconds, then minutes, then hours: 15000 becomes "15 " plus
     * the seconds label, and 60000 becomes 60 seconds, then "1 " plus the minutes label.
     */
    private static String getTimeString(Context context, long period){
    	String rv = "";
    	period = (period/1000);//convert to sec
    	if(period == 0)
    		rv += context.getString(R.string.settings_item_off);
    	else if(period == 1)
    		rv += "1 " + context.getString(R.string.settings_seconds);
    	else if(period < 60)
    		rv += period + " " + context.getString(R.string.settings_seconds);
    	else {
    		period = period/60;//convert to min
    		if(period == 1)
    			rv += "1 " + context.getString(R.string.settings_minutes);
    		else if(period < 60)
    			rv += period + " " + context.getString(R.string.settings_minutes);
    		else{
    			period = period/60;//convert to hours
    			if(period == 1)
    				rv += "1 " + context.getString(R.string.settings_hours);
    			else
    				rv += period + " " + context.getString(R.string.settings_hours);
    		}
    	}
    	return rv;
    }
    
    
    //
    //  Listeners
    //

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the view is matched by identity and
		// afterwards by its tag, and the first match wins.
		super.onClick(v);
		if(v.equals(appVersion)) {
			SharedPreferences pref = getSharedPreferences("Application preview Preferences Filename", MODE_PRIVATE);
			boolean mPreviewReduceClickModeStatus = pref.getBoolean(PREVIEW_MODE_REDUCE_CLICK_STATUS, false);
			// With preview mode stored as on, a single tap opens the hidden settings.
			if(mPreviewReduceClickModeStatus){
				Intent intent = new Intent(this, HiddenSettingsActivity.class);
				startActivity(intent);
			}else if (++secretClickCount > 5) {
				 if(hiddenSettingsToast == null) { 
					hiddenSettingsToast = Toast.makeText(this, this.getResources().getString(R.string.hidden_settings_toast, 10 - secretClickCount), Toast.LENGTH_SHORT);
				 }
				 else {
					hiddenSettingsToast.setText(this.getResources().getString(R.string.hidden_settings_toast, 10 - secretClickCount));
				 }
				hiddenSettingsToast.show();
			}
			if(secretClickCount == 10){
				secretClickCount = 0;
				Intent intent = new Intent(this, HiddenSettingsActivity.class);
				startActivity(intent);
			}
		}	else {
			// Any click other than the version text restarts the tap count.
			secretClickCount = 0;
		    if(v.equals(buttonLeft)) {
		    	Intent intent = new Intent(this, FeedbackActivity.class);
		    	startActivity(intent);
		    }
		    else if(v.equals(buttonRight)) {
		    	if(PRIVACY_URL != null) {
					Intent webIntent = new Intent(this, WebActivity.class);
					webIntent.putExtra("YinzMenuActivity title param", getResources().getString(R.string.settings_privacy_policy));
					webIntent.putExtra("YinzMenuActivity url param", PRIVACY_URL);
					webIntent.putExtra("Web Activity extra overview mode", true);
					webIntent.putExtra("Web Activity extra wide viewport", true);
					webIntent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_privacy));
					webIntent.putExtra("YinzMenuActivity minor res param", "");
					startActivity(webIntent);
		    	}
		    	else {
			    	Intent intent = new Intent(this, PrivacyPolicyActivity.class);
			    	startActivity(intent);
		    	}
		    }
			else if(v.getTag() != null && v.getTag() instanceof YCUrl){
				YCUrl url = (YCUrl)v.getTag();
				// Config buttons resolve their YCUrl with the PUSH_TOP launch type.
				YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
			}
		    else if(v.getTag() != null && "BEACON".equals(v.getTag())) {
		    	onBeaconSettingClick(v);
		    }
		    else if(v.getTag() != null && v.getTag() instanceof ApplicationSettingsRow.Type) {
		    	// Only the NOTIFICATION_LINK type acts here; any other Type tag does nothing.
		    	if (v.getTag().equals(ApplicationSettingsRow.Type.NOTIFICATION_LINK)){
		    		Intent intent = new Intent(this, NotificationSettingsActivity.class);
					startActivity(intent);
		    	}
		    }
			else if(v.getTag() != null && "ACCOUNT".equals(v.getTag())){
				onAccountButtonClick(v);
			}else if(v.getTag() != null && "LINKED_ACCOUNTS".equals(v.getTag())){

				// take to link accounts activity
				SSOGateConfigData configData = BelravelAccountManager.getSsoGateConfigData();

				// Without a gate config or in STATIC mode, LinkAccountActivity receives the SSO
				// config; in DYNAMIC mode the configured link URL is resolved instead, and nothing
				// happens if it is empty.
				if(configData == null || configData.getSettingsMode() == SSOGateConfigData.SettingsMode.STATIC){
					Intent intent = new Intent(this,LinkAccountActivity.class);
					intent.putExtra("LinkAccountActivity accounts config", BelravelAccountManager.getSSOConfig());
					startActivity(intent);
				}else{
					if (!TextUtils.isEmpty(configData.getSettingsLinkUrl())) {
						YCUrlResolver.get().resolveUrl(configData.getSettingsLinkUrl(), this);
					}
				}

			}
		    else {
		    	// Views with no earlier match, meaning the master switch and the per-tag
		    	// checkboxes, fall through to notification handling.
		    	onNotificationSettingClick(v);
		    }
		}
	}

	/**
	 * A signed-in user gets a confirmation popup before logging out; otherwise loggingIn is set so
	 * the list rebuilds on return and a login starts.
	 */
	public void onAccountButtonClick(View accountView){
		if(BelravelAccountManager.isUserAuthenticated()){
			Popup.actionPopup(this, getString(R.string.settings_log_out_text), getString(R.string.settings_log_out_confirmation), new Runnable(){
				@Override
				public void run() {

					// After the synchronous logout the row is updated in place instead of rebuilt,
					// the linked-accounts row is hidden and third-party push is uninitialized.
					BelravelAccountManager.logoutSync(ApplicationSettingsActivity.this);

					// clear the text view and change the button to log in
					accountLabel.setText(getString(R.string.settings_no_account_link_text));
					IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");
					((TextView)logoutButton).setText(R.string.log_in);
					logoutButton.setVisibility(BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED?View.VISIBLE:View.INVISIBLE);

					if (linkAccountsView != null)
						linkAccountsView.setVisibility(View.GONE);

					YinzThirdPartyIntegrationManager.uninitializePush();
				}
				
			}, getString(com.belravel.nbamoji.R.string.ok), new Runnable(){

				@Override
				public void run() {
					//Do nothing
				}
			
			}, getString(R.string.cancel));
		}
		else{
			loggingIn = true;
			startBelravelLogin();
		}
	}

	/**
	 * Without a gate config or in STATIC mode the landing page opens for the SETTINGS feature; in
	 * DYNAMIC mode the login URL is resolved, and nothing happens if it is empty.
	 */
	private void startBelravelLogin() {

		SSOGateConfigData configData = BelravelAccountManager.getSsoGateConfigData();

		if(configData == null || configData.getSettingsMode() == SSOGateConfigData.SettingsMode.STATIC){
			BelravelAccountManager.getLandingPromoConfig(SSOConfigData.SSOFeatureType.SETTINGS);
			BelravelAccountManager.initLandingPage(this,SSOConfigData.SSOFeatureType.SETTINGS,null,true);
		}else{
			if (!TextUtils.isEmpty(configData.getSettingsLoginUrl())) {
				YCUrlResolver.get().resolveUrl(configData.getSettingsLoginUrl(), this);
			}
		}
	}
    
    /**
     * Any "BEACON" view other than the enable box, the row itself included, counts as opting out;
     * both choices are committed to preferences right away.
     */
    public void onBeaconSettingClick(View v) {
    	if(v.equals(beaconEnabled)) { 
    		beaconDisabled.setChecked(false);
    		beaconEnabled.setChecked(true);
			beaconsOptedIn = true;
			SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, true);
			editor.commit();
    	}
    	else {
    		beaconDisabled.setChecked(true);
    		beaconEnabled.setChecked(false);
    		beaconsOptedIn = false;
			SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
    		editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, false);
			editor.commit();
    	}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DLog.v("SSO", "onActivityResult rquest code: " + requestCode);
		// Request code 12: a successful result shows the account label and switches the button
		// text to log out; any other result logs out synchronously and switches it to log in.
		if (requestCode == 12) {
				if(resultCode == RESULT_OK){
					accountLabel.setText(getUserAccountLabel());
					((TextView)logoutButton.findViewById(R.id.button_full_text)).setText(getString(R.string.settings_log_out_text));
					logoutButton.setVisibility(View.VISIBLE);
				}else{
					BelravelAccountManager.logoutSync(this);
					accountLabel.setText(getString(R.string.settings_no_account_link_text));
					((TextView)logoutButton.findViewById(R.id.button_full_text)).setText(getString(R.string.settings_log_in_text));
				}
		}
	}

	/**
	 * A CheckBox has already toggled when this runs, so isChecked() gives the new state, and an
	 * unchecked box the user just tapped was on before the tap.
	 */
	public void onNotificationSettingClick(View v) {
		
		// Clicks are dropped while a request is still pending, so the undo arrays hold the changes
		// of only one request.
		if(pending)
			return;
		
		notificationViewClicked = v;
		
		// Without the permission a request may be raised, and the tap is reverted: enable boxes
		// end up unchecked and disable boxes are toggled back.
		if(!hasNotificationPermission(true)){
			if(v.equals(enabled) && enabled.isChecked())
				enabled.setChecked(false);
			if(enableBoxes.contains(v)){
				((CheckBox)v).setChecked(false);
			}
			if(v.equals(disabled) || disableBoxes.contains(v))
				((CheckBox)v).toggle();
			return;
		}
		
		// the master button was tapped, so turn all notifications on/off according to what was tapped
		if(v.equals(enabled)) {
			disabled.setChecked(false);
			// Unchecked after the tap means the master switch was already on, so it is checked
			// again and no request is sent.
			if(!enabled.isChecked()){
				enabled.setChecked(true);
				DLog.v("enabled was already checked do nothing");
				return;
			}
			
			DLog.v("enabling");
			enabled.setChecked(true);
			// call
			enableNotifications();
		}
		else if(v.equals(disabled)) {
			enabled.setChecked(false);
			// The same check for the off switch: unchecked after the tap means it was already off.
			if(!disabled.isChecked()){
				disabled.setChecked(true);
				DLog.v("disabled is already checked do nothing");
				return;
			}
			
			DLog.v("disabling");
			disabled.setChecked(true);
			// call
			disableNotifications(false);
		}
		// otherwise a specific notification was tapped
		else if(enableBoxes.contains(v)) {
			CheckBox box1 = (CheckBox)v;
			NotificationTag tag1 = (NotificationTag)v.getTag();
			CheckBox box2 = checkBoxForId(disableBoxes, tag1.tag_id);
			box2.setChecked(false);
			// Unchecked after the tap means the tag was already on; it is checked again and
			// nothing is sent.
			if(!box1.isChecked()) {
				// tag1 was on already, so keep it on
				DLog.v(tag1.description + " already on, do nothing");
				box1.setChecked(true);
				return;
			}
			else { // tag1 was off, so we're turning it on
				// Turning one tag on while the master switch shows off flips the master switch to
				// on.
				if(disabled.isChecked()) {
					disabled.setChecked(false);
					enabled.setChecked(true);
				}
				box1.setChecked(true);
			}
			
			// these are used to undo the changes if necessary
			box_new = new CheckBox[]{box1};
			box_old = new CheckBox[]{box2};
			// tag1 has an exclusivity
			if(tag1.exclusive_id.length() > 0){ 
				CheckBox box3 = checkBoxForId(enableBoxes, tag1.exclusive_id);
				NotificationTag tag3 = (NotificationTag)box3.getTag();
				CheckBox box4 = checkBoxForId(disableBoxes, tag1.exclusive_id);
				NotificationTag tag4 = (NotificationTag)box4.getTag();
				// exclusive was on
				if(box3.isChecked()){
					// now turn off exclusive
					box4.setChecked(true);
					box3.setChecked(false);
					box_new = new CheckBox[]{box1,box4};
					box_old = new CheckBox[]{box2,box3};
					
					changeSettingStatus(new String[]{tag1.tag_id, tag1.exclusive_id}, new boolean[]{true, false});
					DLog.v("turning off exclusive for: " + tag1.exclusive_id);
					return;
				}
				else{// exclusive was off, so nothing to do
					DLog.v(tag1.exclusive_id + " already off, do nothing");
					// The partner's boxes are still set to off, and only this tag's change is
					// sent.
					box4.setChecked(true);
					box3.setChecked(false);
				}
			}
			// Marks a single-tag enable, so a following registration success does not apply the
			// default tags.
			isRegisterWhileSingle = true;
			changeSettingStatus(tag1.tag_id, true);
		}
		// turn off clicked
		else if(disableBoxes.contains(v)){
			CheckBox box1 = (CheckBox)v;
			NotificationTag tag1 = (NotificationTag)v.getTag();
			CheckBox box2 = checkBoxForId(enableBoxes, tag1.tag_id);
			box2.setChecked(false);
			// Checked after the tap means this off box was unchecked before, so the tag was on and
			// is now switched off.
			if(box1.isChecked()) {
				// tag1 was on, so we're turning it off
				box1.setChecked(true);
				
				// these are used to undo the changes if necessary
				box_new = new CheckBox[]{box1};
				box_old = new CheckBox[]{box2};
				changeSettingStatus(tag1.tag_id, false);
				
				DLog.v("turning off: " + tag1.description);
			}
			else{ // tag1 was off already, so there is nothing to do
				DLog.v(tag1.description + " already off, do nothing");
				box1.setChecked(true);
			}
		}
	}
	
	/**
	 * Below API 33 no runtime permission exists and the result is always true; with askForIt set a
	 * missing permission is requested with code 6, which onRequestPermissionsResult matches.
	 */
	private boolean hasNotificationPermission(boolean askForIt) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Check if app has permission and ask for it if not
			if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				if(askForIt){
					requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 6);
				}
				return false;
			}
		}

		return true;
	}
    
    /**
     * A detached new CheckBox is returned when no box has the id, so callers can call setChecked
     * without null checks and nothing visible changes.
     */
    private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String tagId) {
    	for(CheckBox b : boxes) {
    		if(((NotificationTag)b.getTag()).tag_id.equals(tagId)) {
    			return b;
    		}
    	}
    	return new CheckBox(this);
    }
	
	/**
	 * Clearing isRegisterWhileSingle makes a full opt-in apply the default tags once registration
	 * succeeds.
	 */
	private void enableNotifications() {
		pending = true;
		isRegisterWhileSingle = false;
		changeNotificationStatus(true);
	}
	
	/**
	 * unauth true sends the all-off update with no spinner and no pending or disabling flags, so
	 * no opt-out follows; false starts the two-step disable.
	 */
	private void disableNotifications(boolean unauth) {
		if(!unauth){
			pending = true;
			disabling = true;
		}
		
		// Every tag in tag_data is included, hidden and header tags too, each with a false value.
		String[] tag_ids = new String[tag_data.size()];
		boolean[] enableds = new boolean[tag_data.size()];
		
		for(int i = 0; i < tag_data.size(); i++) {
			tag_ids[i] = ((NotificationTag)tag_data.get(i)).tag_id;
			enableds[i] = false;
		}
		
		changeSettingStatus(tag_ids, enableds,!unauth);
	}
	
	private void changeNotificationStatus(boolean enable, boolean show_spinner) {
		if(show_spinner){
			postShowSpinner();
		}
		BetterC2DMManager.optIn(enable, this);
	}
	
	private void changeNotificationStatus(boolean enable) {
		changeNotificationStatus(enable, true);
	}
	
	private void changeSettingStatus(String tag_id, boolean enabled, boolean show_spinner) {
		if(show_spinner){
			postShowSpinner();
		}
		BetterC2DMManager.updateSetting(tag_id, enabled, this);
		// Each tag update also re-initializes geofencing with false, after the update call is
		// made.
		GeofenceManager.init(getApplication(), false);
	}
	
	private void changeSettingStatus(String tag_id, boolean enabled) {
		changeSettingStatus(tag_id, enabled, true);
	}
	
	private void changeSettingStatus(String[] tag_ids, boolean[] enabled, boolean show_spinner) {
		if(show_spinner){
			postShowSpinner();
		}
		
		BetterC2DMManager.updateSetting(tag_ids, enabled, this);
		GeofenceManager.init(getApplication(), false);
	}
	
	private void changeSettingStatus(String[] tag_ids, boolean[] enabled) {
		changeSettingStatus(tag_ids, enabled, true);
	}
	
	/**
	 * Both callbacks hide the spinner and clear pending before looking at the status code.
	 */
	@Override
	public void onRegistrationSuccess(BetterC2DMManager.C2DMCode status) {
		postHideSpinner();
		pending = false;
		switch(status) {
		case REGISTRATION_SUCCESS:
			Popup.popup(this, getString(R.string.settings_registration_success_title), getString(R.string.settings_registration_success_body));
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// After a full opt-in the default tags are applied; a single-tag enable skips
					// this so it does not override the user's choice.
					if(!isRegisterWhileSingle){
						setDefaultTags();
					}
					IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
					IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");
				}
			});
			break;
		case UNREGISTRATION_SUCCESS:

			Popup.popup(this, getString(R.string.settings_unregistered_device_title), getString(R.string.settings_unregistered_device_body));
			IntegrationEventManager.performActionEvent("gcm tag unregister action type", BetterC2DMManager.getTagData());
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The values sent apply the STH, PENS_POINTS and SSO_EXCLUSIVES checks on top of
	 * enabled_by_default, while the boxes take enabled_by_default alone; the update is sent
	 * without a spinner.
	 */
	private void setDefaultTags() {
		String[] tags = new String[tag_data.size()];
		boolean[] enableds = new boolean[tag_data.size()];
		for(int i = 0; i < tag_data.size(); i++) {
			NotificationTag tag = (NotificationTag)tag_data.get(i);
			tags[i] = tag.tag_id;
			if(tag.tag_id.equalsIgnoreCase("STH")) {
				enableds[i] = tag.enabled_by_default && TicketmasterManager.isAuthorized();
			} else if (tag.tag_id.equals("PENS_POINTS")) {
				enableds[i] = tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated();
			} else if (tag.tag_id.equals("SSO_EXCLUSIVES")) {
				enableds[i] = tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated();
			} else{
				enableds[i] = tag.enabled_by_default;
			}
			CheckBox b2 = checkBoxForId(enableBoxes, tag.tag_id);
			CheckBox b1 = checkBoxForId(disableBoxes, tag.tag_id);
			b1.setChecked(!tag.enabled_by_default);
			b2.setChecked(tag.enabled_by_default);
		}
		changeSettingStatus(tags, enableds, false);
	}

	/**
	 * Clears the manager's state whenever the screen is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		BetterC2DMManager.clearState();
	}

	@Override
	public void onRegistrationError(BetterC2DMManager.C2DMCode status) {
		postHideSpinner();
		pending = false;

		switch(status) {
		case REGISTRATION_ERROR_GENERAL:
			Popup.popup(this, getString(R.string.settings_registration_error_title), getString(R.string.settings_registration_error_body));
			
			break;
		case UNREGISTRATION_ERROR_GENERAL:
			Popup.popup(this, getString(R.string.settings_unregistration_error_title), getString(R.string.settings_unregistration_error_body));
			
			break;
		case REGISTRATION_ERROR_DEVICE_ID:
			Popup.popup(this, getString(R.string.settings_registration_device_error_title), getString(R.string.settings_registration_device_error_body));
			
			break;
		default:
			break;
		}
		
		// Whatever the error, the master toggles are reset from the stored opt-in state so they
		// show the real status.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// set the toggles (if it was an error we want to show the user the actual status)
				enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
				disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
			}
		});
		
	}
	
	@Override
	public void onSettingsUpdateSuccess() {
		postHideSpinner();
		pending = false;
		box_old = null;
		box_new = null;
		IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
		
		// Second step of a full disable: once every tag is off, the device is opted out.
		if(disabling){
			disabling = false;
			changeNotificationStatus(false);
		}
			
	}

	@Override
	public void onSettingsUpdateError() {
		postHideSpinner();
		pending = false;
		// A failed disable step is reported as an unregistration error, which also resets the
		// master toggles.
		if(disabling) {
			disabling = false;
			// report a failed disable through the unregistration error path
			onRegistrationError(BetterC2DMManager.C2DMCode.UNREGISTRATION_ERROR_GENERAL); 
			return;
		}
		
		Popup.popup(this, getString(R.string.settings_problem_updating), getString(R.string.settings_problem_updating_body));
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				// undo
				if(box_old != null && box_old.length > 0){
					for(int i = 0; i < box_old.length; i++){
						box_old[i].setChecked(true);
					}
				}
				if(box_new != null && box_new.length > 0){
					for (int i = 0; i < box_new.length; i++){
						box_new[i].setChecked(false);
					}
				}
				
				
			}});
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// onAcked runs whether or not the permission was granted; the recorded click is replayed
		// only when it was granted.
		if(requestCode == 6){
			BetterC2DMManager.onAcked();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// Check if app has permission
				if (notificationViewClicked != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
					// Replay the click that asked for the permission
					notificationViewClicked.performClick();
				}
			}
		}
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_settings_app;
	}
    
    /**
     * One settings row: a header text, its Type and, for a tag row, its NotificationTag.
     */
    public static class ApplicationSettingsRow {
    	public String header;
    	public String value;
    	public Type type;
    	public NotificationTag tag;
    	
    	/**
    	 * A row made from text alone is a HEADER row.
    	 */
    	public ApplicationSettingsRow(String header) {
    		this.header = header;
    		type = Type.HEADER;
    	}
    	
    	public ApplicationSettingsRow(String header, Type type) {
    		this.header = header;
    		this.type = type;
    	}
    	
    	/**
    	 * A tag row takes its text from the tag's description and always has type
    	 * NOTIFICATION_SETTING.
    	 */
    	public ApplicationSettingsRow(NotificationTag tag) {
    		header = tag.description;
    		this.tag = tag;
    		type = Type.NOTIFICATION_SETTING;
    	}
    	
    	/**
    	 * populateList builds a view for each of these types except MANAGE_PROFILE, which it
    	 * skips.
    	 */
    	public static enum Type {HEADER, ARTICLE_TEXT_SIZE, AUTOREFRESH,
    		HOME_PLAYS_LIST, ZOS_SERVICE, NOTIFICATION_ENABLE, NOTIFICATION_SETTING, NOTIFICATION_LINK,
    		BEACON_ENABLE, ACCOUNT_LOGIN, LINKED_ACCOUNTS, MANAGE_PROFILE, CUSTOM};
    }
}
