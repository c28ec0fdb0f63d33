package com.belravel.common.android.ui.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.bus.events.NetworkMenuLoadComplete;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.VideoSplashHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A screen with the app's frame: the title bar (YinzToolbar), the side navigation menu in a
 * drawer, the loading spinner and the overlays. The screen's own layout goes into the frame
 * (setContentView). The menu comes from NavigationMenu (the menu config feed or the raw default)
 * and is rebuilt when Config posts NetworkMenuLoadComplete. Config assigns the layout, the view ids
 * and the settings below. The intent extras "YinzMenuActivity ... param" give the screen's id,
 * url, path, title and analytics names.
 */
public class YinzMenuActivity extends YinzActivity implements View.OnClickListener {

    public static final String EXTRA_ID = "YinzMenuActivity id param";
    public static final String EXTRA_URL = "YinzMenuActivity url param";
    public static final String EXTRA_PATH = "YinzMenuActivity path param";
    public static final String EXTRA_TITLE = "YinzMenuActivity title param";
    public static final String EXTRA_MAJOR_RES = "YinzMenuActivity major res param";
    public static final String EXTRA_MINOR_RES = "YinzMenuActivity minor res param";
    public static final String EXTRA_TITLEBAR_COLOR = "YinzMenuActivity title bar color param";

    /** Maps a menu entry to the intent of its screen (with or without reporting analytics). */
    public interface NavigationMenuIntentResolver {
        Intent intentForEntry(Context context, NavigationMenuEntry entry);
        Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry entry);
    }

    /** The YCUrl an intent was made from, or null. */
    public interface YinzMenuActivityYCUrlResolver {
        String getYCUrlforIntent(Intent i);
    }

    /** A listener for a screen's inline ads (the home screen registers and drops them). */
    public interface InlineAdListener {
    }

    public static String RESOURCE_3D_BACKGROUND;
    public static int RESOURCE_BOTTOM_BAR_ITEMS;
    public static int RESOURCE_ID_ACTIVITY_TAB_BAR;
    public static int RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT;
    public static int RESOURCE_ID_AD_BUTTON;
    public static int RESOURCE_ID_AD_FRAME;
    public static int RESOURCE_ID_AD_IMAGE_FRAME;
    public static int RESOURCE_ID_AD_VIEW;
    public static int RESOURCE_ID_ANIMATION_FADE_IN;
    public static int RESOURCE_ID_ANIMATION_FADE_OUT;
    public static int RESOURCE_ID_DRAWER_LAYOUT;
    public static int RESOURCE_ID_DRAWER_LIST;
    public static int RESOURCE_ID_FRAME;
    public static int RESOURCE_ID_FULL_OVERLAY;
    public static int RESOURCE_ID_FULL_OVERLAY_LABEL;
    public static int RESOURCE_ID_FULL_PAGE_AD_BUTTON;
    public static int RESOURCE_ID_FULL_PAGE_AD_FRAME;
    public static int RESOURCE_ID_FULL_PAGE_AD_IMAGE_FRAME;
    public static int RESOURCE_ID_FULL_PAGE_AD_VIEW;
    public static int RESOURCE_ID_FULL_SCREEN_AD_BUTTON;
    public static int RESOURCE_ID_FULL_SCREEN_AD_FRAME;
    public static int RESOURCE_ID_FULL_SCREEN_AD_WEB_VIEW;
    public static int RESOURCE_ID_MEDIA_PLAYER;
    public static int RESOURCE_ID_MENU;
    public static int RESOURCE_ID_MENU_ICON;
    public static int RESOURCE_ID_MENU_ICON_DARK;
    public static int RESOURCE_ID_MENU_ICON_LIGHT;
    public static int RESOURCE_ID_NETWORK_STATUS;
    public static int RESOURCE_ID_NETWORK_STATUS_OFFLINE;
    public static int RESOURCE_ID_NETWORK_STATUS_OFFLINE_COLOR;
    public static int RESOURCE_ID_NETWORK_STATUS_ONLINE;
    public static int RESOURCE_ID_NETWORK_STATUS_ONLINE_COLOR;
    public static int RESOURCE_ID_NETWORK_STATUS_TEXT;
    public static int RESOURCE_ID_OVERLAY;
    public static int RESOURCE_ID_OVERLAY_HEADER;
    public static int RESOURCE_ID_OVERLAY_LABEL;
    public static int RESOURCE_ID_OVERLAY_LOGO;
    public static int RESOURCE_ID_OVERLAY_SPONSOR;
    public static int RESOURCE_ID_RADIO_ANIMATION;
    public static int RESOURCE_ID_RADIO_ICON_OFF;
    public static int RESOURCE_ID_RADIO_ICON_ON;
    public static int RESOURCE_ID_ROOT;
    public static int RESOURCE_ID_SECONDSPLASH;
    public static int RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH;
    public static int RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH_CONTAINER;
    public static int RESOURCE_ID_SIDE_MENU;
    public static int RESOURCE_ID_SIDE_MENU_BACKGROUND_IMAGE;
    public static int RESOURCE_ID_SIDE_MENU_CONTAINER;
    public static int RESOURCE_ID_SPINNER;
    public static int RESOURCE_ID_SPINNER_FRAME;
    public static int RESOURCE_ID_SPLASH;
    public static int RESOURCE_ID_SPONSOR_IMAGE;
    public static int RESOURCE_ID_SSO_FRAGMENT_CONTAINER;
    public static int RESOURCE_ID_STRING_DRAWER_CLOSE;
    public static int RESOURCE_ID_STRING_DRAWER_OPEN;
    public static int RESOURCE_ID_TITLEBAR;
    public static int RESOURCE_ID_TITLEBAR_AVATAR_ICON;
    public static int RESOURCE_ID_TITLEBAR_DEFAULT_LOGO;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_BUFFER;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LABEL;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LOGO;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP;
    public static int RESOURCE_ID_TITLEBAR_SPONSOR_ICON;
    public static int RESOURCE_ID_TITLEBAR_SPONSOR_URL;
    public static int RESOURCE_LAYOUT;
    public static int RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON;
    public static int RESOURCE_SIDE_ROOT;
    public static String RESOURCE_STRING_EVENT_MINOR_AD;
    public static int RESOURCE_STRING_RADIO_BRANDING_LOGO_URL;
    public static String RESOURCE_STRING_RESOURCE_MAJOR_AD;
    public static int RESOURCE_STRING_RESOURCE_MAJOR_LIVE_EVENT_AUDIO;
    public static int RESOURCE_STRING_RESOURCE_MAJOR_RADIO_STREAM;

    public static boolean NETWORK_MENU_CONFIG = false;
    public static boolean SUPPRESS_TRANSITIONS = false;
    public static boolean ADS_ENABLED = false;
    public static boolean EXPAND_MENU_MODE = false;
    public static boolean has_titlebar_radio = false;
    public static boolean has_menu_radio = false;
    public static boolean always_show_radio = false;
    public static boolean RADIO_ANIM_PULSE = false;
    public static ArrayList<String> radioScreens = new ArrayList<>();
    public static boolean SECONDSPLASH_ENABLED = false;
    public static String SECONDSPLASH_CONFIGSERVER_URL;
    public static int SPLASH_DURATION = 0;
    public static boolean ONBOARDING_ENABLED = false;
    public static boolean USE_FRAME_ANIMATION_SPINNER = false;
    public static boolean showAvatarIconInTitleBar = false;
    /** The app has a dark and a light theme (the title bar icons come in both). */
    public static boolean MULTIPLE_THEMES = false;
    public static String LOC_CHECK_URL;
    public static long MARKET_CACHE_EXPIRATION_MILLIS = 24L * 60 * 60 * 1000;

    public static Intent WEB_ACTIVITY_INTENT;
    public static String WEB_ACTIVITY_EXTRA_URL;
    public static String WEB_ACTIVITY_EXTRA_TITLE;
    public static String WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MAJOR;
    public static String WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MINOR;
    public static String AD_WEB_ANALYTICS_RES_MAJOR_STRING;
    public static String AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING;

    public static NavigationMenuIntentResolver INTENT_RESOLVER;
    public static YinzMenuActivityYCUrlResolver GET_YCURL = new YinzMenuActivityYCUrlResolver() {
        @Override
        public String getYCUrlforIntent(Intent i) {
            return null;
        }
    };
    /** The second splash's videos (Config makes it). */
    public static VideoSplashHelper videoSplashHelper;
    /** Told of the ads' media events (Config sets it). */
    public static AdService.AdMediaListener adMediaListener;
    /** The app's docked media player (set by Config; the framework only holds it). */
    public static Object dockedPlayerManager;

    /** The id of the menu entry of the screen on show; null once reset. */
    public static String currentId;
    /** The title bar id of a screen whose own layout holds its title bar (the home screen's). */
    public static int ALTERNATE_TOOLBAR_ID;

    /** The video preroll settings of the screen in front; the home screens set theirs while resumed. */
    public interface PrerollConfigListener {
    }

    public static PrerollConfigListener prerollConfigListener;

    private static Boolean marketStatus;
    private static long marketCheckTime;

    protected LayoutInflater inflate;
    protected ViewFormatter format;
    protected YinzToolbar titlebar;
    protected DrawerLayout drawerLayout;
    protected SideNavigationMenu sideMenu;
    protected View childView;
    protected View spinnerFrame;
    protected View overlayView;
    protected TextView overlayHeader;
    protected TextView overlayLabel;
    protected ImageView overlayLogo;
    protected ImageView overlaySponsor;
    protected View fullOverlayView;
    protected ImageView sponsorImage;
    protected RadioData radioData;
    private MediaPlayer radioPlayer;
    protected CompositeSubscription subscriptions;
    public Fragment ssoFragment;

    protected String id;
    protected String id_2;
    protected String url;
    protected String path;
    protected String mTitle = "";
    protected String analyticsMajorRes;
    protected String analyticsMinorRes;
    protected int titlebarColor;

    /** The keys of the analytics page view and request of this screen. */
    protected String analyticsKeyPageView;
    protected String analyticsKeyRequest;
    protected String analyticsKeyPageLoad;
    /** The application's own analytics service, when it has one. */
    protected ThirdPartyAnalyticsInterface analyticsInterface;

    private FrameLayout frame;
    private Subscription menuSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLockToPortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inflate = LayoutInflater.from(this);
        format = new ViewFormatter();
        if (getApplication() instanceof ThirdPartyAnalyticsInterface) analyticsInterface = (ThirdPartyAnalyticsInterface) getApplication();
        // The screens add their Rx subscriptions (from onResume on); onDestroy ends them.
        subscriptions = new CompositeSubscription();
        readExtras(getIntent());
        setUpFrame();
        setUpSideMenu();
        menuSubscription = RxBus.getInstance().register(NetworkMenuLoadComplete.class, new Action1<NetworkMenuLoadComplete>() {
            @Override
            public void call(NetworkMenuLoadComplete event) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSideMenu();
                    }
                });
            }
        });
        populateViews();
    }

    /** The title bar is populated once the screen's own onCreate has run (it may read its title there). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (populateTitlebarOnCreate()) populateTitlebar();
    }

    /** False defers populateTitlebar() until the screen has its data (LoadingActivity). */
    protected boolean populateTitlebarOnCreate() {
        return true;
    }

    /** A title the screen sets shows in the title bar, and stays when the bar is populated. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) mTitle = title.toString();
        if (titlebar != null && title != null) titlebar.setCenterTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /** True keeps the screen in portrait (the landscape-eligible screens answer false). */
    public boolean getLockToPortrait() {
        return true;
    }

    /** True hides the title bar of this screen. */
    protected boolean hideorshowTitlebar() {
        return false;
    }

    /** True hides the bottom navigation of this screen. */
    protected boolean hideorshowBottomNav() {
        return false;
    }

    protected int getAnalyticsMajorResource() {
        return 0;
    }

    protected HashMap<String, String> getAdobeExtraVars() {
        return null;
    }

    /** The screen's views (setContentView goes here); runs in onCreate. */
    protected void populateViews() {
    }

    /** The launch screen: its splash shows while the app starts. */
    protected boolean isAppLaunching() {
        return false;
    }

    /** The title bar's sponsor icon (RESOURCE_ID_TITLEBAR_SPONSOR_ICON) shows on this screen. */
    protected boolean showTitlebarSponsorIcon() {
        return true;
    }

    /** The title bar: mTitle in the center; runs after onCreate. */
    protected void populateTitlebar() {
        if (titlebar == null) return;
        View sponsorIcon = RESOURCE_ID_TITLEBAR_SPONSOR_ICON != 0 ? titlebar.findViewById(RESOURCE_ID_TITLEBAR_SPONSOR_ICON) : null;
        if (sponsorIcon != null && !showTitlebarSponsorIcon()) sponsorIcon.setVisibility(View.GONE);
        if (hideorshowTitlebar()) titlebar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTitle)) titlebar.setCenterTitle(mTitle);
        applyOrientation(getResources().getConfiguration());
    }

    /** True hides the title bar while the screen is in landscape (for the screens that may turn). */
    protected boolean hideTitlebarInLandscape() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    private void applyOrientation(Configuration config) {
        if (titlebar != null && hideTitlebarInLandscape())
            titlebar.setVisibility(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    /** A page view is reported while the screen is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        analyticsKeyPageView = usesSimpleAnalytics()
                ? AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), null, null)
                : AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), getAnalyticsGanString(), getAnalyticsTeamId());
    }

    /** True reports the page view by the major and minor names alone (no GAN string, no team id). */
    protected boolean usesSimpleAnalytics() {
        return false;
    }

    @Override
    protected void onPause() {
        if (analyticsKeyPageView != null) AnalyticsManager.endPageView(analyticsKeyPageView);
        analyticsKeyPageView = null;
        super.onPause();
    }

    public String getAnalyticsTeamId() {
        return null;
    }

    public String getAnalyticsGanString() {
        return null;
    }

    /** Reports that the screen switched to another tab. */
    protected void registerTabChange(String tab) {
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), tab);
    }

    @Override
    protected void onDestroy() {
        if (menuSubscription != null) menuSubscription.unsubscribe();
        if (subscriptions != null) subscriptions.unsubscribe();
        if (radioPlayer != null) radioPlayer.release();
        super.onDestroy();
    }

    protected void readExtras(Intent intent) {
        if (intent == null) return;
        id = intent.getStringExtra(EXTRA_ID);
        id_2 = id;
        url = intent.getStringExtra(EXTRA_URL);
        path = intent.getStringExtra(EXTRA_PATH);
        // A title or analytics name a screen set before super.onCreate stays when the intent has none.
        if (intent.hasExtra(EXTRA_TITLE)) mTitle = intent.getStringExtra(EXTRA_TITLE);
        if (intent.hasExtra(EXTRA_MAJOR_RES)) analyticsMajorRes = intent.getStringExtra(EXTRA_MAJOR_RES);
        if (intent.hasExtra(EXTRA_MINOR_RES)) analyticsMinorRes = intent.getStringExtra(EXTRA_MINOR_RES);
        titlebarColor = intent.getIntExtra(EXTRA_TITLEBAR_COLOR, 0);
    }

    /**
     * Sets the frame layout (RESOURCE_LAYOUT). Without one (Config has not run) a plain column of
     * title bar, frame and spinner is built.
     */
    private void setUpFrame() {
        View root = null;
        if (RESOURCE_LAYOUT != 0) {
            root = inflate.inflate(RESOURCE_LAYOUT, null);
        }
        if (root != null && RESOURCE_ID_FRAME != 0 && root.findViewById(RESOURCE_ID_FRAME) instanceof FrameLayout) {
            super.setContentView(root);
            frame = (FrameLayout) root.findViewById(RESOURCE_ID_FRAME);
            titlebar = RESOURCE_ID_TITLEBAR != 0 ? (YinzToolbar) root.findViewById(RESOURCE_ID_TITLEBAR) : null;
            spinnerFrame = RESOURCE_ID_SPINNER_FRAME != 0 ? root.findViewById(RESOURCE_ID_SPINNER_FRAME) : null;
            drawerLayout = RESOURCE_ID_DRAWER_LAYOUT != 0 ? (DrawerLayout) root.findViewById(RESOURCE_ID_DRAWER_LAYOUT) : null;
            overlayView = RESOURCE_ID_OVERLAY != 0 ? root.findViewById(RESOURCE_ID_OVERLAY) : null;
            overlayHeader = RESOURCE_ID_OVERLAY_HEADER != 0 ? (TextView) root.findViewById(RESOURCE_ID_OVERLAY_HEADER) : null;
            overlayLabel = RESOURCE_ID_OVERLAY_LABEL != 0 ? (TextView) root.findViewById(RESOURCE_ID_OVERLAY_LABEL) : null;
            overlayLogo = RESOURCE_ID_OVERLAY_LOGO != 0 ? (ImageView) root.findViewById(RESOURCE_ID_OVERLAY_LOGO) : null;
            overlaySponsor = RESOURCE_ID_OVERLAY_SPONSOR != 0 ? (ImageView) root.findViewById(RESOURCE_ID_OVERLAY_SPONSOR) : null;
            fullOverlayView = RESOURCE_ID_FULL_OVERLAY != 0 ? root.findViewById(RESOURCE_ID_FULL_OVERLAY) : null;
            sponsorImage = RESOURCE_ID_SPONSOR_IMAGE != 0 ? (ImageView) root.findViewById(RESOURCE_ID_SPONSOR_IMAGE) : null;
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            titlebar = new YinzToolbar(this);
            column.addView(titlebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout body = new FrameLayout(this);
            frame = new FrameLayout(this);
            body.addView(frame);
            ProgressBar spinner = new ProgressBar(this);
            spinner.setVisibility(View.GONE);
            body.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            spinnerFrame = spinner;
            column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(column);
        }
        View splash = RESOURCE_ID_SPLASH != 0 ? findViewById(RESOURCE_ID_SPLASH) : null;
        if (splash != null && !isAppLaunching()) splash.setVisibility(View.GONE);
        if (overlayView != null) overlayView.setOnClickListener(this);
        if (fullOverlayView != null) fullOverlayView.setOnClickListener(this);
        if (titlebar != null && titlebarColor != 0) titlebar.setBackgroundColor(titlebarColor);
    }

    private void setUpSideMenu() {
        View container = RESOURCE_ID_SIDE_MENU_CONTAINER != 0 ? findViewById(RESOURCE_ID_SIDE_MENU_CONTAINER) : null;
        if (!(container instanceof ViewGroup) || SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU == 0) return;
        sideMenu = EXPAND_MENU_MODE ? new ExpandableNavigationMenu(this, (ViewGroup) container) : new SideNavigationMenu(this, (ViewGroup) container);
        refreshSideMenu();
    }

    /** Rebuilds the side menu from the menu config. */
    protected void refreshSideMenu() {
        if (sideMenu == null) return;
        sideMenu.setEntries(NavigationMenu.loadEntries(this, isTablet()), GET_YCURL != null ? GET_YCURL.getYCUrlforIntent(getIntent()) : null);
    }

    protected boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public YinzToolbar getTitlebar() {
        return titlebar;
    }

    /** The screen's layout goes into the frame under the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        frame.removeAllViews();
        childView = inflate.inflate(layoutResID, frame, false);
        frame.addView(childView);
    }

    @Override
    public void setContentView(View view) {
        frame.removeAllViews();
        childView = view;
        frame.addView(view);
    }

    public View superFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public String getAnalyticsMajorString() {
        int res = getAnalyticsMajorResource();
        return res != 0 ? getString(res) : analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    /*
     * Spinner: the post forms may be called from any thread.
     */

    public void showSpinner() {
        if (spinnerFrame != null) spinnerFrame.setVisibility(View.VISIBLE);
    }

    public void hideSpinner() {
        if (spinnerFrame != null) spinnerFrame.setVisibility(View.GONE);
    }

    public void showLoadingSpinner() {
        showSpinner();
    }

    public void postShowSpinner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    public void postHideSpinner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    /*
     * Navigation
     */

    public void navigationItemClicked(NavigationSideMenuEntry entry) {
        navigationItemClicked((NavigationMenuEntry) entry);
    }

    /**
     * Opens the screen of a menu entry: an app launch entry opens that app (or its store page); any
     * other entry goes through INTENT_RESOLVER. The drawer closes.
     */
    public void navigationItemClicked(NavigationMenuEntry entry) {
        if (drawerLayout != null) drawerLayout.closeDrawers();
        if (entry.type == NavigationMenuEntry.EntryType.APP_DL_LAUNCH) {
            launchApp(entry);
            return;
        }
        Intent intent = INTENT_RESOLVER != null ? INTENT_RESOLVER.intentForEntry(this, entry) : null;
        if (intent == null) return;
        currentId = entry.id;
        try {
            startActivity(intent);
            if (SUPPRESS_TRANSITIONS) overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            // nothing handles the entry's link
        }
    }

    private void launchApp(NavigationMenuEntry entry) {
        Intent launch = TextUtils.isEmpty(entry.app_launch_package_name) ? null : getPackageManager().getLaunchIntentForPackage(entry.app_launch_package_name);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + entry.app_launch_package_name));
        }
        try {
            startActivity(launch);
        } catch (ActivityNotFoundException e) {
            // no store app either
        }
    }

    public void resetEntryCurrentID() {
        currentId = null;
    }

    /** The bottom bar's "More" tab opens the side menu. */
    public void moreTabClicked() {
        if (drawerLayout != null) drawerLayout.openDrawer(Gravity.LEFT);
    }

    /** Tints a toolbar menu item's icon with the title bar icon tint. */
    public static void tintMenuIcon(Activity activity, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon == null || YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT == 0) return;
        icon = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTint(icon, androidx.core.content.ContextCompat.getColor(activity, YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT));
        item.setIcon(icon);
    }

    /** Whether the last market check found the user in the team's market (false before one). */
    public static boolean inMarket() {
        return marketStatus != null && marketStatus;
    }

    /** Whether a market check has answered yet. */
    public static boolean marketStatusKnown() {
        return marketStatus != null;
    }

    protected static void setMarketStatus(boolean inMarket) {
        marketStatus = inMarket;
        marketCheckTime = System.currentTimeMillis();
    }

    protected static boolean marketStatusExpired(long expirationMillis) {
        return marketStatus == null || System.currentTimeMillis() - marketCheckTime > expirationMillis;
    }

    /**
     * The splash (RESOURCE_ID_SPLASH) shows for SPLASH_DURATION; then, unless onboarding hides it,
     * the splash screens go and onSplashGone() runs.
     */
    protected void showSplash() {
        View splash = RESOURCE_ID_SPLASH != 0 ? findViewById(RESOURCE_ID_SPLASH) : null;
        if (splash != null) splash.setVisibility(View.VISIBLE);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (!ONBOARDING_ENABLED) hideSplashScreens(true);
                onSplashGone();
            }
        }, SPLASH_DURATION);
    }

    /** Runs once the splash time is over. */
    protected void onSplashGone() {
    }

    /** Hides the splash and the second splash, fading them out when animate. */
    protected void hideSplashScreens(boolean animate) {
        for (int id : new int[]{RESOURCE_ID_SPLASH, RESOURCE_ID_SECONDSPLASH}) {
            View splash = id != 0 ? findViewById(id) : null;
            if (splash == null || splash.getVisibility() != View.VISIBLE) continue;
            if (animate && RESOURCE_ID_ANIMATION_FADE_OUT != 0)
                splash.startAnimation(AnimationUtils.loadAnimation(this, RESOURCE_ID_ANIMATION_FADE_OUT));
            splash.setVisibility(View.GONE);
        }
    }

    /** Sets the title bar up again (the screens whose layout holds their own title bar). */
    protected void setUpTitlebar() {
        populateTitlebar();
    }

    /** The banner ad frame shows while ads are on. */
    protected void updateAd() {
        View adFrame = RESOURCE_ID_AD_FRAME != 0 ? findViewById(RESOURCE_ID_AD_FRAME) : null;
        if (adFrame != null) adFrame.setVisibility(ADS_ENABLED && adsEnabled() ? View.VISIBLE : View.GONE);
    }

    /** False keeps this screen free of ads while the app shows them elsewhere. */
    protected boolean adsEnabled() {
        return true;
    }

    /** As updateAd(); location-based ads call it again once the location is known. */
    protected void updateAd(boolean locationKnown) {
        updateAd();
    }

    /** The screen's Adobe variables are loaded: its page view is tracked with them. */
    protected void loadedAdobeExtraVarsReady() {
        if (AdobeManager.ADOBE_ENABLED)
            AdobeManager.trackPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), getLoadedAdobeExtraVars());
    }

    /** As loadedAdobeExtraVarsReady(); tabChanged tells that a tab change loaded them. */
    protected void loadedAdobeExtraVarsReady(boolean tabChanged) {
        loadedAdobeExtraVarsReady();
    }

    /**
     * The radio streams of the title bar radio button (has_titlebar_radio): the button plays the
     * first stream and stops it again. No streams, no button.
     */
    protected void setRadioStream(RadioData data) {
        radioData = data;
        if (!has_titlebar_radio || titlebar == null || data == null || data.isEmpty() || RESOURCE_ID_RADIO_ICON_OFF == 0) return;
        titlebar.setAdditionalRightIconButton(this, RESOURCE_ID_RADIO_ICON_OFF, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRadio((ImageView) v.findViewById(YinzToolbar.RESOURCE_ID_BUTTON_ICON));
            }
        });
    }

    /** As setRadioStream, for the apps that offer the radio only in market. */
    protected void setRadioStreamCustom(RadioData data) {
        setRadioStream(inMarket() ? data : null);
    }

    private void toggleRadio(ImageView icon) {
        boolean play = radioPlayer == null;
        if (play) {
            radioPlayer = new MediaPlayer();
            try {
                radioPlayer.setDataSource(radioData.get(0).url);
                radioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                radioPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                DLog.e("Radio stream failed", e);
                radioPlayer.release();
                radioPlayer = null;
                play = false;
            }
        } else {
            radioPlayer.release();
            radioPlayer = null;
        }
        if (icon != null) icon.setImageResource(play && RESOURCE_ID_RADIO_ICON_ON != 0 ? RESOURCE_ID_RADIO_ICON_ON : RESOURCE_ID_RADIO_ICON_OFF);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
}
