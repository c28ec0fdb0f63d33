/*
 * Holds the app's configuration in static fields and pushes it into shared library classes at
 * startup. loadStaticConfig sets resource ids and request defaults that need no Context.
 * loadContextConfig then reads resources, loads the app, custom and league config files through
 * ConfigLoader, and copies values from the parsed "config" node into fields of many activities and
 * managers. The order inside loadContextConfig matters, because later steps read flags that
 * configFromXml sets. The league helpers answer from APP_ID or from the top of the leagueOverrides
 * stack. Navigation menu downloads run off the main thread, are triggered by RxBus events, and are
 * stored in shared preferences before NetworkMenuLoadComplete is posted.
 */
package com.belravel.nba.mobile.util.config;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.ads.AdData;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.common.android.bus.events.AdvertisingIdAvailableEvent;
import com.belravel.common.android.bus.events.ForceRefreshNavMenuEvent;
import com.belravel.common.android.bus.events.NetworkMenuLoadComplete;
import com.belravel.common.android.bus.events.UserSSOConfigLoadedEvent;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.GeoFencedVenueRxActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.location.YinzGeoDispatcher;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.location.events.LocationPermissionAskedEvent;
import com.belravel.common.android.location.events.LocationPermissionGrantedEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.radio.RadioButtonListener;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuCardsEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.ui.picker.SectionPickerNumberAdapter;
import com.belravel.common.android.ui.picker.SectionPickerTypeAdapter;
import com.belravel.common.android.ui.tablet.StatsGroupHeaderRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.ui.tabs.YinzBottomTabBar;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.BitmapUtils;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FileSystemUtils;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.VideoSplashHelper;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent;
import com.belravel.nba.mobile.accounts.events.ForceRefreshWaistbandEvent;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.draft.results.data.DraftDataCache;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.preview.PreviewActivity;
import com.belravel.nba.mobile.gamestats.recap.RecapActivity;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.newloyalty.NewLoyaltyManager;
import com.belravel.nba.mobile.personalizedjersey.PersonalizedJerseyManager;
import com.belravel.nba.mobile.playoffs.PlayoffsDataCache;
import com.belravel.nba.mobile.reporting.NotificationActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.rewards.Row27Manager;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamDataCache;
import com.belravel.nba.mobile.survey.SurveyManager;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.sobek.agent.android.SobekAgent1Builder;
import com.belravel.sobek.agent.android.SobekAgentUserCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, so the class works as a process-wide registry. Other classes read these
 * fields directly, and nothing is recomputed unless one of the config methods runs again.
 */
public class Config extends BaseConfig{

    public static boolean isLaunch;
    /**
     * Used both as the shared-preferences file name and as the boolean key inside that file, which
     * records whether the location rationale dialog may still be shown.
     */
    public static final String ASK_LOCATION_PERMISSION = "Ask Location Permission";

    /**
     * Cards service base URL chosen by setCardsBaseUrl. A value saved with setCustomCardsBaseUrl
     * wins over the resource default until resetCustomCardsBaseUrl removes it.
     */
    public static String BASE_CARDS_URL;

    /**
     * Directories for the app and league config files. loadAppConfigs copies them from resources
     * and uses them as the base of its first and last ConfigLoader batches.
     */
    public static String APP_CONFIG_URL;
    public static String LEAGUE_CONFIG_URL;
    public static String SIGN_ON_URL;
    public static String MEDIA_URL;
    public static String JERSEY_URL;
    /**
     * Read from resources in loadContextConfig and assigned together with CURRENT_URL_ID. The
     * league helpers call methods on it, so they need it set first unless a league override is on
     * the stack.
     */
    public static String APP_ID;
    public static String PROMOTIONS_URL;
    public static String BASE_CONFIG_URL;
    public static String WEATHER_URL;

    /**
     * Starting article text size. configUserApplicationSettings replaces it with the stored user
     * preference, which also falls back to 16.
     */
    public static int ARTICLE_TEXT_SIZE = 16;

    /**
     * Data caches built in loadContextConfig from the Application instance; they stay null until
     * that method has run.
     */
    public static DraftDataCache draftDataCache;
    public static GameStatsCache gameStatsCache;
    public static PlayoffsDataCache playoffsDataCache;
    public static TeamDataCache teamDataCache;
    /**
     * Results of appVersionCheck, written from its background thread. When the request fails, both
     * flags are reset to false and the message to an empty string.
     */
    public static String forceUpdateMessage;
    public static boolean updateRequired, updateAvailable;
    /**
     * Guard for the network menu download. configNavigationMenu sets it before starting a load,
     * and the UserSSOConfigLoadedEvent handler clears it so that the next call fetches the menu
     * again.
     */
    public static boolean updatedMenu;

    /**
     * Tri-state override for isCardsStyleApp. Null means decide from the league checks; true or
     * false is returned as it is.
     */
    public static Boolean cardsHomeActivity;
    public static Boolean USE_HERO_PLAYER = false;
    public static Boolean USE_CARDS_MEDIA_OPTIONS = true;

    /**
     * USE_REDESIGN_FEATURE_PAGES follows isNFLApp, and RATE_APP_PROMPT_ENABLED follows isAFLApp.
     * Several of the other switches are set by configFromXml, which keeps the current value when
     * the matching element is absent.
     */
    public static boolean USE_REDESIGN_FEATURE_PAGES;
    public static boolean USE_LIVE_ASSET_MEDIA_CARDS;
    public static boolean USE_METRIC;
    public static boolean GAMEDAY_ONLY;
    public static boolean USE_TITLE_BAR_LOGO = true;

    public static boolean SHOW_APP_RATE_DIALOG;
    public static boolean RATE_APP_PROMPT_ENABLED;
    public static boolean GEOFENCED_APP_EVENTS_ENABLED;
    public static boolean HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET;
    public static boolean LIVE_VIDEO_OVERLAY_USE_SPONSOR;
    public static boolean TICKETMASTER_ENABLED;
    public static boolean TRUSTE_COMPLIANT;
    public static boolean SHOW_TIMEZONE;

    /**
     * Starts true and changes only when the config file contains a HasFavPlayerLimit element.
     */
    public static boolean HAS_FAV_PLAYER_LIMIT = true;

    /**
     * Passed to OkConnectionFactory init together with the offline config URL. Nothing in this
     * class changes it.
     */
    private static boolean OKHTTP_OFFLINE_CACHE_ENABLED = true;

    /**
     * Preferences file that keeps the custom cards base URL under PREF_CUSTOM_BASEURL across
     * restarts.
     */
    public static final String PREFS_BASE = "prefs_baseconfig";
    private static final String PREF_CUSTOM_BASEURL = "pref_custom_burl";
    private static final String TAG = Config.class.getSimpleName();

    /**
     * Starts true, so the version check runs unless the config's VersionCheckEnabled element turns
     * it off. configFromXml runs before the check inside loadContextConfig, so the file's value
     * decides.
     */
    public static boolean VERSION_CHECK_ENABLED = true;
    public static boolean VZW_SHOW_TERMS;
    /**
     * Set by configFromXml and tested later in loadContextConfig to decide whether
     * BetterC2DMManager is initialized.
     */
    public static boolean NOTIFICATIONS_ENABLED;

    /**
     * Once this is true, loadAppConfigs returns at once, so the config files are requested at most
     * once per process.
     */
    public static boolean loadedConfigs;
    /**
     * Context saved by loadContextConfig. The RxBus handlers registered in configNavigationMenu
     * use it instead of the context that was passed when they were registered.
     */
    private static Context appContext;
    /**
     * RxBus registrations. The three menu subscriptions are created only while null, so repeated
     * configNavigationMenu calls do not stack handlers. advertisingIdSubscription holds at most
     * one pending wait for the advertising id.
     */
    private static Subscription subscription;
    private static Subscription inPreviewEventSubs;
    private static Subscription userSSOEventSubs;
    private static Subscription forceNavMenuRefreshSub;
    private static Subscription advertisingIdSubscription;

    /**
     * Sets the three version numbers before delegating, so they are already in place when
     * BaseConfig.loadStaticConfig runs. It then registers the Context-free resource ids and
     * connection defaults through configCommon. loadContextConfig later overwrites the "ff"
     * parameter chosen here.
     */
    public static void loadStaticConfig() {
        RESOURCE_VERSION = 2;
        MARKET_CHECK_VERSION = 1;
        VENUE_CHECK_VERSION = 1;

        BaseConfig.loadStaticConfig();
        configCommon();
    }

    /**
     * The context must be the Application object: it is cast to Application for the data caches
     * and for Firebase setup, and any other Context throws ClassCastException. Steps depend on
     * earlier ones. APP_ID is set before isNFLApp reads it, loadAppConfigs runs before
     * configGeoLocation and configFromXml, and configFromXml runs before every step that checks a
     * config-driven flag.
     */
    public static void loadContextConfig(final Context context)
    {
        // Saved first so that event handlers registered later in this method can reach a
        // long-lived context.
        appContext = context;
        final Resources res = context.getResources();

        //configure analytics
        configAnalytics(context);

        //configure okHTTP
        OkConnectionFactory.Companion.init(context, res.getString(com.belravel.xfl.league.R.string.config_base_url)+res.getString(com.belravel.xfl.league.R.string.OFFLINE_CONFIG), OKHTTP_OFFLINE_CACHE_ENABLED);
        // The HTTP client was initialized just above with the offline config URL, which joins
        // config_base_url and OFFLINE_CONFIG: a base "B" and a path "/o" give "B/o".
        BaseConfig.loadContextConfig(context);

        BaseConfig.setBaseUrl(res.getString(com.belravel.xfl.league.R.string.base_url));
        SIGN_ON_URL = res.getString(com.belravel.xfl.league.R.string.signon_server_url);
        MEDIA_URL = res.getString(com.belravel.xfl.league.R.string.media_base_url);
        JERSEY_URL = res.getString(com.belravel.xfl.league.R.string.jersey_base_url);
        // Both tablet flags take the resource value. The put that follows replaces the "ff"
        // parameter that configConnectionFactoryStatic chose before this flag was read, for
        // example "mobile" becomes "tablet" on a tablet layout.
        isTABLET =
                isTabletApp = res.getBoolean(com.belravel.xfl.league.R.bool.tablet_layout);
        ConnectionFactory.DEFAULT_PARAMETERS.put("ff", isTABLET ? "tablet" : "mobile");
        AdService.AD_SERVER_BASE_URL = res.getString(com.belravel.xfl.league.R.string.ad_server_url);
        // APP_ID has to be assigned before isNFLApp on the next statement, which reads it whenever
        // no league override is pushed.
        CURRENT_URL_ID =
            APP_ID = res.getString(com.belravel.xfl.league.R.string.app_id);
        USE_REDESIGN_FEATURE_PAGES = isNFLApp();
        // Keeps a previously saved custom cards URL if one exists; otherwise the cards_url
        // resource is used.
        setCardsBaseUrl(context, res.getString(com.belravel.xfl.league.R.string.cards_url));
        PROMOTIONS_URL = res.getString(com.belravel.xfl.league.R.string.promotions_server_url);
        BASE_CONFIG_URL = res.getString(com.belravel.xfl.league.R.string.config_base_url);
        WEATHER_URL = res.getString(com.belravel.xfl.league.R.string.weather_base_url);
        // Each cache constructor takes the Application, so a non-Application context fails here
        // with ClassCastException.
        gameStatsCache = new GameStatsCache((Application) context);
        teamDataCache = new TeamDataCache((Application) context);
        playoffsDataCache = new PlayoffsDataCache((Application) context);
        draftDataCache = new DraftDataCache((Application) context);


        //Initialize helper for determining wireless carrier
        CarrierData.init(context);

        //config merged app configs
        loadAppConfigs(context);

        //configure geolocation feature based on app config
        configGeoLocation(context);

        //apply various configuration options from the configuration loaded from the config server
        configFromXml(context);

        //configure connection factory
        configConnectionFactoryContext(context);

        // Each time the SSO config finishes loading, clearing updatedMenu lets
        // configNavigationMenu start a fresh menu download instead of being skipped by its guard.
        subscription = RxBus.getInstance().register(UserSSOConfigLoadedEvent.class,
                new Action1<UserSSOConfigLoadedEvent>() {
                    @Override
                    public void call(UserSSOConfigLoadedEvent userSSOConfigLoadedEvent) {
                        updatedMenu = false;
                        DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request twice"+ updatedMenu);
                        configNavigationMenu(context);
                    }
                });

        //perform version check
        if(VERSION_CHECK_ENABLED)
        {
            // The version request runs on its own thread, so the blocking connection stays off the
            // caller's thread. Its results reach the update fields whenever it finishes, so they
            // can still be unset right after this method returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DLog.v("AppVersionCheck", "Load app version data");
                    appVersionCheck(context);
                }
            }).start();
        }

        // Initialize user accounts
        BelravelAccountManager.initializeBelraVelAccount(context);

        // Each optional manager starts only when its base URL resource is non-empty; an empty
        // string skips that manager.
        if(!TextUtils.isEmpty(context.getString(com.belravel.xfl.league.R.string.new_loyalty_base_url))){
            NewLoyaltyManager.initialize(context,context.getString(com.belravel.xfl.league.R.string.new_loyalty_base_url));
        }

        if(!TextUtils.isEmpty(context.getString(com.belravel.xfl.league.R.string.media_base_url))){
            SurveyManager.initialize(context,context.getString(com.belravel.xfl.league.R.string.media_base_url));
        }

        if(!TextUtils.isEmpty(context.getString(com.belravel.xfl.league.R.string.jersey_base_url))){
            PersonalizedJerseyManager.initialize(context,context.getString(com.belravel.xfl.league.R.string.jersey_base_url));
        }

        //Configure UI components
        DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request once" + updatedMenu);
        // Runs after configFromXml has set NETWORK_MENU_CONFIG and MENU_CONFIG_URL, which decide
        // whether a network menu download starts.
        configNavigationMenu(context);
        // Reads the live_config file, which loadAppConfigs must already have loaded.
        configLiveFeature(context);
        optimizeForDeviceMemory(context);
        configTitlebarContext(context);
        // The Context overload reads CHROMECAST_ENABLED and RADIO_ANIM_PULSE, both of which
        // configFromXml set earlier.
        configYinzMenuActivity(context);

        LogoFactory.init(context);
        MediaIconFactory.init(context);
        configStatsGroups(context);
        configAds(context);
        configUserApplicationSettings(context);
        configFonts(context.getAssets());
        configCalendar(context);

        // NOTIFICATIONS_ENABLED comes from the config file and is forced to false on BB10.
        if (NOTIFICATIONS_ENABLED) {
            configNotificationSettings(context);
        }

        // The YCLoyalty element in the config sets this flag, so loyalty setup happens only when
        // that element enables it.
        if (LoyaltyManager.YC_LOYALTY_ENABLED) {
            LoyaltyManager.init(context);
        }

        TicketmasterManager.initialize(context);

        // Init Sobek tracking if it is Enabled
        try {
            // Any exception thrown while building the tracking agent is only printed, so the rest
            // of startup continues.
            initSobekTracking(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

       // The Row27Manager, AdobeManager and FirebaseManager flags are set by configFromXml, so
       // this call has to stay after it.
       configureThirdParties(context);

        subscription = RxBus.getInstance().register(UserSSOConfigLoadedEvent.class,
                new Action1<UserSSOConfigLoadedEvent>() {
                    @Override
                    public void call(UserSSOConfigLoadedEvent userSSOConfigLoadedEvent) {
                        updatedMenu = false;
                        DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request twice"+ updatedMenu);
                        configNavigationMenu(context);
                    }
                });
    }

    /* Variables for Sobek Agent */
    private static final String SOBEK_PREFS_FILE = "Sobek Agent Prefs File";
    /**
     * Builds the tracking agent at most once. It returns at once when
     * FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED is false, and only logs when
     * LoadingActivity.sobekAgent already holds an agent. Text settings come from the sobek_config
     * file, and each numeric getter gets a fallback, for example 50 entries per segment and a
     * queue cap of 10000. Any exception is caught and printed, which leaves the agent null.
     */
    public static void initSobekTracking(final Context context) {
        if (!FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) return;
        DLog.v("SobekAgent1", "Calling initSobekTracking()");
        try {
            if (LoadingActivity.sobekAgent == null) {
                DLog.v("SobekAgent1", "Sobek Agent Found null, retrieving new instance");
                // Depends on loadAppConfigs having loaded a sobek_config file; otherwise the
                // following reads fail inside the try and the agent is not built.
                Node config = ConfigLoader.retrieveConfig("sobek_config");
                LoadingActivity.sobekAgent = new SobekAgent1Builder()
                        .setUUID_KEY(config.getTextForChild("UUID_KEY"))
                        .setENTRY_QUEUE_FILE_NAME(config.getTextForChild("ENTRY_QUEUE_FILE_NAME"))
                        .setRETRY_QUEUE_FILE_NAME(config.getTextForChild("RETRY_QUEUE_FILE_NAME"))
                        .setENTRIES_PER_SEGMENT(config.getIntChildWithName("ENTRIES_PER_SEGMENT", 50))
                        .setCSAE_CHECK_INTERVAL(config.getLongChildWithName("CSAE_CHECK_INTERVAL", 1))
                        .setREPORT_CHECK_INTERVAL(config.getLongChildWithName("REPORT_CHECK_INTERVAL", 5))
                        .setREPORT_MAX_INTERVAL(config.getLongChildWithName("REPORT_MAX_INTERVAL", 10))
                        .setSOBEK_BASE_URL(config.getTextForChild("SOBEK_BASE_URL"))
                        .setREPORT_ENDPOINT(config.getTextForChild("REPORT_ENDPOINT"))
                        .setREPORT_CONNECT_TIMEOUT(config.getLongChildWithName("REPORT_CONNECT_TIMEOUT", 2))
                        .setREPORT_READ_TIMEOUT(config.getLongChildWithName("REPORT_READ_TIMEOUT", 3))
                        .setNETWORK_RETRIES(config.getLongChildWithName("NETWORK_RETRIES", 3))
                        .setMAX_REPORTS_PER_CYCLE(config.getLongChildWithName("MAX_REPORTS_PER_CYCLE", 25))
                        .setMAX_ENTRIES_IN_QUEUE(config.getLongChildWithName("MAX_ENTRIES_IN_QUEUE", 10000))
                        .setCSAE_SCRIPT_SOURCE_URL(config.getTextForChild("CSAE_SCRIPT_SOURCE_URL"))
                        .setWALLED_GARDEN_URL(config.getTextForChild("WALLED_GARDEN_URL"))
                        .setWALLED_GARDEN_SOCKET_TIMEOUT_MS(config.getIntChildWithName("WALLED_GARDEN_SOCKET_TIMEOUT_MS", 5000))
                        .setCbs(new SobekAgentUserCallbacks() {
                            public Context getApplicationContext() {
                                return context;
                            }

                            // Reads from the private SOBEK_PREFS_FILE; a key that was never stored
                            // yields null.
                            public String loadPersistentData(String keyName) {
                                SharedPreferences settings = context.getSharedPreferences(SOBEK_PREFS_FILE, Context.MODE_PRIVATE);
                                return settings.getString(keyName, null);
                            }

                            // commit writes synchronously, so the value is on disk before the
                            // agent goes on.
                            public void storePersistentData(String keyName, String data) {
                                SharedPreferences settings = context.getSharedPreferences(SOBEK_PREFS_FILE, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString(keyName, data);
                                editor.commit();
                            }

                            // Returns APP_ID as it stands when the callback runs.
                            public String getApplicationIdentifier() {
                                return APP_ID;
                            }

                            // Falls back to an empty string if the package lookup fails.
                            public String getApplicationVersion() {
                                String versionName = "";
                                try {
                                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    DLog.e("Error getting package name", e);
                                }
                                return versionName;
                            }

                            // Points the agent at a folder named Sobek under the app's file
                            // directory.
                            public String getStorageDirectoryPath() {
                                return FileSystemUtils.getApplicationFileDirectory(context, "Sobek").getPath();
                            }
                        })
                        .createSobekAgent1();
            } else {
                DLog.v("SobekAgent1", "Sobek Agent Found NOT null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void configNotificationSettings(Context context) {
        BetterC2DMManager.init(context);
    }

    public static boolean isWNBAApp()
    {
        return checkLeagueOverridePrefix("WNBA");
    }

    /**
     * Exact match, unlike the prefix helpers, so only the NBA_DLEAGUE id qualifies. isNBAApp is
     * also true for that id.
     */
    public static boolean isNBADLeagueApp()
    {
        return checkLeagueOverrideEquals("NBA_DLEAGUE");
    }

    /**
     * Example: with cardsHomeActivity null and APP_ID "NHL_X", isNHLApp is true, so this returns
     * true. With APP_ID "MLS_X", none of the listed checks match and it returns false.
     */
    public static boolean isCardsStyleApp()
    {
        if(cardsHomeActivity != null) {
            return cardsHomeActivity;
        }

        return isNBAApp() || isWNBAApp() || isNFLApp() || isNBLApp() || isAHLApp() || isAFLApp() || isNHLApp() || isXFLApp();
    }

    public static boolean isAHLApp()
    {
        return checkLeagueOverridePrefix("AHL");
    }

    /**
     * Tests only the prefix, so ids that start with NBA count, while WNBA ids fail because they
     * start with W.
     */
    public static boolean isNBAApp()
    {
        return checkLeagueOverridePrefix("NBA");
    }

    public static boolean isNRLApp()
    {
        return checkLeagueOverridePrefix("NRL");
    }

    public static boolean isAucklandNinesApp()
    {
        return checkLeagueOverrideEquals("NRL_A9");
    }

    public static boolean isBigEastApp()
    {
        return checkLeagueOverrideEquals("NCAA_BEMBB");
    }

    public static boolean isNHLApp()
    {
        return checkLeagueOverridePrefix("NHL");
    }

    public static boolean isNCAAApp() { return checkLeagueOverridePrefix("NCAA"); }

    public static boolean isNBLApp() {
        return checkLeagueOverridePrefix("NBL");
    }

    public static boolean isXFLApp() {
        return checkLeagueOverridePrefix("XFL");
    }

    public static boolean isMLSApp() {
        return checkLeagueOverridePrefix("MLS");
    }

    public static boolean isVenueApp() {
        return checkLeagueOverridePrefix("VENUE");
    }

    /**
     * YC_DEMO counts as an NFL app. APP_ID.equals is reached whenever the prefix test fails, even
     * while an override is pushed, so APP_ID must be set by then.
     */
    public static boolean isNFLApp() {
        return (checkLeagueOverridePrefix("NFL") || Config.APP_ID.equals("YC_DEMO"));
    }

    /**
     * The same YC_DEMO rule as isNFLApp, so a YC_DEMO app reports both NFL and CFL.
     */
    public static boolean isCFLApp() {
        return (checkLeagueOverridePrefix("CFL") || Config.APP_ID.equals("YC_DEMO"));
    }

    public static boolean isAFLApp() {
        return checkLeagueOverridePrefix("AFL");
    }

    /**
     * Plain APP_ID comparisons that ignore leagueOverrides.
     */
    public static boolean isMLSEApp() {
        return Config.APP_ID.equals("MLS_TOR") || Config.APP_ID.equals("NHL_TOR") || Config.APP_ID.equals("NBA_TOR");
    }

    public static boolean isTMLApp() {
        return Config.APP_ID.equals("NHL_TOR");
    }

    public static boolean isTRApp() {
        return Config.APP_ID.equals("NBA_TOR");
    }

    public static boolean isAllBlacksApp() {
        return checkLeagueOverridePrefix("RU");
    }


    /**
     * Returns the text before the first underscore, or an empty string if there is none. For
     * example "NBA_TOR" gives "NBA", "YC_DEMO" gives "YC", and an id with no underscore gives "".
     */
    public static String getLeague()
    {
        String ret = "";
        int ind = APP_ID.indexOf("_");
        if(ind != -1)
        {
            ret = APP_ID.substring(0, ind);
        }

        return ret;
    }

    /**
     * With an override pushed, only the top entry of leagueOverrides is tested. Otherwise APP_ID
     * must start with the prefix and must not contain "NE" anywhere. For example, prefix "NHL"
     * matches "NHL_X", but it rejects an id such as "NHL_NEW", because "NE" appears after the
     * prefix.
     */
    public static boolean checkLeagueOverridePrefix(String prefix)
    {
        if(!leagueOverrides.empty())
        {
            return leagueOverrides.peek().startsWith(prefix);
        }
        else
        {
            boolean isAppLeague = APP_ID.startsWith(prefix);
            isAppLeague &= !APP_ID.contains("NE");
            return isAppLeague;
        }
    }

    /**
     * Same source choice as the prefix check: the top override if the stack is not empty,
     * otherwise APP_ID. There is no "NE" exclusion here.
     */
    public static boolean checkLeagueOverrideEquals(String id)
    {
        if(!leagueOverrides.empty())
        {
            return leagueOverrides.peek().equals(id);
        }
        else
        {
            return APP_ID.equals(id);
        }
    }


    /**
     * Fixes the calendar version at 1 and registers the selected-day view and background; the
     * context is not read.
     */
    public static void configCalendar(Context context) {
        CalendarView.CAL_VERSION = 1;
        CalendarView.RESOURCE_ID_SELECTED_VIEW = com.belravel.xfl.league.R.id.calendar_day_selected;
        CalendarView.RESOURCE_SELECTED_BG = com.belravel.xfl.league.R.drawable.cal_cell_sel_mob;
    }

    /**
     * Sets baseline list sizes and then raises or lowers them by tier, checked from the highest
     * memoryGreaterThan threshold down. BitmapUtils.memoryCheck runs first so the checks see a
     * fresh reading.
     */
    private static void optimizeForDeviceMemory(Context context)
    {
        DLog.v("Configuring memory settings in Config: max found: " + maxMemory());
        //refresh the memory check method
        BitmapUtils.memoryCheck();
        PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT  = 12;
        MediaActivity.MAX_MEDIA_ITEM_COUNT = 30;
        HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
        HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
        HeadlinePhotoData.MAX_COUNT = 5;

        // Starting caps for the full-size and thumbnail image caches. Only the two lowest tiers
        // lower both to 300.
        int yc_image_size = 1281;
        int yc_image_thumb_size = 800;
        // Example: when the 128000 check passes, thumbs per page rise to 16 and media items to 50,
        // and the image caps stay at 1281 and 800. When only 64000 passes, media items are 40 and
        // headline photos 4.
        if(memoryGreaterThan(128000)){
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT  = 16;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 50;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 5;
        }
        else if(memoryGreaterThan(64000))
        {
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT  = 16;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 40;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 4;
        }
        else if(memoryGreaterThan(32000))
        {
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT  = 12;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 20;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 15;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 3;
            yc_image_size = 300;
            yc_image_thumb_size = 300;
        }
        else
        {
            yc_image_size = 300;
            yc_image_thumb_size = 300;
        }

        // Passes the chosen caps to both caches once the tier is decided.
        ImageCache.setMaxImageSize(yc_image_size);
        ThumbnailCache.setMaxImageSize(yc_image_thumb_size);
    }


    /**
     * Collects the config files to load into ordered ConfigLoader batches and starts the load. The
     * guard flag is set before any work, so a failure partway through is not retried by a later
     * call.
     */
    private static void loadAppConfigs(Context context)
    {
        //should only attempt to load configs once even with multiple method calls
        if(loadedConfigs) return;
        loadedConfigs = true;

        Config.APP_CONFIG_URL = context.getResources().getString(com.belravel.xfl.league.R.string.team_config_directory);
        Config.LEAGUE_CONFIG_URL = context.getResources().getString(com.belravel.xfl.league.R.string.league_config_directory);

        //Initialize preview mode setting before config load
        HiddenSettingsActivity.initPreviewMode(context);

        // In merged mode, a single combined file named by merged_config_name replaces the list of
        // separate app config files in the first batch.
        ConfigLoader.USE_MERGED_CONFIG = context.getResources().getBoolean(com.belravel.xfl.league.R.bool.use_merged_config);

        if(ConfigLoader.USE_MERGED_CONFIG) {
            Log.d(TAG, "Using merge_config.");
            ConfigLoader.MERGED_CONFIG_NAME = context.getString(com.belravel.xfl.league.R.string.merged_config_name);
        }

        // Batches are added in a fixed order: the app configs, then the optional custom team
        // configs, then the league configs.
        ArrayList<ConfigLoader.Batch> batches = new ArrayList<>();

        ConfigLoader.Batch primaryConfigBatch = null;
        if(ConfigLoader.USE_MERGED_CONFIG){
            ArrayList<String> mergedConfigList = new ArrayList<>(Arrays.asList(ConfigLoader.MERGED_CONFIG_NAME));
            primaryConfigBatch = new ConfigLoader.Batch(APP_CONFIG_URL, mergedConfigList);
        } else {
            ArrayList<String> appConfigList = new ArrayList<>(Arrays.asList(
                    "audio_config",
                    "draft_config",
                    "problem_reporting_config",
                    "issues",
                    "live_config",
                    "categories",
                    "sort_roster_config",
                    "home_config",
                    "google_maps_locator_config",
                    "social_config",
                    "ticketmaster_manager_config",
                    "config",
                    "onboarding"));
            primaryConfigBatch = new ConfigLoader.Batch(APP_CONFIG_URL, appConfigList);
        }

        batches.add(primaryConfigBatch);

        //custom team configs from the app's string arrays
        try {
            // getStringArray throws when the array resource is absent. The catch lets loading go
            // on with only the primary and league batches, and an empty array adds no batch
            // either.
            String[] customTeamConfigs = context.getResources().getStringArray(com.belravel.xfl.league.R.array.custom_team_app_configs);
            if(customTeamConfigs != null && customTeamConfigs.length > 0) {
                ConfigLoader.Batch customConfigsBatch = new ConfigLoader.Batch(context.getString(com.belravel.xfl.league.R.string.custom_app_config_directory), new ArrayList<String>(Arrays.asList(customTeamConfigs)));
                batches.add(customConfigsBatch);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        ConfigLoader.Batch leagueConfigBatch = new ConfigLoader.Batch(LEAGUE_CONFIG_URL, new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(com.belravel.xfl.league.R.array.league_config_strings))));
        batches.add(leagueConfigBatch);

        // init receives every batch before loadConfigs starts. The retrieveConfig calls elsewhere
        // in this class rely on this having run.
        ConfigLoader.init(context, batches);
        ConfigLoader.loadConfigs();
    }

    /**
     * Context-free setup run from loadStaticConfig: it registers resource ids and then configures
     * connection defaults, the loading activity, the section picker, the titlebar, the bottom tab
     * bar and the menu activity.
     */
    private static void configCommon() {
        RadioService.APP_ICON_ID = com.belravel.xfl.league.R.drawable.app_icon;
        RadioService.STOP_ICON_ID = com.belravel.xfl.league.R.drawable.icon_radio_stop;
        RadioButtonListener.RESOURCE_ID_RADIO_ANIMATION = com.belravel.xfl.league.R.anim.radio_icon_pulse;
        ListLoadingActivity.RESOURCE_ID_LIST = com.belravel.xfl.league.R.id.list;
        ListLoadingActivity.RESOURCE_LAYOUT = com.belravel.xfl.league.R.layout.list_loading_activity;
        ProgressSpinner.RESOURCE_ID_ANIMATION = com.belravel.xfl.league.R.anim.progress_spinner_spin;
        CalendarView.RESOURCE_ID_LAYOUT_WEEK = com.belravel.xfl.league.R.layout.calendar_week;
        configConnectionFactoryStatic();

        configLoadingActivity();

        configSectionPicker();

        configTitlebar();
        configYinzBottomTabBar();
        configYinzMenuActivity();
    }

    /**
     * Configures an optional VR player module by reflection, so this class does not need that
     * module to build or run. A missing class or method ends the method silently. The setters are
     * static, so they are invoked with a null target and given this app's title string and its
     * color and string resource ids. A resolver returned for "YINZ_VR" is added to YCUrlResolver.
     * Invocation and access failures are printed, and a resolver of another type is dropped.
     */
    private static void configYinzVR(final Context context)
    {
        try {
            Class<?> yinzVRConfig = Class.forName("com.belravel.vrplayer.config.Config");

            try {
                Method setActivityTitle = yinzVRConfig.getMethod("setActivityTitle", String.class);
                Method setPrimaryColor = yinzVRConfig.getMethod("setPrimaryColor", int.class);
                Method setSecondaryColor = yinzVRConfig.getMethod("setSecondaryColor", int.class);
                Method setDisclaimerText = yinzVRConfig.getMethod("setDisclaimerString", int.class);
                Method getURLResolver = yinzVRConfig.getMethod("getURLResolver", String.class);

                try{

                    if(setActivityTitle != null)
                    {
                        setActivityTitle.invoke(null, context.getResources().getString(com.belravel.xfl.league.R.string.cardboard_activity_title));
                    }

                    if(setPrimaryColor != null)
                    {
                        setPrimaryColor.invoke(null, com.belravel.xfl.league.R.color.primary_text);
                    }

                    if(setSecondaryColor != null)
                    {
                        setSecondaryColor.invoke(null, com.belravel.xfl.league.R.color.secondary_text);
                    }

                    if(setDisclaimerText != null)
                    {
                        setDisclaimerText.invoke(null, com.belravel.xfl.league.R.string.cardboard_disclaimer);
                    }

                    if(getURLResolver != null){
                        // The invoked method's result is cast to AbstractYcUrlResolver; a result
                        // of another type raises ClassCastException, which the handler below
                        // ignores.
                        YCUrlResolver.get().addFeatureResolver((AbstractYcUrlResolver)getURLResolver.invoke(null, "YINZ_VR"));
                    }
                }
                catch (InvocationTargetException ite)
                {
                    ite.printStackTrace();
                }
                catch (IllegalAccessException iae)
                {
                    iae.printStackTrace();
                }
                catch (ClassCastException cce)
                {
                    // resolver of unexpected type is ignored
                }
            } catch (NoSuchMethodException e) {
                // VR player without the expected config methods is ignored
            }
        } catch (ClassNotFoundException e) {
            // VR player module is optional
        }
    }

    /**
     * Initialize any third party services that use an SDK here.
     * @param context
     */
    private static void configureThirdParties(Context context)
    {
        // ROW_27_SERVICE_ENABLED comes from the Row27 element in configFromXml. When it is on, the
        // manager is initialized before the open-app reward is requested.
        if(Row27Manager.ROW_27_SERVICE_ENABLED) {
            Row27Manager.init(context);

            DLog.v("Row27Manager: Requesting reward for opening app");
            Row27Manager.requestReward(Row27Manager.RewardedAction.OPEN_APP);
        }

        //Adobe Analytics
        if(AdobeManager.ADOBE_ENABLED)
            AdobeManager.init(context, context.getString(com.belravel.xfl.league.R.string.adobe_site_name),context.getString(com.belravel.xfl.league.R.string.adobe_launch_code_prod));

        // initializeFirebaseAnalytics takes an Application, so the context has to be the
        // application object.
        if(FirebaseManager.FIREBASE_ENABLED)
            FirebaseManager.initializeFirebaseAnalytics((Application) context);
    }


    //Pulled from the config file in configFromXml
    public static String MENU_CONFIG_URL;

    /**
     * Copies settings from the parsed "config" node into static fields. Base, Ads, Logging, Print,
     * SecondSplash, Onboarding and YCAccountEnabled are read with getChildWithName and no
     * hasChildWithName guard. Most other elements are guarded and leave the current value
     * untouched when absent. Some values ignore the file, such as DLog.LOGGING, which is always
     * false, and SUPPRESS_TRANSITIONS, which is always true.
     */
    private static void configFromXml(Context context)
    {
        Node config = ConfigLoader.retrieveConfig("config");

        Node baseXMLConfig = config.getChildWithName("Base");
        CANNED = baseXMLConfig.getBooleanAttributeWithName("canned");
        CANNED_ID = baseXMLConfig.getAttributeWithName("canned_id");
        SIMULATE_SLOW_NETWORK = baseXMLConfig.getBooleanAttributeWithName("simulateSlowNetwork");
        MENU_CONFIG_URL = config.getTextForChild("MenuConfig");
        DLog.v("Menu url found: " + MENU_CONFIG_URL);
        // Empty MenuConfig text turns the network menu off, and any non-empty URL turns it on.
        // configNavigationMenu reads this flag later.
        YinzMenuActivity.NETWORK_MENU_CONFIG = MENU_CONFIG_URL.length() > 0;

        // When UpgradeToSharedMenu is on, the navigation preferences are wiped only the first
        // time, while the MenuUpgraded marker is missing; the marker is then written. Later
        // launches keep their stored menu.
        if(config.getBooleanChildWithName("UpgradeToSharedMenu"))
        {
            SharedPreferences naviPrefs = context.getSharedPreferences("Navigation Menu Prefs File", Context.MODE_PRIVATE);
            if(!naviPrefs.contains("MenuUpgraded"))
            {
                //clear preferences
                naviPrefs.edit().clear().commit();
            }
            naviPrefs.edit().putBoolean("MenuUpgraded", true).commit();
        }

        YinzMenuActivity.SUPPRESS_TRANSITIONS = true;

        Node adsXMLConfig = config.getChildWithName("Ads");
        YinzMenuActivity.ADS_ENABLED = adsXMLConfig.getBooleanAttributeWithName("enabled");


        TICKETMASTER_ENABLED = config.getBooleanChildWithName("TicketmasterEnabled");

        // FREQUENCY_FACTOR falls back to 1 when the factor attribute is missing.
        AdService.STATIC_ADS = adsXMLConfig.getBooleanAttributeWithName("static");
        AdService.FREQUENCY_FACTOR = adsXMLConfig.getIntAttributeWithName("factor", 1);

        Node logConfig = config.getChildWithName("Logging");
        // Logging is switched off whatever the config says; only the tag comes from the Logging
        // element.
        DLog.LOGGING = false;
        DLog.TAG = logConfig.getAttributeWithName("tag");

        Node printConfig = config.getChildWithName("Print");

        NodeFactory.PRINT_XML = printConfig.getBooleanAttributeWithName("xml");
        ConnectionFactory.PRINT_URLS = printConfig.getBooleanAttributeWithName("urls");
        AnalyticsManager.LOGGING = printConfig.getBooleanAttributeWithName("analytics");

        // Text Reporting
        if (config.hasChildWithName("TextReporting")) {
            // The presence of a TextReporting element alone turns text reporting on; its number
            // and keyword attributes are copied as they are.
            NotificationActivity.TEXT_REPORTING = true;
            NotificationActivity.TEXT_NUMBER = config.getChildWithName("TextReporting").getAttributeWithName("number");
            NotificationActivity.TEXT_KEYWORD = config.getChildWithName("TextReporting").getAttributeWithName("keyword");
        }


        // Nav menu toggle
        if (config.hasChildWithName("NavToggleMod")) {
            NavigationMenu.TOGGLE_MODIFIED = config.getBooleanChildWithName("NavToggleMod");
        }

        // Exclusive Carrier
        if(config.hasChildWithName("ExclusiveCarrier")) {
            Node exclusiveCarrierConfig = config.getChildWithName("ExclusiveCarrier");
            // The carrier text goes through WirelessCarrier.fromString, and the badge URL is
            // copied as it is.
            EXCLUSIVE_CARRIER_ENABLED = exclusiveCarrierConfig.getBooleanAttributeWithName("Enabled");
            EXCLUSIVE_CARRIER = CarrierData.WirelessCarrier.fromString(exclusiveCarrierConfig.getAttributeWithName("Carrier"));
            EXCLUSIVE_CARRIER_BADGE_URL = exclusiveCarrierConfig.getAttributeWithName("BadgeUrl");
        }

        // Server Geo Reporting
        if (config.hasChildWithName("ServerGeoReporting")) {
            Node geoReportingConfig = config.getChildWithName("ServerGeoReporting");
            SERVER_GEO_REPORTING_ENABLED = geoReportingConfig.getBooleanAttributeWithName("Enabled");
            // Venue checks in 4G mode are switched off whenever ServerGeoReporting exists, while
            // the two venue flags come from its attributes.
            MODE_4G_VENUE_CHECK = false;
            VENUE_HAS_4G = geoReportingConfig.getBooleanAttributeWithName("VenueHas4G");
            VENUE_IS_HYBRID = geoReportingConfig.getBooleanAttributeWithName("HybridVenue");
            LoadingActivity.DEBUG_4G = geoReportingConfig.getBooleanAttributeWithName("Debug");
            // In debug mode, Lat_debug and Long_debug must hold parseable numbers. A missing or
            // malformed value makes Double.parseDouble throw, and the exception propagates out of
            // this method, skipping every later setting.
            if (LoadingActivity.DEBUG_4G) {
                LoadingActivity.IN_VENUE_CENTER_LAT = Double.parseDouble(geoReportingConfig.getAttributeWithName("Lat_debug"));
                LoadingActivity.IN_VENUE_CENTER_LONG = Double.parseDouble(geoReportingConfig.getAttributeWithName("Long_debug"));
            }
        }

        IN_MARKET_SPONSOR = config.getBooleanChildWithName("InMarketSponsor");

        // Depends only on the league check, not on any element in the config file.
        RATE_APP_PROMPT_ENABLED = isAFLApp();

        // Both conditions must hold, so BB10 devices never enable notifications.
        NOTIFICATIONS_ENABLED = config.getBooleanChildWithName("NotificationsEnabled") && !BaseConfig.isBB10;

        if(config.hasChildWithName("OSVersionReporting"))
        {
            ConnectionFactory.USE_OS_PARAM = config.getBooleanChildWithName("OSVersionReporting");
        }

        if(config.hasChildWithName("RadioTitlebar"))
        {
            Node radioConfig = config.getChildWithName("RadioTitlebar");
            YinzMenuActivity.has_titlebar_radio = radioConfig.getBooleanAttributeWithName("Enabled");
            YinzMenuActivity.has_menu_radio = radioConfig.getBooleanAttributeWithName("MenuEnabled");
            YinzMenuActivity.RADIO_ANIM_PULSE = radioConfig.getBooleanAttributeWithName("Pulse");
            // The contains check skips duplicates, so repeated Screen entries or a second run of
            // this method add each screen once.
            for (Node n : radioConfig.getChildrenWithName("Screen")) {
            	if(!YinzMenuActivity.radioScreens.contains(n.text))
                	YinzMenuActivity.radioScreens.add(n.text);
            }
            if (radioConfig.hasChildWithName("AlwaysShow"))
                YinzMenuActivity.always_show_radio = radioConfig.getBooleanChildWithName("AlwaysShow");
        }

        if (config.hasChildWithName("UseWideThumbnails")) {
            MediaActivity.USE_WIDE_THUMBNAILS = config.getBooleanChildWithName("UseWideThumbnails");
        }

        if (config.hasChildWithName("PrivacyUrl")) {
            ApplicationSettingsActivity.PRIVACY_URL = config.getTextForChild("PrivacyUrl");
        }


        if (config.hasChildWithName("TrustE")) {
            Node trusteConfig = config.getChildWithName("TrustE");
            TRUSTE_COMPLIANT = trusteConfig.getBooleanAttributeWithName("Compliant");

            // The image URL and link are copied only when Compliant is true; otherwise the earlier
            // values stay.
            if (TRUSTE_COMPLIANT) {
                ApplicationSettingsActivity.TRUSTE_IMAGE_URL = trusteConfig.getAttributeWithName("ImageUrl");
                ApplicationSettingsActivity.TRUSTE_LINK = trusteConfig.getAttributeWithName("Link");
            }
        }

        FencedCameraSelectionActivity.MULTICAST_DEMO = config.getBooleanChildWithName("MulticastDemoEnabled");

        if (config.hasChildWithName("MediaPlayerVideo")) {
            MediaActivity.MP_VIDEO = config.getBooleanChildWithName("MediaPlayerVideo");
        }

        if (config.hasChildWithName("LiveVideo"))
            LIVE_VIDEO_OVERLAY_USE_SPONSOR = config.getChildWithName("LiveVideo").getBooleanAttributeWithName("UseSponsor");

        // Venue extra param.
        if (config.getBooleanChildWithName("VenueDebug")) {
            // With VenueDebug on, the app_id resource is added under the venue header in
            // ConnectionFactory.DEFAULT_HEADERS.
            ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-Venue", context.getResources().getString(com.belravel.xfl.league.R.string.app_id));
        }

        // merged events list
        if(config.hasChildWithName("MergedEventsList"))
        {
            NBAHomeFragment.MERGED_EVENT_LIST = config.getBooleanChildWithName("MergedEventsList");
        }

        //Row27 integration services
        if(config.hasChildWithName("Row27"))
        {
            // The enabled flag and the site, vendor and key attributes are copied only when a
            // Row27 element exists; configureThirdParties acts on the flag.
            Node row27Config = config.getChildWithName("Row27");
            Row27Manager.ROW_27_SERVICE_ENABLED = row27Config.getBooleanAttributeWithName("Enabled");
            Row27Manager.SITE_ID = row27Config.getAttributeWithName("SiteId");
            Row27Manager.VENDOR_ID = row27Config.getAttributeWithName("VendorId");
            Row27Manager.SECRET_KEY = row27Config.getAttributeWithName("Key");
        }

        if(config.hasChildWithName("HomeLogin"))
        {
            Node homeLoginConfig = config.getChildWithName("HomeLogin");
            HomeActivity.HOME_LOGIN_ENABLED = homeLoginConfig.getBooleanAttributeWithName("Enabled");
            HomeActivity.HOME_LOGIN_URL = homeLoginConfig.getAttributeWithName("Url");
            HomeActivity.HOME_LOGIN_CALLBACK = homeLoginConfig.getAttributeWithName("Callback");
        }

        // The splash URL joins config_base_url, LOADING_PATH_SPLASH and a form-factor query. For
        // example, base "B" and path "/s" on a phone give "B/s?ff=mobile".
        YinzMenuActivity.SECONDSPLASH_ENABLED = config.getChildWithName("SecondSplash").getBooleanAttributeWithName("Enabled");
        YinzMenuActivity.SECONDSPLASH_CONFIGSERVER_URL = context.getResources().getString(com.belravel.xfl.league.R.string.config_base_url) +
                context.getResources().getString(com.belravel.xfl.league.R.string.LOADING_PATH_SPLASH) +
                (isTABLET ? "?ff=tablet" : "?ff=mobile");

        YinzMenuActivity.videoSplashHelper = new VideoSplashHelper(context);

        //if we found a splash video locally let's shorten the first splash duration
        if(YinzMenuActivity.SECONDSPLASH_ENABLED && YinzMenuActivity.videoSplashHelper.hasVideoSplashesReady())
        {
            DLog.v("Video Splash", "Found a local second video splash, shortening first splash duration");
            YinzMenuActivity.SPLASH_DURATION = 2000;
        }

        YinzMenuActivity.ONBOARDING_ENABLED = config.getChildWithName("Onboarding").getBooleanAttributeWithName("Enabled");
        Log.d(TAG, "Onboarding enabled: " + YinzMenuActivity.ONBOARDING_ENABLED);

        if(config.hasChildWithName("YCLoyalty")) {
            Node yclConfig = config.getChildWithName("YCLoyalty");
            LoyaltyManager.YC_LOYALTY_ENABLED = yclConfig.getBooleanAttributeWithName("Enabled");

            // The hub and server URLs are read only when loyalty is enabled, so a disabled element
            // leaves them unchanged.
            if(LoyaltyManager.YC_LOYALTY_ENABLED) {
                LoyaltyManager.HUB_URL = yclConfig.getAttributeWithName("HubUrl");
                LoyaltyManager.SERVER_URL = yclConfig.getAttributeWithName("ServerUrl");
            }
        }

        if(config.hasChildWithName("AdobeAnalytics")) {
            Node adobeConfig = config.getChildWithName("AdobeAnalytics");
            AdobeManager.ADOBE_ENABLED = adobeConfig.getBooleanAttributeWithName("Enabled");
            AdobeManager.HEARTBEAT_ENABLED = adobeConfig.getBooleanAttributeWithName("HeartbeatEnabled");
            // The sections config resource is registered whenever the AdobeAnalytics element
            // exists, even if Enabled is false.
            AdobeManager.RESOURCE_ID_ADOBE_SECTIONS_CONFIG = com.belravel.xfl.league.R.raw.adobe_config;
        }

        if(config.hasChildWithName("FirebaseAnalytics")) {
            FirebaseManager.FIREBASE_ENABLED = config.getChildWithName("FirebaseAnalytics").getBooleanAttributeWithName("Enabled");
        }

        Node ycAuthConfig = config.getChildWithName("YCAccountEnabled");
        // SSO_V2_WORKFLOWS_ENABLED changes only when the SSOv2 attribute exists; otherwise it
        // keeps its prior value.
        if(ycAuthConfig.hasAttributeWithName("SSOv2")) {
            BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED = ycAuthConfig.getBooleanAttributeWithName("SSOv2");
        }

        // Frame animations for spinners
        if(config.hasChildWithName("FrameSpinner")) {
            YinzMenuActivity.USE_FRAME_ANIMATION_SPINNER = config.getBooleanChildWithName("FrameSpinner");
        }

        if(config.hasChildWithName("UseMetric"))
        {
            USE_METRIC = config.getBooleanChildWithName("UseMetric");
        }

        if(config.hasChildWithName("SobekTrackingEnabled")) {
            FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED = config.getBooleanChildWithName("SobekTrackingEnabled");
        }

        if(config.hasChildWithName("CustomHomeTabs")) {
            HomeActivity.CUSTOM_TAB_BAR = config.getChildWithName("CustomHomeTabs").getBooleanAttributeWithName("Enabled");
            HomeActivity.TAB_BAR_CONFIG_URL = config.getChildWithName("CustomHomeTabs").getAttributeWithName("ConfigUrl");
        }

        if(config.hasChildWithName("GamesInlineAdsEnabled"))
        {
            // The file says enabled and the field stores disabled, so "true" in the config becomes
            // false here.
            NBAHomeFragment.GAMES_INLINE_ADS_DISABLED = !config.getBooleanChildWithName("GamesInlineAdsEnabled");
        }

        HomeActivity.EXPAND_MODE_ENABLED = config.getBooleanChildWithName("HomeExpandMode");

        if (config.hasChildWithName("GamedayOnly")) {
            GAMEDAY_ONLY = config.getBooleanChildWithName("GamedayOnly");
        }

        if (config.hasChildWithName("TrustE")) {
            Node trusteConfig = config.getChildWithName("TrustE");
            TRUSTE_COMPLIANT = trusteConfig.getBooleanAttributeWithName("Compliant");

            if (TRUSTE_COMPLIANT) {
                ApplicationSettingsActivity.TRUSTE_IMAGE_URL = trusteConfig.getAttributeWithName("ImageUrl");
                ApplicationSettingsActivity.TRUSTE_LINK = trusteConfig.getAttributeWithName("Link");
            }
        }

        if(config.hasChildWithName("LocatorDefaultToMap"))
        {
            WebLocatorActivity.DEFAULT_TO_MAP = config.getBooleanChildWithName("LocatorDefaultToMap");
        }

        // Read here, before loadContextConfig tests VERSION_CHECK_ENABLED to start the version
        // check thread.
        if(config.hasChildWithName("VersionCheckEnabled"))
        {
            VERSION_CHECK_ENABLED = config.getBooleanChildWithName("VersionCheckEnabled");
        }

        if (config.hasChildWithName("UseCroppedMediaImages"))
        {
            MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES = config.getBooleanChildWithName("UseCroppedMediaImages");
        }

        if (config.hasChildWithName("GeofencedPushEnabled"))
        {
            GEOFENCED_APP_EVENTS_ENABLED = config.getBooleanChildWithName("GeofencedPushEnabled");
        }

         if (config.hasChildWithName("HideRadioButtonForOutOfMarket"))
        {
            HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET = config.getBooleanChildWithName("HideRadioButtonForOutOfMarket");
        }

        if(config.hasChildWithName("ShowTimeZone"))
        {
            SHOW_TIMEZONE = config.getBooleanChildWithName("ShowTimeZone");
        }

        if(config.hasChildWithName("ShowAppRateDialog"))
        {
            SHOW_APP_RATE_DIALOG = config.getBooleanChildWithName("ShowAppRateDialog");
        }

        // CHROMECAST_ENABLED decides which side-menu layout configYinzMenuActivity picks later in
        // startup.
        if(config.hasChildWithName("ChromecastEnabled"))
        {
            CHROMECAST_ENABLED = config.getBooleanChildWithName("ChromecastEnabled");
        }

        if(config.hasChildWithName("MessageCenterTitleBar"))
        {
            // The message-center titlebar icon flag comes from the Enabled attribute and is logged
            // for checking.
            NBAHomeActivity.has_titlebar_message_center = config.getChildWithName("MessageCenterTitleBar").getBooleanAttributeWithName("Enabled");
            Log.d(TAG, "Titlebar message icon enabled: " + NBAHomeActivity.has_titlebar_message_center);
        }

        if (config.hasChildWithName("HasFavPlayerLimit")) {
            HAS_FAV_PLAYER_LIMIT = config.getBooleanChildWithName("HasFavPlayerLimit");
        }
    }

    public static boolean isVersionCheckEnabled() {
        return VERSION_CHECK_ENABLED;
    }

    /**
     * Root detection depends only on the league check.
     */
    public static boolean isRootDetectionEnabled() {
        return Config.isAFLApp();
    }

    /**
     * The resource ids and version strings have to be in place before initAnalyticsIdentifiers,
     * which runs last.
     */
    private static void configAnalytics(Context context) {
        AnalyticsManager.RES_STRING_APP_ID = com.belravel.xfl.league.R.string.analytics_app_name;
        AnalyticsManager.RES_STRING_URL_REPORT = com.belravel.xfl.league.R.string.analytics_url_report;
        AnalyticsManager.RES_STRING_GAN_ID = com.belravel.xfl.league.R.string.analytics_google_analytics_id;
        AnalyticsManager.REPORT_VERSION = "5";
        AnalyticsManager.CLIENT_ANALYTICS_VERSION = "7";
        AnalyticsManager.initAnalyticsIdentifiers(context);
    }

    private static void configLoadingActivity() {
        LoadingActivity.RESOURCE_ID_REFRESH_ICON = com.belravel.xfl.league.R.drawable.icon_refresh;
        LoadingActivity.RESOURCE_ID_REFRESH_ICON_ACC_DESC = com.belravel.xfl.league.R.string.acc_titlebar_button_refresh;
        LoadingActivity.RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID = com.belravel.xfl.league.R.id.view_button_titlebar_icon;
        LoadingActivity.RESOURCE_ID_AUTOREFRESH_ANIMATION = com.belravel.xfl.league.R.anim.autorefresh_icon_spin;
        LoadingActivity.RESOURCE_ID_AUTOREFRESH_ICON = com.belravel.xfl.league.R.drawable.icon_autorefresh;
    }

    /**
     * Adds context-dependent entries to the shared default parameter and header maps. It runs
     * after CarrierData.init and after configFromXml in loadContextConfig. A put on an existing
     * key replaces the earlier value.
     */
    private static void configConnectionFactoryContext(Context context)
    {
        Resources res = context.getResources();
        ConnectionFactory.DEFAULT_PARAMETERS.put("version", res.getString(com.belravel.xfl.league.R.string.url_parameter_xml_version));
        ConnectionFactory.DEFAULT_PARAMETERS.put("ycurl_version", res.getString(com.belravel.xfl.league.R.string.url_parameter_ycurl_version));
        ConnectionFactory.DEFAULT_PARAMETERS.put("application", res.getString(com.belravel.xfl.league.R.string.url_parameter_app));
        ConnectionFactory.DEFAULT_PARAMETERS.put("mnc", CarrierData.getMNC());
        ConnectionFactory.DEFAULT_PARAMETERS.put("mcc", CarrierData.getMCC());
        ConnectionFactory.DEFAULT_PARAMETERS.put("carrier", CarrierData.getCarrierString());
        // Sends the display size as decimal strings, for example 1080 becomes "1080".
        ConnectionFactory.DEFAULT_PARAMETERS.put("width", String.valueOf(BaseConfig.DISPLAY_WIDTH));
        ConnectionFactory.DEFAULT_PARAMETERS.put("height", String.valueOf(BaseConfig.DISPLAY_HEIGHT));

        // The flag is added only when it is true; otherwise no such parameter is put here.
        if (BelravelAccountManager.WAS_LOGGED_IN_BEFORE_FORCE_LOGOUT) {
            ConnectionFactory.DEFAULT_PARAMETERS.put("was_logged_in_before_force_log_out", String.valueOf(true));
        }

        ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-AppID", context.getString(com.belravel.xfl.league.R.string.app_id));
        // The locale's underscore form is turned into a hyphenated tag, for example en_US becomes
        // "en-US".
        ConnectionFactory.DEFAULT_HEADERS.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));

        SharedPreferences dmaPreferences = context.getSharedPreferences("NBAHomeActivity DMA File", Context.MODE_PRIVATE);
        // Defaults to "no" when the DMA preference has never been stored.
        String DMAString = dmaPreferences.getString("NBAHomeActivity DMA Enabled", "no");
        ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", DMAString);

        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            DLog.e("Error getting package name", e);
        }

        // An empty string is sent when the package lookup failed.
        ConnectionFactory.DEFAULT_PARAMETERS.put("app_version", versionName);

        String osVersion = android.os.Build.VERSION.RELEASE;
        ConnectionFactory.DEFAULT_PARAMETERS.put("os_version", osVersion);
    }

    /**
     * Blocking GET of the version document, run on a background thread from loadContextConfig. A
     * successful response is parsed into VersionData and copied into the three update fields; any
     * other response clears them.
     */
    private static void appVersionCheck(Context context)
    {
        Connection c = ConnectionFactory.getConnection(BaseConfig.getBaseUrl() + context.getString(com.belravel.xfl.league.R.string.LOADING_PATH_HOME_VERSION), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

        if(c.successfulResponse())
        {
            Node n = NodeFactory.nodeFromBytes(c.data);
            DLog.v("AppVersionCheck", "Call successful: "+n.toNetworkString());
            VersionData versionData = new VersionData(n);

            updateAvailable = versionData.updateAvailable;
            updateRequired = versionData.updateRequired;
            forceUpdateMessage = versionData.message;
        }
        else
        {
            DLog.v("AppVersionCheck", "Call unsuccessful: " + c.code);
            updateAvailable = false;
            updateRequired = false;
            forceUpdateMessage = "";
        }
    }

    /**
     * Shows a rationale dialog before asking for location. OK starts the system permission request
     * and posts LocationPermissionAskedEvent; Cancel only dismisses the dialog.
     */
    public static void addLocationPermissionPopUp(final Activity context){
        List<String> list = new ArrayList<>();
        list.add(android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Only API level 29 exactly adds background location; every other version asks for fine
        // location alone.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            list.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        Log.v("LocationPermission","Version : " + Build.VERSION.SDK_INT);

        final String[] finalPermission = list.toArray(new String[list.size()]);
        new AlertDialog.Builder(context)
                .setIcon(com.belravel.xfl.league.R.drawable.icon_location)
                .setTitle(String.format(context.getString(com.belravel.xfl.league.R.string.location_permission_popup_title),context.getString(com.example.testapp.R.string.app_name)))
                .setMessage(context.getString(com.belravel.xfl.league.R.string.location_permission_popup_description))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface di, int which) {
                                // Request code 2 is what the activity's permission result callback
                                // receives. The asked event is posted right after the request
                                // starts, before the user answers.
                                ActivityCompat.requestPermissions(context, finalPermission,2);
                                RxBus.getInstance().post(new LocationPermissionAskedEvent());
                                di.dismiss();
                            }

                        }).setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                    }

                }).show();
    }


    /**
     * Set once the location permission is found granted; after that, initializeLocationState
     * returns null at once.
     */
    public static boolean initializedLocation;

    /**
     * Returns null when already initialized, when permission is missing, when server geo reporting
     * is off, or when the cache is expired or empty. It returns a cached Location only when that
     * cache is still valid. With permission granted, it also seeds the best location from the
     * cache, or resets it.
     */
    public static Location initializeLocationState(Activity activity) {
        DLog.v("LOCATION", "initializeLocationState called");
        if (initializedLocation) return null;

        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            RxBus.getInstance().post(new LocationPermissionAskedEvent());

            SharedPreferences settings = activity.getSharedPreferences(ASK_LOCATION_PERMISSION, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Defaults to true, so the rationale dialog appears on the first denied check and
            // never again once false has been stored.
            Boolean askLocationPermission = settings.getBoolean(ASK_LOCATION_PERMISSION, true);
            if (askLocationPermission) {
                addLocationPermissionPopUp(activity);
                editor.putBoolean(ASK_LOCATION_PERMISSION, false);
                editor.apply();
            }
            // initializedLocation stays false on this path, so a later call checks the permission
            // again.
            return null;
        } else {
            RxBus.getInstance().post(new LocationPermissionAskedEvent());
            RxBus.getInstance().post(new LocationPermissionGrantedEvent(true));

            initializedLocation = true;
            Location loc = null;
            // Without server geo reporting, no cache is read and the method returns null even
            // though permission is granted.
            if (SERVER_GEO_REPORTING_ENABLED) {
                // The cache counts as fresh until
                // FencedCameraSelectionActivity.CACHE_EXPIRATION_MILLIS has passed.
                if(!LocationCache.isExpired(activity, FencedCameraSelectionActivity.CACHE_EXPIRATION_MILLIS)) {
                    //has not expired yet - return and use cached loc
                    loc = LocationCache.retrieve(activity);
                    if (loc != null) {
                        Calendar timeStamp = Calendar.getInstance();
                        timeStamp.setTimeInMillis(loc.getTime());
                        // Update the time to be the last timevalue in the cache
                        DLog.v("GeoCheck", "VALID CACHE: Updating best location");
                        // Passes on the cached fix's latitude, longitude, accuracy and original
                        // time, converted to a Calendar.
                        updateBestLocation(loc.getLatitude(), loc.getLongitude(), loc.getAccuracy(), timeStamp);
                        DLog.v("GeoCheck", "Last Known Good Location: " + loc.getLatitude() + ", " + loc.getLongitude() + " (" + loc.getAccuracy() + ")");
                    } else {
                        // We have a permission but there is no location in cache
                        DLog.v("GeoCheck", "CACHE EMPTY: Clearing loc cache and setting max vals");
                        LocationCache.clear(activity);
                        // An empty cache is cleared and the best location is set to zero
                        // coordinates, an accuracy of 100000000 and no time, the same as the
                        // expired case.
                        updateBestLocation(0.0, 0.0, 100000000, null);
                    }
                } else {
                    DLog.v("GeoCheck", "CACHE EXPIRED: Clearing loc cache and setting max vals");
                    LocationCache.clear(activity);

                    updateBestLocation(0.0, 0.0, 100000000, null);
                }
            }
            return loc;
        }
    }

    /**
     * Copies live-feature settings from the live_config file that loadAppConfigs loaded.
     */
    private static void configLiveFeature(Context context) {
        Node config = ConfigLoader.retrieveConfig("live_config");
        HighlightActivity.LIVE_TITLE = config.getTextForChild("LiveTitle");
        HighlightActivity.LIVE_MEDIA_COMBO = config.getBooleanChildWithName("LiveCombo");
        HighlightActivity.LIVE_CAMERAS_DISABLED = config.getBooleanChildWithName("LiveCamerasDisabled");
        HighlightActivity.SEGMENTED_FEATURE = config.getBooleanChildWithName("Segmented");
        HighlightActivity.USE_NEW_PLAYER = config.getBooleanChildWithName("UseNewPlayer");
        FencedCameraSelectionActivity.DESCRIPTION_TEXT = config.getTextForChild("CameraAngleText");
    }

    /**
     * isBB10 is true only when the os.name property equals "qnx". Any exception, such as a null
     * property, is printed and leaves isBB10 unchanged.
     */
    private static void configConnectionFactoryStatic() {

        try {
            isBB10 = System.getProperty("os.name").equals("qnx");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // platform and os are fixed values that every later request built from DEFAULT_PARAMETERS
        // carries.
        ConnectionFactory.DEFAULT_PARAMETERS.put("platform", "Android");
        ConnectionFactory.DEFAULT_PARAMETERS.put("os", "Android");

        // "ff" starts from isTABLET as it stands when this runs; loadContextConfig sets it again
        // once the tablet flag is read from resources.
        if(isTABLET)
            ConnectionFactory.DEFAULT_PARAMETERS.put("ff", "tablet");
        else
            ConnectionFactory.DEFAULT_PARAMETERS.put("ff", "mobile");
    }

    /**
     * Registers the toolbar layouts and view ids that YinzToolbar inflates and looks up.
     */
    private static void configTitlebar() {
        YinzToolbar.RESOURCE_ID_BUTTON_ICON = com.belravel.xfl.league.R.id.view_button_titlebar_icon;
        YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT = com.example.testapp.R.color.titlebar_icon_tint;
        YinzToolbar.RESOURCE_ID_VIEW_CENTER = com.belravel.xfl.league.R.id.titlebar_view_center;
        YinzToolbar.RESOURCE_ID_VIEW_LEFT = com.belravel.xfl.league.R.id.titlebar_view_left;
        YinzToolbar.RESOURCE_ID_VIEW_RIGHT = com.belravel.xfl.league.R.layout.titlebar_icon_frame;
        YinzToolbar.RESOURCE_LAYOUT_BUTTON_TEXT = com.belravel.xfl.league.R.layout.view_button_titlebar_wide;
        YinzToolbar.RESOURCE_LAYOUT_BUTTON_ICON = com.belravel.xfl.league.R.layout.button_icon_titlebar;
        YinzToolbar.RESOURCE_ID_BUTTON_ICON = com.belravel.xfl.league.R.id.view_button_titlebar_icon;
        YinzToolbar.RESOURCE_LAYOUT_UNTINTED_BUTTON_ICON = com.belravel.xfl.league.R.layout.button_untinted_icon_titlebar;
        YinzToolbar.RESOURCE_ID_BUTTON_UNTINTED_ICON = com.belravel.xfl.league.R.id.view_button_titlebar_untinted_icon;
    }

    /**
     * Label widths are the display width minus two or four button widths and the padding. For
     * example, on a 1080-pixel display at density 3: one button gives 1080 - 204 - 60 = 816, two
     * buttons give 1080 - 408 - 60 = 612, and a wide button gives 1080 - 408 - 60 = 612.
     */
    private static void configTitlebarContext(Context context) {
        int titlebarButtonWidth = UiUtils.pixelsFromDips(34, context);
        int titlebarWideButtonWidth = UiUtils.pixelsFromDips(68, context);
        int titlebarPadding = UiUtils.pixelsFromDips(20, context);
        Titlebar.LABEL_WIDTH_ONE_BUTTON = BaseConfig.DISPLAY_WIDTH-titlebarButtonWidth*2-titlebarPadding;
        Titlebar.LABEL_WIDTH_TWO_BUTTONS = BaseConfig.DISPLAY_WIDTH-titlebarButtonWidth*4-titlebarPadding;
        Titlebar.LABEL_WIDTH_WIDE_BUTTON = BaseConfig.DISPLAY_WIDTH-titlebarWideButtonWidth*2-titlebarPadding;
    }

    /**
     * Context-free part of the menu activity setup, run from configCommon. The Context overload
     * later adds values that depend on resources or on the config file.
     */
    private static void configYinzMenuActivity()
    {
        YinzMenuActivity.RESOURCE_ID_ROOT = com.belravel.xfl.league.R.id.yinz_menu_activity_root;
        YinzMenuActivity.RESOURCE_ID_FRAME = com.belravel.xfl.league.R.id.yinz_menu_activity_frame;
        YinzMenuActivity.RESOURCE_ID_MENU = 0;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR = com.belravel.xfl.league.R.id.yinz_menu_activity_titlebar;
        YinzMenuActivity.RESOURCE_ID_DRAWER_LAYOUT = com.belravel.xfl.league.R.id.drawer_layout;
        YinzMenuActivity.RESOURCE_ID_DRAWER_LIST = com.belravel.xfl.league.R.id.yinz_side_menu_activity_menu;
        YinzMenuActivity.RESOURCE_ID_STRING_DRAWER_OPEN = com.belravel.xfl.league.R.string.drawer_open;
        YinzMenuActivity.RESOURCE_ID_STRING_DRAWER_CLOSE = com.belravel.xfl.league.R.string.drawer_close;

        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS = com.belravel.xfl.league.R.id.yinz_network_status_container;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_TEXT = com.belravel.xfl.league.R.id.yinz_network_status_text;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_OFFLINE = com.belravel.xfl.league.R.id.yinz_network_status_offline;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_ONLINE = com.belravel.xfl.league.R.id.yinz_network_status_online;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_ONLINE_COLOR = com.belravel.xfl.league.R.color.network_status_online_color;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_OFFLINE_COLOR = com.belravel.xfl.league.R.color.network_status_offline_color;

        YinzMenuActivity.RESOURCE_3D_BACKGROUND = " ";
        YinzMenuActivity.RESOURCE_ID_SIDE_MENU = com.belravel.xfl.league.R.id.yinz_side_menu_activity_menu;
        YinzMenuActivity.RESOURCE_SIDE_ROOT = com.belravel.xfl.league.R.id.yinz_menu_activity_sliding_root;
        YinzMenuActivity.RESOURCE_ID_MENU_ICON = com.belravel.xfl.league.R.drawable.ic_menu;
        YinzMenuActivity.RESOURCE_ID_MENU_ICON_DARK = com.belravel.xfl.league.R.drawable.icon_menu;
        YinzMenuActivity.RESOURCE_ID_MENU_ICON_LIGHT = com.belravel.xfl.league.R.drawable.icon_menu;

        YinzMenuActivity.RESOURCE_ID_AD_FRAME =  com.belravel.xfl.league.R.id.yinz_menu_activity_ad_frame;
        YinzMenuActivity.RESOURCE_ID_AD_IMAGE_FRAME =  com.belravel.xfl.league.R.id.yinz_menu_activity_ad_image_frame;
        YinzMenuActivity.RESOURCE_ID_AD_VIEW = com.belravel.xfl.league.R.id.yinz_menu_activity_ad_view;
        YinzMenuActivity.RESOURCE_ID_AD_BUTTON = com.belravel.xfl.league.R.id.yinz_menu_activity_ad_button_close;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_FRAME =  com.belravel.xfl.league.R.id.yinz_menu_activity_full_page_ad_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_IMAGE_FRAME =  com.belravel.xfl.league.R.id.yinz_menu_activity_full_page_ad_image_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_VIEW = com.belravel.xfl.league.R.id.yinz_menu_activity_full_page_ad_view;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_BUTTON = com.belravel.xfl.league.R.id.yinz_menu_activity_full_page_ad_button_close;
        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_FRAME =  com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_ad_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_WEB_VIEW = com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_ad_web_view;
        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_BUTTON = com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_ad_button_close;

        YinzMenuActivity.RESOURCE_ID_SPONSOR_IMAGE = com.belravel.xfl.league.R.id.yinz_menu_activity_sponsor_header;

        YinzMenuActivity.RESOURCE_ID_RADIO_ICON_OFF = com.belravel.xfl.league.R.drawable.nav_radio_icon_off;
        YinzMenuActivity.RESOURCE_ID_RADIO_ICON_ON = com.belravel.xfl.league.R.drawable.nav_radio_icon_on;
        YinzMenuActivity.RESOURCE_ID_RADIO_ANIMATION = com.belravel.xfl.league.R.anim.radio_icon_pulse;

        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO_STREAM = com.belravel.xfl.league.R.string.analytics_res_major_radio;
        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_LIVE_EVENT_AUDIO = com.belravel.xfl.league.R.string.analytics_res_major_live_media_audio;

        RadioService.RESOURCE_ID_URL = 0;

        YinzMenuActivity.RESOURCE_ID_SPLASH = com.belravel.xfl.league.R.id.yinz_menu_activity_splash;
        YinzMenuActivity.RESOURCE_ID_SECONDSPLASH = com.belravel.xfl.league.R.id.yinz_menu_activity_secondsplash;
        YinzMenuActivity.RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH = com.belravel.xfl.league.R.id.yinz_menu_activity_video_splash;
        YinzMenuActivity.RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH_CONTAINER = com.belravel.xfl.league.R.id.yinz_menu_activity_video_splash_container;

        YinzMenuActivity.RESOURCE_ID_OVERLAY = com.belravel.xfl.league.R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_HEADER = com.belravel.xfl.league.R.id.yinz_menu_activity_overlay_header;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = com.belravel.xfl.league.R.id.yinz_menu_activity_overlay_label;
        YinzMenuActivity.RESOURCE_ID_FULL_OVERLAY = com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_overlay;
        YinzMenuActivity.RESOURCE_ID_FULL_OVERLAY_LABEL = com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_overlay_label;

        YinzMenuActivity.RESOURCE_ID_SSO_FRAGMENT_CONTAINER = com.belravel.xfl.league.R.id.sso_wrapper_container;

        // Turns menu entries into Intents through YCUrlResolver without launching them. For
        // side-menu entries with a non-empty group_id, the id is added as an extra, so the target
        // screen can see which group opened it.
        YinzMenuActivity.INTENT_RESOLVER = new YinzMenuActivity.NavigationMenuIntentResolver(){
            @Override
            public Intent intentForEntry(Context context, NavigationMenuEntry entry)
            {
                YCUrl ycUrl = new YCUrl(entry.url);

                Intent ret = YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                // A null Intent from the resolver is returned as is, and no extra is added.
                if(ret != null && entry instanceof NavigationSideMenuEntry)
                {
                    NavigationSideMenuEntry navEntry = (NavigationSideMenuEntry)entry;

                    if(!TextUtils.isEmpty(navEntry.group_id))
                    {
                        ret.putExtra("Extra string group id parameter value", navEntry.group_id);
                    }
                }

                return ret;
            }

            @Override
            public Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry entry)
            {
                // Entries whose URL contains any of these four markers anywhere in the string
                // return null; the check is a plain substring test.
                if((entry.url.contains("MENU_OPEN") || entry.url.contains("MODAL_CARDS") || entry.url.contains("INTERNAL_BROWSER") || entry.url.contains("CHROME")))
                {
                    return null;
                }

                YCUrl ycUrl = new YCUrl(entry.url);
                // URLs that YCUrl reports as actions return null here, so this path resolves only
                // ordinary screen URLs.
                if(ycUrl.isBelraVelAction())
                {
                    //Do not handle BelraVel actions
                    return null;
                }

                // The same resolution as intentForEntry, except that true is passed as the extra
                // fourth argument.
                Intent ret = YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH, true);
                if(ret != null && entry instanceof NavigationSideMenuEntry)
                {
                    NavigationSideMenuEntry navEntry = (NavigationSideMenuEntry)entry;

                    if(!TextUtils.isEmpty(navEntry.group_id))
                    {
                        ret.putExtra("Extra string group id parameter value", navEntry.group_id);
                    }
                }

                return ret;
            }
        };

        // Recovers the YCUrl saved in an Intent's extras. It returns null when there are no extras
        // or the key is missing.
        YinzMenuActivity.GET_YCURL = new YinzMenuActivity.YinzMenuActivityYCUrlResolver()
        {
            @Override
            public String getYCUrlforIntent(Intent i)
            {
                Bundle bundle = i.getExtras();
                if(bundle != null && bundle.containsKey("Extra YCUrl back up for the intent"))
                {
                    return bundle.getString("Extra YCUrl back up for the intent");
                }
                return null;
            }
        };

        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT = com.belravel.xfl.league.R.id.yinz_activity_tab_bar_layout;
        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR = com.belravel.xfl.league.R.id.yinz_activity_tab_bar;
        YinzMenuActivity.RESOURCE_BOTTOM_BAR_ITEMS = com.belravel.xfl.league.R.integer.bottom_tab_bar_items;
        YinzMenuActivity.RESOURCE_ID_SPINNER_FRAME = com.belravel.xfl.league.R.id.yinz_menu_activity_spinner_frame;
        YinzMenuActivity.RESOURCE_ID_SPINNER = com.belravel.xfl.league.R.id.yinz_menu_activity_spinner;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_DEFAULT_LOGO =  com.belravel.xfl.league.R.drawable.titlebar_logo;
        YinzMenuActivity.RESOURCE_ID_MEDIA_PLAYER = com.belravel.xfl.league.R.id.media_player;
        YinzMenuActivity.dockedPlayerManager = DockedMediaPlayer.INSTANCE;
    }


    /**
     * Context-dependent part of the menu activity setup. It runs after configFromXml, because the
     * layout and the radio button resources depend on CHROMECAST_ENABLED and RADIO_ANIM_PULSE.
     */
    private static void configYinzMenuActivity(Context context)
    {
        // The Chromecast variant of the side-menu layout is chosen only when the config enabled
        // it.
        YinzMenuActivity.RESOURCE_LAYOUT =
                CHROMECAST_ENABLED ? com.belravel.xfl.league.R.layout.yinz_side_menu_chromecast_activity : com.belravel.xfl.league.R.layout.yinz_side_menu_activity;
        YinzMenuActivity.RESOURCE_ID_SIDE_MENU_CONTAINER = com.belravel.xfl.league.R.id.yinz_side_menu_activity_menu_container;
        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT = com.belravel.xfl.league.R.id.yinz_activity_tab_bar_layout;
        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR = com.belravel.xfl.league.R.id.yinz_activity_tab_bar;
        YinzMenuActivity.RESOURCE_ID_SIDE_MENU_BACKGROUND_IMAGE = com.belravel.xfl.league.R.id.yinz_side_menu_activity_menu_bg;
        // Reads APP_ID directly, so a pushed league override does not affect it.
        YinzMenuActivity.EXPAND_MENU_MODE = Config.APP_ID.startsWith("NCAA");
        // The template web Intent is built here with the given context and WebActivity; the extra
        // key strings below name its parameters.
        YinzMenuActivity.WEB_ACTIVITY_INTENT = new Intent(context, WebActivity.class);
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_URL = "YinzMenuActivity url param";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_TITLE = "YinzMenuActivity title param";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MAJOR = "YinzMenuActivity major res param";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MINOR = "YinzMenuActivity minor res param";
        // Pulse mode uses the pulse animation and the blink layout and sets the buffer and label
        // ids to 0. Otherwise the spin animation, the buffer, the text label and the logo ids are
        // used, and the logo id is 0 in pulse mode.
        RadioButtonListener.RESOURCE_ID_RADIO_ANIMATION = YinzMenuActivity.RADIO_ANIM_PULSE ? com.belravel.xfl.league.R.anim.radio_icon_pulse : com.belravel.xfl.league.R.anim.autorefresh_icon_spin;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_BUFFER = YinzMenuActivity.RADIO_ANIM_PULSE? 0 : com.belravel.xfl.league.R.id.radio_button_buffer;
        YinzMenuActivity.RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON = YinzMenuActivity.RADIO_ANIM_PULSE? com.belravel.xfl.league.R.layout.button_icon_radio_headline_blink: com.belravel.xfl.league.R.layout.button_icon_radio_headline;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY = com.belravel.xfl.league.R.id.radio_button_play;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP = com.belravel.xfl.league.R.id.radio_button_stop;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LABEL = YinzMenuActivity.RADIO_ANIM_PULSE? 0 : com.belravel.xfl.league.R.id.radio_button_text;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LOGO = !YinzMenuActivity.RADIO_ANIM_PULSE ? com.belravel.xfl.league.R.id.radio_button_logo : 0;
        NBAHomeActivity.RESOURCE_ID_MESSAGE_CENTER_ICON = com.belravel.xfl.league.R.drawable.icon_messages;
        NBAHomeActivity.RESOURCE_MESSAGE_CENTER_YCURL = com.belravel.xfl.league.R.string.message_center_ycurl;
        NBAHomeActivity.RESOURCE_MESSAGE_CENTER_VIEW_ID = com.belravel.xfl.league.R.id.view_button_titlebar_icon;
        // Looks the branding image up by name through ResourceCache, so the value is whatever id
        // that lookup returns.
        YinzMenuActivity.RESOURCE_STRING_RADIO_BRANDING_LOGO_URL = ResourceCache.retrieveStringResourceId(context, "home_radio_branding_image");
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LOGO = com.belravel.xfl.league.R.id.yinz_menu_activity_overlay_background;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_SPONSOR = com.belravel.xfl.league.R.id.yinz_menu_activity_overlay_sponsor;

        YinzMenuActivity.AD_WEB_ANALYTICS_RES_MAJOR_STRING = context.getResources().getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_web);
        YinzMenuActivity.AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING = context.getResources().getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_banner);

        // The fade animations are also looked up by name through ResourceCache.
        YinzMenuActivity.RESOURCE_ID_ANIMATION_FADE_IN = ResourceCache.retrieveAnimationResourceId(context, "splash_fade_in");
        YinzMenuActivity.RESOURCE_ID_ANIMATION_FADE_OUT = ResourceCache.retrieveAnimationResourceId(context, "splash_fade_out");

        // Handles taps on media ads. It keeps the context passed to this method, which is the one
        // loadContextConfig received.
        YinzMenuActivity.adMediaListener = new AdService.AdMediaListener() {
            // Maps the ad type to its analytics string. VIDEO and any unrecognized type share the
            // video string; AUDIO and YOUTUBE have their own.
            private String getResourceId(Context context, AdsData.Ad ad) {
                Resources res = context.getResources();
                switch (AdData.Type.fromString(ad.type)) {
                    case VIDEO: return res.getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_video);
                    case AUDIO: return res.getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_audio);
                    case YOUTUBE: return res.getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_youtube);
                    default: return res.getString(com.belravel.xfl.league.R.string.analytics_res_major_ad_video);
                }
            }

            public void onMediaAdClicked (AdsData.Ad ad) {

                // YouTube ads open through the vnd.youtube scheme. Every other type is played
                // in-app through MediaActivity.
                if (AdData.Type.fromString(ad.type) == AdData.Type.YOUTUBE) {
                    try {
                        // The clickthrough_url text is used as the video id, with fullscreen and
                        // autoplay query flags appended. startActivity throws
                        // ActivityNotFoundException when no app handles the scheme.
                        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ad.clickthrough_url + "?fs=1&autoplay=1"));
                        context.startActivity(youtubeIntent);
                    } catch (ActivityNotFoundException ex) {
                        String GOOGLE_YOUTUBE_WEB_URL = "https://www.youtube.com/v/" + ad.clickthrough_url + "?modestbranding=1&autoplay=1&rel=0&iv_load_policy=3&version=3&fmt=34";
                        Intent youtubeWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_YOUTUBE_WEB_URL));
                    }
                } else {
                    // The ad is wrapped in a MediaItem and played with the analytics string from
                    // getResourceId.
                    MediaItem mi = new MediaItem(ad);
                    MediaActivity.playMediaItem(context, mi, getResourceId(context, ad));
                }
            }
        };

        // Only AFL apps get a titlebar sponsor icon and its link resource.
        if(Config.isAFLApp())
        {
            YinzMenuActivity.RESOURCE_ID_TITLEBAR_SPONSOR_ICON = com.belravel.xfl.league.R.drawable.telstra_icon;
            YinzMenuActivity.RESOURCE_ID_TITLEBAR_SPONSOR_URL = com.belravel.xfl.league.R.string.branding_icon_url;
        }

        YinzMenuActivity.RESOURCE_ID_TITLEBAR_AVATAR_ICON = com.belravel.xfl.league.R.drawable.icon_profile_nfl;
    }

    /**
     * Registers the bottom tab bar's layouts, view ids, tint colors and the "more" tab's icon and
     * label.
     */
    private static void configYinzBottomTabBar()
    {
        YinzBottomTabBar.RESOURCE_ID_TAB_LAYOUT = com.belravel.xfl.league.R.layout.yinz_bottom_tab;
        YinzBottomTabBar.RESOURCE_ID_TAB_PILL_LAYOUT = com.belravel.xfl.league.R.layout.yinz_bottom_tab_pill;
        YinzBottomTabBar.RESOURCE_ID_TAB_BUMP_LAYOUT = com.belravel.xfl.league.R.layout.yinz_bottom_tab_bump;
        YinzBottomTabBar.RESOURCE_ID_ICON = com.belravel.xfl.league.R.id.tab_icon;
        YinzBottomTabBar.RESOURCE_ID_LABEL = com.belravel.xfl.league.R.id.tab_label;
        YinzBottomTabBar.RESOURCE_ID_TAB_LINE = com.belravel.xfl.league.R.id.tab_line;
        YinzBottomTabBar.RESOURCE_ID_BUMP_SELECTED = com.belravel.xfl.league.R.id.bump_it_up;
        YinzBottomTabBar.RESOURCE_ID_BUMP_RING = com.belravel.xfl.league.R.id.bump_ring;
        YinzBottomTabBar.RESOURCE_ID_BUMP_RING_BG = com.belravel.xfl.league.R.id.bump_ring_bg;
        YinzBottomTabBar.RESOURCE_ID_TAB_CONTAINER = com.belravel.xfl.league.R.id.tab_container;
        YinzBottomTabBar.RESOURCE_ID_ICON_COLOR = com.belravel.xfl.league.R.color.bottom_nav_selected_tint;
        YinzBottomTabBar.RESOURCE_ID_LABEL_COLOR = com.belravel.xfl.league.R.color.bottom_nav_selected_tint;
        YinzBottomTabBar.RESOURCE_ID_TAB_BACKGROUND_COLOR = com.belravel.xfl.league.R.color.bottom_nav_bg_color;
        YinzBottomTabBar.RESOURCE_ID_ICON_MORE = com.belravel.xfl.league.R.drawable.icon_more;
        YinzBottomTabBar.RESOURCE_ID_ICON_MORE_TEXT = com.belravel.xfl.league.R.string.more;
        YinzBottomTabBar.RESOURCE_ID_UNSELECTED_TAB_TINT = com.belravel.xfl.league.R.color.bottom_nav_unselected_tint;
        YinzBottomTabBar.RESOURCE_ID_SELECTED_TINT_TEXT_COLOR = com.belravel.xfl.league.R.color.bottom_nav_selected_tint_text;
    }

    /**
     * Reads user settings from the application settings preferences. The auto refresh period falls
     * back to AutoupdateManager.DEFAULT_PERIOD and the text size to 16. The ArticleFragment size
     * is copied to the other article screens and to ARTICLE_TEXT_SIZE.
     */
    private static void configUserApplicationSettings(Context context)
    {
        SharedPreferences mPreferences = context.getSharedPreferences("Application Settings Preferences Filename", Context.MODE_PRIVATE);
        AutoupdateManager.AUTOUPDATE_PERIOD = mPreferences.getLong("Application Settings Preference Auto Refresh", AutoupdateManager.DEFAULT_PERIOD);
        ArticleFragment.ARTICLE_TEXT_SIZE = mPreferences.getInt("Application Settings Preference Article Text Size", 16);
        // Reads the same preference key again instead of copying, which gives the same value.
        RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = mPreferences.getInt("Application Settings Preference Article Text Size", 16);
        BlogActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        RecapActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        PreviewActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        PlayerActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        CoachActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        HomeActivity.PLAYS_LIST_ENABLED = mPreferences.getBoolean("Home activity preference game time play by play list", false);

        ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
    }

    /**
     * Registers the section picker's layout, list ids, raw sections file and the list item
     * resources of both adapters.
     */
    private static void configSectionPicker()
    {
        SectionPicker.RES_LAYOUT_PICKER_VIEW = com.belravel.xfl.league.R.layout.section_picker_view;
        SectionPicker.RES_ID_LIST_TYPE = com.belravel.xfl.league.R.id.section_picker_view_list_type;
        SectionPicker.RES_ID_LIST_NUMBER = com.belravel.xfl.league.R.id.section_picker_view_list_number;
        SectionPicker.RES_RAW_SECTIONS = com.belravel.xfl.league.R.raw.section_picker;

        SectionPickerNumberAdapter.RES_LAYOUT_LIST_ITEM = com.belravel.xfl.league.R.layout.section_picker_list_item;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_LABEL = com.belravel.xfl.league.R.id.section_picker_list_item_label;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_CHECK = com.belravel.xfl.league.R.id.section_picker_list_item_check;

        SectionPickerTypeAdapter.RES_LAYOUT_LIST_ITEM = com.belravel.xfl.league.R.layout.section_picker_list_item;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_CHECK = com.belravel.xfl.league.R.id.section_picker_list_item_check;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_LABEL = com.belravel.xfl.league.R.id.section_picker_list_item_label;
    }

    /**
     * Applies the menu colors and layouts, starts at most one network menu download per reset of
     * updatedMenu, and registers three refresh handlers the first time only. It runs during
     * startup and again from the UserSSOConfigLoadedEvent handler.
     */
    private static void configNavigationMenu(Context context)
    {
        NavigationSideMenuCardsEntry.setDefaultSelectedTintColor(ContextCompat.getColor(context, com.belravel.xfl.league.R.color.cards_tint_primary_color));
        NavigationSideMenuCardsEntry.setDefaultUnselectedTintColor(ContextCompat.getColor(context, com.belravel.xfl.league.R.color.cards_secondary_text_color));
        NavigationSideMenuCardsEntry.setDefaultBackgroundColor(ContextCompat.getColor(context, com.belravel.xfl.league.R.color.cards_BG_color));
        NavigationSideMenuCardsEntry.setDefaultSelectedTint3DColor(ContextCompat.getColor(context, com.belravel.xfl.league.R.color.white));

        ExpandableNavigationMenu.selectedBGColor = ContextCompat.getColor(context, com.belravel.xfl.league.R.color.cards_BG_color);
        ExpandableNavigationMenu.selectedTintTextColor = ContextCompat.getColor(context, com.belravel.xfl.league.R.color.cards_tint_primary_color);
        ExpandableNavigationMenu.unselectedBGColor = ContextCompat.getColor(context,com.belravel.xfl.league.R.color.cards_BG_color);
        ExpandableNavigationMenu.unselectedTintTextColor = ContextCompat.getColor(context,com.belravel.xfl.league.R.color.cards_secondary_text_color);


        NavigationMenu.RESOURCE_ID_CONFIG_FILE = com.belravel.xfl.league.R.raw.navigation_menu;
        SideNavigationMenu.RESOURCE_ID_CONFIG_FILE = com.belravel.xfl.league.R.raw.navigation_menu;
        // NCAA app ids use menu XML version 0; all others use version 1.
        SideNavigationMenu.MENU_XML_VERSION = APP_ID.startsWith("NCAA") ? 0 : 1;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU = com.belravel.xfl.league.R.layout.navigation_side_menu_expandable;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM = com.belravel.xfl.league.R.layout.navigation_side_menu_item;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_HEADER = com.belravel.xfl.league.R.layout.navigation_side_menu_header;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER = com.belravel.xfl.league.R.layout.navigation_side_menu_divider;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE = com.belravel.xfl.league.R.layout.navigation_side_menu_item_image;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO = com.belravel.xfl.league.R.layout.navigation_side_menu_item_team_logo;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO = com.belravel.xfl.league.R.layout.navigation_side_menu_item_radio;
        SideNavigationMenu.RESOURCE_ID_LIST = com.belravel.xfl.league.R.id.nav_menu_list;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_LABEL = com.belravel.xfl.league.R.id.nav_menu_list_item_name;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_ICON = com.belravel.xfl.league.R.id.nav_menu_list_item_icon;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_HEADER_IMAGE = com.belravel.xfl.league.R.id.nav_menu_list_header_image;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_HEADER_LABEL = com.belravel.xfl.league.R.id.nav_menu_list_header_label;
        SideNavigationMenu.RESOURCE_ID_IMAGE_VIEW = com.belravel.xfl.league.R.id.nav_side_menu_image;

        SideNavigationMenu.RESOURCE_ID_ITEM_BG_STATE = com.belravel.xfl.league.R.drawable.nav_panel_item_state;
        SideNavigationMenu.RESOURCE_ID_ITEM_BG_SELECTED = com.belravel.xfl.league.R.drawable.nav_panel_item_sel;

        SideNavigationMenu.RESOURCE_ID_TEXT_COLOR = com.example.testapp.R.color.nav_menu_text;
        SideNavigationMenu.RESOURCE_ID_TEXT_COLOR_SEL = com.example.testapp.R.color.nav_menu_text_sel;
        
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD = com.belravel.xfl.league.R.layout.navigation_side_menu_item_child;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT = com.belravel.xfl.league.R.layout.navigation_side_menu_item_parent;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_PARENT_BG_STATE = com.belravel.xfl.league.R.drawable.nav_panel_item_parent_state;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_CHILD_BG_STATE = com.belravel.xfl.league.R.drawable.nav_panel_item_child_state;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_PARENT_BG_EXPANDED = com.belravel.xfl.league.R.drawable.nav_panel_item_expand;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_EXPAND_ICON = com.belravel.xfl.league.R.id.nav_menu_expand_icon;
        ExpandableNavigationMenu.RESOURCE_ID_EXPAND_ICON_COLLAPSED = com.belravel.xfl.league.R.drawable.icon_caret;
        ExpandableNavigationMenu.RESOURCE_ID_EXPAND_ICON_EXPANDED = com.belravel.xfl.league.R.drawable.icon_caret_down;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD = com.belravel.xfl.league.R.layout.navigation_side_menu_item_radio_child;
        ExpandableNavigationMenu.RESOURCE_ID_RADIO_CHILD_ICON = com.belravel.xfl.league.R.id.radio_titlebar_button;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING = com.belravel.xfl.league.R.layout.navigation_side_menu_item_header;
        ExpandableNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON = com.belravel.xfl.league.R.id.nav_menu_list_item_header_icon;
        ExpandableNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL = com.belravel.xfl.league.R.id.nav_menu_list_item_header_name;

        // updatedMenu is set before the download starts, so a second call skips it until the SSO
        // handler clears the flag. Without NETWORK_MENU_CONFIG, no download happens here.
        if(YinzMenuActivity.NETWORK_MENU_CONFIG && !updatedMenu) {
            updatedMenu = true;
            DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for updatedmenu");
            loadMenuConfig(context);
        }

        // Each handler is registered only while its field is null and downloads with appContext.
        // Preview changes, SSO login changes and forced refreshes all refetch the menu without
        // checking updatedMenu.
        if(inPreviewEventSubs == null) {
            inPreviewEventSubs = RxBus.getInstance().register(InPreviewEvent.class,
                    new Action1<InPreviewEvent>() {
                        @Override
                        public void call(InPreviewEvent inPreviewEvent) {
                            Log.d("InPreview", "call() called with: inPreviewEvent");
                            loadMenuConfig(appContext);
                        }
                    });
        }

        if(userSSOEventSubs == null) {
            userSSOEventSubs = RxBus.getInstance().register(UserSSOEvent.class,
                    new Action1<UserSSOEvent>() {
                        @Override
                        public void call(UserSSOEvent userSSOEvent) {
                            DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for userssoevent");
                            DLog.v("Config menu sso","event received user logged in: "+userSSOEvent.loggedIn);
                            loadMenuConfig(appContext);
                        }
                    });
        }

        if(forceNavMenuRefreshSub == null) {
            forceNavMenuRefreshSub = RxBus.getInstance().register(ForceRefreshNavMenuEvent.class,
                    new Action1<ForceRefreshNavMenuEvent>() {
                        @Override
                        public void call(ForceRefreshNavMenuEvent event) {
                            DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for ForceRefreshNavMenuEvent");
                            loadMenuConfig(appContext);
                        }
                    });
        }
    }

    /**
     * Starts a new thread for each call and runs the download with the current MENU_CONFIG_URL, so
     * concurrent calls can overlap.
     */
    private static void loadMenuConfig(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                loadConfigSync(MENU_CONFIG_URL, context);
            }
        }).start();
    }

    /**
     * Builds the request headers and fetches the menu. When the advertising id is known, it first
     * waits for the segmentation token. Otherwise it registers a one-time wait for
     * AdvertisingIdAvailableEvent and runs the same flow when that event arrives. Either way the
     * fetch happens off the main thread.
     */
    private static void loadConfigSync(final String url, final Context context) {
        DLog.v("YCAuth|Segmentation", "Config loadConfigSync request, is sso config data loaded? " + url);

        final HashMap<String, String> headerMap = new HashMap<String, String>(1);
        headerMap.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        // The token path is taken only once an advertising id exists; before that, the branch
        // below defers the whole flow.
        if(AnalyticsManager.getAdvertisingId() != null){
            BelravelAccountManager.getSegmentationTokenObservable()
                    .map(new Func1<SegmentationToken, HashMap<String, String>>() {
                        @Override
                        public HashMap<String, String> call(SegmentationToken segmentationToken) {
                            String token = null;

                            // A null token object is replaced with one built from an empty Node.
                            // The header is added only if getToken returns non-null text.
                            if(segmentationToken == null) {
                                DLog.v("YCAuth|Segmentation","seg token null");
                                segmentationToken = new SegmentationToken(new Node());
                                token = segmentationToken.getToken();
                            } else {
                                DLog.v("YCAuth|Segmentation","seg token not null");
                                token = segmentationToken.getToken();
                            }

                            Log.d("YCAuth|Segmentation", "Mapping segmentation token");

                            //Add segmentation token header;
                            if(token != null){
                                headerMap.put("X-BelraVel-Segmentation-Token", token);
                            }
                            return headerMap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HashMap<String, String>>() {
                        @Override
                        public void onCompleted() {
                        }

                        // On error, the menu is still fetched, with only the Accept-Language
                        // header unless the map step had already added the token.
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d("YCAuth|Segmentation", "onError() called with: throwable = [" + throwable + "]");

                            // The result is observed on the main thread, so the blocking fetch is
                            // moved to a new thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();
                        }

                        // On success, the cards list and the waistband are told to refresh before
                        // the menu fetch starts.
                        @Override
                        public void onNext(HashMap<String, String> segmentationTokenHashMap) {
                            DLog.v("YCAuth|Segmentation", "onNext");

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                    RxBus.getInstance().post(new ForceRefreshCardsListEvent());
                                    RxBus.getInstance().post(new ForceRefreshWaistbandEvent());
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();
                        }
                    });
        } else {
            // Any earlier pending wait is cancelled first, so only the latest call's url and
            // context are used when the advertising id arrives.
            if(advertisingIdSubscription != null) {
                advertisingIdSubscription.unsubscribe();
            }
            // This handler repeats the token flow above once the advertising id becomes available.
            advertisingIdSubscription = RxBus.getInstance().register(AdvertisingIdAvailableEvent.class, new Action1<AdvertisingIdAvailableEvent>() {
                @Override
                public void call(AdvertisingIdAvailableEvent advertisingIdAvailableEvent) {

                    DLog.v("YCAuth|Segmentation", "device id not null now " + AnalyticsManager.getAnalyticsId());

                    BelravelAccountManager.getSegmentationTokenObservable()
                            .map(new Func1<SegmentationToken, HashMap<String, String>>() {
                                @Override
                                public HashMap<String, String> call(SegmentationToken segmentationToken) {
                                    String token = null;

                                    if (segmentationToken == null) {
                                        DLog.v("YCAuth|Segmentation", "seg token null");
                                        segmentationToken = new SegmentationToken(new Node());
                                        token = segmentationToken.getToken();
                                    } else {
                                        DLog.v("YCAuth|Segmentation", "seg token not null");
                                        token = segmentationToken.getToken();
                                    }

                                    Log.d("YCAuth|Segmentation", "Mapping segmentation token");

                                    //Add segmentation token header;
                                    if (token != null) {
                                        headerMap.put("X-BelraVel-Segmentation-Token", token);
                                    }
                                    return headerMap;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<HashMap<String, String>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.d("YCAuth|Segmentation", "onError() called with: throwable = [" + throwable + "]");

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                            fetchNavMenu(url, context, headerMap);
                                        }
                                    }).start();
                                }

                                @Override
                                public void onNext(HashMap<String, String> segmentationTokenHashMap) {
                                    DLog.v("YCAuth|Segmentation", "onNext");

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                            RxBus.getInstance().post(new ForceRefreshCardsListEvent());
                                            RxBus.getInstance().post(new ForceRefreshWaistbandEvent());
                                            fetchNavMenu(url, context, headerMap);
                                        }
                                    }).start();
                                }
                            });

                    // The handler unsubscribes itself after the first event, so later advertising
                    // id events do not refetch the menu.
                    if(advertisingIdSubscription != null && !advertisingIdSubscription.isUnsubscribed()){
                        advertisingIdSubscription.unsubscribe();
                        advertisingIdSubscription = null;
                    }
                }
            });
        }
    }

    /**
     * Blocking GET of the menu. The headers and the shared default parameters are passed. A
     * successful body is saved to the navigation preferences and NetworkMenuLoadComplete is
     * posted; any other response leaves the stored menu as it was.
     */
    private static void fetchNavMenu(String url, Context context, HashMap<String, String> headerMap) {
        // In preview mode "/preview" is appended to the URL, for example "M" becomes "M/preview".
        Connection c = ConnectionFactory.getConnection(url + (HiddenSettingsActivity.isInPreviewMode? "/preview" : ""), ConnectionFactory.RequestMethod.GET, null, headerMap, ConnectionFactory.DEFAULT_PARAMETERS, true, true, true);

        if (c.successfulResponse()) {
            DLog.v("YCAuth|Segmentation", "Netowrk menu loading: Data is valid, storing to prefs: " + NodeFactory.nodeFromBytes(c.data).toNetworkString());
            SharedPreferences naviPrefs = context.getSharedPreferences("Navigation Menu Prefs File", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = naviPrefs.edit();
            // The raw bytes are stored as a String decoded with the platform default charset;
            // commit writes before the completion event is posted.
            editor.putString("Navigation Menu Prefs Menu Config", new String(c.data));
            editor.commit();
            RxBus.getInstance().post(new NetworkMenuLoadComplete());
        }
    }

    /**
     * Loads the bundled font files from assets and registers them with FontService. Each typeface
     * is passed through Typeface.create with NORMAL before use. Several style slots share one
     * file, so, for example, the bold and bold-italic primary slots get the same face.
     */
    private static void configFonts(AssetManager assetManager)
    {
        //Create main titles and secondary text
        Typeface primaryBold = Typeface.createFromAsset(assetManager, "fonts/Maven Pro Bold.otf");
        primaryBold = Typeface.create(primaryBold,Typeface.NORMAL);
        FontService.setPrimaryBold(primaryBold);

        Typeface primaryItalic = Typeface.createFromAsset(assetManager, "fonts/Maven Pro Regular.otf");
        primaryItalic = Typeface.create(primaryItalic,Typeface.NORMAL);
        FontService.setPrimaryItalic(primaryItalic);

        Typeface primaryBoldItalic = Typeface.createFromAsset(assetManager, "fonts/Maven Pro Bold.otf");
        primaryBoldItalic = Typeface.create(primaryBoldItalic,Typeface.NORMAL);
        FontService.setPrimaryBoldItalic(primaryBoldItalic);

        Typeface primaryRegular = Typeface.createFromAsset(assetManager, "fonts/Maven Pro Regular.otf");
        primaryRegular = Typeface.create(primaryRegular,Typeface.NORMAL);
        FontService.setPrimaryRegular(primaryRegular);

        //Branded or tertiary text
        Typeface titleBold = Typeface.createFromAsset(assetManager, "fonts/League Gothic.otf");
        titleBold = Typeface.create(titleBold,Typeface.NORMAL);
        FontService.setTitleBold(titleBold);

        Typeface titleItalic = Typeface.createFromAsset(assetManager, "fonts/League Gothic.otf");
        titleItalic = Typeface.create(titleItalic,Typeface.NORMAL);
        FontService.setTitleItalic(titleItalic);

        Typeface titleBoldItalic = Typeface.createFromAsset(assetManager, "fonts/League Gothic.otf");
        titleBoldItalic = Typeface.create(titleBoldItalic,Typeface.NORMAL);
        FontService.setTitleBoldItalic(titleBoldItalic);

        Typeface titleRegular = Typeface.createFromAsset(assetManager, "fonts/League Gothic.otf");
        titleRegular = Typeface.create(titleRegular,Typeface.NORMAL);
        FontService.setTitleRegular(titleRegular);

        //specify the default font style for all FontTextView views
        FontButton.ATTRS = FontTextView.ATTRS = com.belravel.nba.mobileapp.R.styleable.FontTextView;
        // Index 0 of the styleable is the text style for both views; FontTextView also reads index
        // 1 as its type attribute.
        FontTextView.ATTR_TEXT_STYLE = FontButton.ATTR_TEXT_STYLE = 0;
        FontTextView.ATTR_USE_TYPE = 1;
    }

    /**
     * Uses the optional yinz_node_base_url string if ResourceCache finds it (id above 0),
     * otherwise getBaseUrl. It must run after setBaseUrl in loadContextConfig. For example, base
     * "B" gives "B/Home/YinzNode" for all three check URLs.
     */
    private static void configGeoLocation(Context context)
    {
        int localYNResourceId = ResourceCache.retrieveStringResourceId(context, "yinz_node_base_url");
        String localYNbaseUrl = localYNResourceId > 0? context.getResources().getString(localYNResourceId): getBaseUrl();
        GeoFencedVenueActivity.LOC_CHECK_URL = localYNbaseUrl + "/Home/YinzNode";
        GeoFencedVenueRxActivity.LOC_CHECK_URL = localYNbaseUrl + "/Home/YinzNode";
        YinzMenuActivity.LOC_CHECK_URL = localYNbaseUrl + "/Home/YinzNode";

        // Init Lib
        YinzLocationManager.init(context);
        YinzGeoDispatcher.init(context);
    }


    /**
     * Registers the stats table row layouts and ids. Column widths come from dimension resources
     * cast to int, which truncates: 52.5 pixels becomes 52.
     */
    private static void configStatsGroups(Context context) {
        StatsGroupHeaderRow.RES_LAYOUT = com.belravel.xfl.league.R.layout.stats_group_header_row;
        StatsGroupHeaderRow.RES_LAYOUT_CELL = com.belravel.xfl.league.R.layout.stats_group_header_value_cell;
        StatsGroupHeaderRow.RES_LAYOUT_PRIMARY_CELL = com.belravel.xfl.league.R.layout.stats_group_header_value_cell_primary;
        StatsGroupHeaderRow.RES_ID_CELL_TEXT = com.belravel.xfl.league.R.id.header_value_text;
        StatsGroupHeaderRow.RES_ID_COL_ASC = com.belravel.xfl.league.R.id.header_value_cell_ascend;
        StatsGroupHeaderRow.RES_ID_COL_DSC = com.belravel.xfl.league.R.id.header_value_cell_descend;
        StatsGroupHeaderRow.CELL_WIDTH = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width);
        StatsGroupHeaderRow.CELL_WIDTH_SMALL = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_small);
        StatsGroupHeaderRow.CELL_WIDTH_SORTA_SMALL = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_sorta_small);
        StatsGroupHeaderRow.CELL_WIDTH_LARGE = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_large);
        StatsGroupHeaderRow.CELL_WIDTH_OPPONENT = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_opponent);

        StatsGroupStatRow.RES_LAYOUT = com.belravel.xfl.league.R.layout.stats_group_stat_row;
        StatsGroupStatRow.RES_LAYOUT_CELL = com.belravel.xfl.league.R.layout.stats_group_stat_value_cell;
        StatsGroupStatRow.RES_LAYOUT_PRIMARY_CELL = com.belravel.xfl.league.R.layout.stats_group_stat_value_cell_primary;
        StatsGroupStatRow.RES_ID_CELL_TEXT_NORMAL = com.belravel.xfl.league.R.id.stat_value_text_normal;
        StatsGroupStatRow.RES_ID_CELL_TEXT_BOLD = com.belravel.xfl.league.R.id.stat_value_text_bold;
        StatsGroupStatRow.CELL_WIDTH = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width);
        StatsGroupStatRow.CELL_WIDTH_SMALL = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_small);
        StatsGroupStatRow.CELL_WIDTH_SORTA_SMALL = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_sorta_small);
        StatsGroupStatRow.CELL_WIDTH_LARGE = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_large);
        StatsGroupStatRow.CELL_WIDTH_OPPONENT = (int)context.getResources().getDimension(com.belravel.xfl.league.R.dimen.stats_group_table_column_width_opponent);
    }

    /**
     * Configures the ad service from resources. An optional server version is applied only when
     * the lookup returns a non-zero id. When the package lookup fails, PARAM_VALUE_APP_VERSION
     * keeps its earlier value. loadService runs after all parameters are set, and is passed 0.
     */
    private static void configAds(Context context) {
        AdService.AD_SERVER_BASE_URL = context.getResources().getString(com.belravel.xfl.league.R.string.ad_server_url);
        AdService.LOCATION_ADS_ENABLED = true;
        AdService.PARAM_VALUE_APP_ID = context.getResources().getString(com.belravel.xfl.league.R.string.app_id);

        int serverVersionResourceId = ResourceCache.retrieveStringResourceId(context, "ad_server_version");
        if(serverVersionResourceId != 0)
        {
            AdService.AD_SERVER_VERSION = context.getResources().getString(serverVersionResourceId);
        }

        try {
            AdService.PARAM_VALUE_APP_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            DLog.e("Error getting package version", e);
        }

        AdService.loadService(context, 0);

        YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_AD = context.getResources().getString(com.belravel.xfl.league.R.string.analytics_event_minor_ad);
        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_AD = context.getResources().getString(com.belravel.xfl.league.R.string.analytics_res_major_ad);
    }

    /**
     * Sets the URL for the running process and saves it with apply, which writes in the
     * background. setCardsBaseUrl then prefers it on later launches.
     */
    public static void setCustomCardsBaseUrl(Context context, String customCardsBaseUrl){
        Log.i("BaseConfig", "Setting base url to:" + customCardsBaseUrl);
        BASE_CARDS_URL = customCardsBaseUrl;

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(PREF_CUSTOM_BASEURL, customCardsBaseUrl).apply();
    }

    /**
     * Restores the URL from the given resource and removes the saved override, so the next launch
     * uses the resource value again.
     */
    public static void resetCustomCardsBaseUrl(Context context, int customCardsBaseUrlRes) {
        BASE_CARDS_URL = context.getString(customCardsBaseUrlRes);
        Log.i("BaseConfig", "Resetting base url to " + BASE_CARDS_URL);

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(PREF_CUSTOM_BASEURL).apply();
    }

    /**
     * Returns null when no custom URL was ever saved or the override was reset.
     */
    private static String getCustomCardsBaseUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_CUSTOM_BASEURL, null);
    }

    /**
     * A saved custom URL takes priority over the resource value passed in; the preference is read
     * twice when it exists.
     */
    private static void setCardsBaseUrl(Context context, String cardsBaseUrl) {
        if(getCustomCardsBaseUrl(context) != null) {
            BASE_CARDS_URL = getCustomCardsBaseUrl(context);
        } else {
            BASE_CARDS_URL = cardsBaseUrl;
        }

        Log.i("BaseConfig", "Setting base url to:" + BASE_CARDS_URL);
    }

    /**
     * Returns whatever setCardsBaseUrl or the custom setters stored last; it is null before
     * loadContextConfig runs.
     */
    public static String getCardsBaseUrl() {
        return BASE_CARDS_URL;
    }

    /**
     * Set from the promotions_server_url resource in loadContextConfig; null before that runs.
     */
    public static String getPromotionsUrl() {
        return PROMOTIONS_URL;
    }
}
