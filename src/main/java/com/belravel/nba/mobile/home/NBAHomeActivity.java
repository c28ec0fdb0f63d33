/*
 * Runs the app's home screen. It hosts the home fragment, decides on launch whether to show a
 * splash, and routes deep links, smart links and third-party redirects. Once the splash is gone it
 * runs the launch work: the push prompt, the rating prompt, location and venue checks, the version
 * check and the launch link. While the headline area is fully collapsed, the title bar trades its
 * title for a compact scorebar built from the focused game's box score, and the scorebar is
 * redrawn when the game stats cache reports a load. Background loads (DMA polling, radio data,
 * version data) write into fields and shared preferences that later UI callbacks read, and inline
 * audio is stopped on pause, on destroy and before every activity start.
 */
package com.belravel.nba.mobile.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.bus.events.UserActionUpdateEvent;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThemeManager;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.application.smartlinking.SmartLinkingDialogFragment;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.geofence.model.GeofenceStateChangeEvent;
import com.belravel.nba.mobile.home.data.DMAAuthorization;
import com.belravel.nba.mobile.home.data.DMAResponse;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.BackgroundAudioStateHandler;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.PermissionUtil;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import com.belravel.xfl.league.R;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Home activity
 */
public class NBAHomeActivity extends GeoFencedVenueActivity implements

        AppBarLayout.OnOffsetChangedListener,
        NBAHomeFragment.HeadlineGameChangedListener, GameStatsCache.GameStatsListener, Animation.AnimationListener, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Bundle key under which onSaveInstanceState stores isShowingSplash. onCreate reads it back to
     * decide whether a recreated activity should show the splash again.
     */
    public static final String IS_SHOWING_SPLASH = "IS_SHOWING_SPLASH";

    /**
     * Request codes used for permission requests and activity launches. onRequestPermissionsResult
     * and onActivityResult switch on these values, so each must stay distinct from any other code
     * this activity uses.
     */
    public static final int REQUEST_FINE_LOCATION = 2;
    public static final int REQUEST_BACKGROUND_LOCATION = 4;
    public static final int REQUEST_CODE_POST_NOTIFICATION = 6;
    public static final int REQUEST_CODE_BT_ENABLE = 10;
    public static final int TWEET_COMPOSER_REQUEST_CODE = 11;


    private static final String TAG = "NBAHomeActivity";
    /**
     * Absolute path of the executable that read() starts, with the property name as its single
     * argument.
     */
    private static String GETPROP_EXECUTABLE_PATH = "/system/bin/getprop";
    /**
     * True from showSplash() until onSplashGone() has finished its launch work. It is saved across
     * recreation, so a recreated activity shows the splash again only if it was showing at that
     * moment.
     */
    private boolean isShowingSplash;
    private Context mContext;
    /**
     * Full height of the collapsible headline in pixels, set through setHeadlineHeight().
     * onOffsetChanged treats an offset equal to its negation as the fully collapsed state.
     */
    private int headlineHeight;
    /**
     * Compact scorebar inflated once in populateViews without a parent. It is added to the title
     * bar when the headline collapses and removed when it expands.
     */
    private View scorebarView;
    /**
     * True while the app bar is fully collapsed. It stops onGameStatsLoaded from redrawing a
     * hidden scorebar and keeps onOffsetChanged from adding the scorebar again on every offset
     * event at the collapsed position.
     */
    private boolean showingHeadlineContent;
    private ViewGroup headlineDrawerLayout;
    private ImageView titlebarImageView;
    /**
     * Id of the headline item the fragment currently focuses, set by onHeadlineGameFocusedChanged.
     * It is matched against headline item ids and against the box id reported by the stats cache.
     */
    private String currentGameId;
    private CompoundButton geoDrawerTitlebarButton;
    /**
     * Created in onSplashGone when geofenced push is enabled, and unsubscribed in onDestroy if it
     * is still active.
     */
    private Subscription geoDrawerUpdateSubscription;
    /**
     * Read from the Enabled child of the sonic config node in onCreate. When it is true,
     * populateViews adds no refresh button and setLoading never starts the refresh spinner.
     */
    private boolean hasSonic;

    ///// Scorebar UI /////
    private TextView toolbarAwayInfo;
    private TextView toolbarHomeInfo;
    private TextView toolbarCenterTop;
    private TextView toolbarCenterBottom;
    private ImageView toolbarHomeLogo;
    private ImageView toolbarAwayLogo;
    private ImageView toolbarHomePossession;
    private ImageView toolbarAwayPossession;

    /**
     * Latest home feed handed over by setHomeData. It is null until then, and updateScorebarView
     * returns early while it is null.
     */
    private HomeData homeData;
    private View gamedayLockScreen;
    private TextView gamedayLockText;
    private CountdownClock gamedayCountdownClock;

    /**
     * The message center settings are static and start out disabled. populateTitlebar adds the
     * button only when this flag is true and RESOURCE_ID_MESSAGE_CENTER_ICON is nonzero, so both
     * must be set before the title bar is populated.
     */
    public static boolean has_titlebar_message_center = false;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON = 0;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON_DARK = 0;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON_LIGHT = 0;
    public static int RESOURCE_MESSAGE_CENTER_VIEW_ID = 0;
    /**
     * String resource id of the link that the message center button opens. If the resource is an
     * empty string, a click does nothing.
     */
    public static int RESOURCE_MESSAGE_CENTER_YCURL = 0;

    private IconButton refreshButton;
    private Animation autorefreshAnimation;
    /**
     * Written by setLoading. onAnimationEnd reads it to decide whether to spin the refresh icon
     * once more or restore the static icon.
     */
    private boolean loading = false;

    private ProvideOnboardingConfig provideOnboardingConfig;
    private OnSplashGoneInterface onSplashGoneInterface;
    /**
     * Set in onCreate only when the integration initializer implements this callback. Every
     * permission result is forwarded to it after this activity has handled it.
     */
    private OnRequestPermissionResult mOnRequestPermissionResult;
    private ImaPrerollConfigListener mPrerollConfigListener;

    /**
     * Must be called with the real headline height before onOffsetChanged can detect the collapsed
     * state. With the default of 0, an offset of 0 (fully expanded) already equals -0 and would
     * count as collapsed.
     */
    public void setHeadlineHeight(int height) {
        headlineHeight = height;
    }

    @Override
    public boolean getLockToPortrait() {
        // The screen is locked to portrait unless Config.isNBADLeagueApp() is true.
        return !Config.isNBADLeagueApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Marks a fresh launch. updateAppLaunch clears the flag the first time it resolves the
        // launch link, so later splash dismissals do not resolve that link again while the flag
        // stays false.
        Config.isLaunch = true;
        // set main handler
        mainHandler = new Handler();

        initiateMarketCheck(this, false, YinzMenuActivity.MARKET_CACHE_EXPIRATION_MILLIS);

        // set context
        mContext = this;

        // The application object may supply a hook that runs once the splash is gone. The hook is
        // optional, and onSplashGone checks for null before calling it.
        if (getApplicationContext() instanceof OnSplashGoneInterface) {
            onSplashGoneInterface = (OnSplashGoneInterface) getApplicationContext();
        }

        // passes custom application specific integrations and permissions
        IntegrationInitializer integrationInitializer = new IntegrationInitializer();
        // Runs ahead of super.onCreate() so the app-specific integrations and permission hooks are
        // in place before the base activity starts.
        integrationInitializer.init(this);

        if (integrationInitializer instanceof OnRequestPermissionResult) {
            mOnRequestPermissionResult = (OnRequestPermissionResult) integrationInitializer;
        }

        // The same listener instance is stored in the inherited prerollConfigListener field and in
        // this class's own field.
        prerollConfigListener = mPrerollConfigListener = new ImaPrerollConfigListener();

        Node sonicNode = ConfigLoader.retrieveConfig("sonic_config");
        LogoFactory.init(this);
        // Set ahead of super.onCreate() so the flag is ready before any view setup reads it, such
        // as the refresh button choice in populateViews.
        this.hasSonic = sonicNode.getBooleanChildWithName("Enabled");

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        sendBroadcast(i);

        // Builds only the radio loader and its callbacks. The load itself is dispatched from
        // populateViews, and only when a title bar or menu radio is enabled.
        initRadioLoader();

        // Onboarding config comes from the application object. onSplashGone and initNotifications
        // ask it which onboarding pages exist, to decide whether location and push prompts are
        // handled here or by onboarding.
        if (getApplication() instanceof ProvideOnboardingConfig) {
            provideOnboardingConfig = ((ProvideOnboardingConfig) getApplication());
        }


        super.onCreate(savedInstanceState);

        //checks for repeated launcher activity launches
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            // The return after finish() keeps the duplicate instance from running any of the
            // launch work below, including the splash, link handling and version check.
            finish();
            return;
        }

        // in order to get back to master roots
        NavigationManager.setRootActivity(this);

        // reset the current menu id
        currentId = "0";

        //checking for someone clicking on a ycurl
        Intent intent = this.getIntent();
        // An intent carrying both an action and data is treated as a link launch. It is resolved
        // here, and the splash branch below is skipped. Otherwise the splash shows on a cold
        // start, or on recreation only if the saved flag was true; for example, rotating after the
        // splash has ended saves false, so no splash appears.
        if (intent != null && intent.getAction() != null && intent.getData() != null) {
            Uri launchingUrl = intent.getData();
            YCUrl ycUrl = new YCUrl(launchingUrl.toString());
            if (ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl,this);
            } else {
                DLog.v("Tapp deeplink in onCreate()");
            }
        } else if(savedInstanceState == null || savedInstanceState.getBoolean(IS_SHOWING_SPLASH, false)) {
            //If we opened this activity from saved instance and there was no splash at that time, no need to show a new splash
            showSplash();
        }

        // check if an update is available
        if(Config.isVersionCheckEnabled())
        {
            appVersionCheck();
        }

        // The headline starts expanded. onOffsetChanged sets this to true once the app bar reaches
        // the collapsed offset.
        showingHeadlineContent = false;

        // The application may implement YinzLifecycleCallbacks. The same instanceof check forwards
        // onCreate, onActivityResult, onBackPressed and onConfigurationChanged to it.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this, savedInstanceState);
        }

        if (Config.SHOW_APP_RATE_DIALOG) {
            showAppRate();
        }


        //handle smart links
        Intent smartLink = getIntent();
        Uri deeplink = smartLink.getData();
        // Smart links are recognised by their host alone. A url query parameter is resolved
        // directly as an in-app link; without one, the whole link is handed to a dialog fragment.
        if (deeplink != null && "links.example".equals(deeplink.getHost())) {
            if (deeplink.getQueryParameter("url") != null) {
                String url = deeplink.getQueryParameter("url");
                YCUrlResolver.get().resolveUrl(url, this);
            } else {
                SmartLinkingDialogFragment fragment = SmartLinkingDialogFragment.newInstance(deeplink.toString());
                fragment.show(getSupportFragmentManager(), null);
            }
        }

        //handle third party redirects
        if (intent != null && intent.getAction() != null && intent.getData() != null) {
            Uri launchingUrl = intent.getData();
            Intent launchIntent = YinzThirdPartyIntegrationManager.handleThirdPartyIntent(this, intent);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }

        // Runs on every creation, including link launches. The stored version and flag inside
        // forceActionOnUpdate decide whether anything happens.
        forceActionOnUpdate();
    }

    private Handler handler;
    private Runnable dmaRunnable;
    private int delay;

    /**
     * Polls the DMA endpoint named in the feed's DMA node and records the outcome as "yes", "no"
     * or "err" in the DMA preferences file. It also copies that value into
     * ConnectionFactory.DEFAULT_PARAMETERS under the nfldma key. The first attempt runs 60 ms
     * after this call. Each err result doubles the delay and posts the runnable again while the
     * new delay is under 3600000 ms, so the retries wait 120, 240 … up to 1966080 ms: 15 retries
     * at most, since the next doubling gives 3932160. A successful response is not rescheduled.
     * Each call replaces the handler, runnable and delay fields.
     */
    public void callDMAScheduler(final HomeData homeData) {
        handler = new Handler();
        delay = 60;
        dmaRunnable = new Runnable() {
            @Override
            public void run() {
                // The request runs on the io scheduler and the result is delivered on the main
                // thread. That makes the callbacks below run on the UI thread, where they share
                // the handler and the delay field without races.
                getDMAObservable(homeData.dmaNode.url, homeData.dmaNode.accessToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DMAResponse[]>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                DLog.v("DMA:RxNetworkCall", "ERROR");
                                // Network or parse failures arrive here. Reading the key right
                                // after apply() returns the just-written "err", because apply()
                                // updates the in-memory preferences at once and writes to disk
                                // later.
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCES_DMA_FILE_NAME, 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(PREFERENCES_DMA_ENABLED, "err");
                                editor.apply();
                                String nfldmaValue = sharedPreferences.getString(PREFERENCES_DMA_ENABLED, "no");
                                ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", nfldmaValue);
                                DLog.v("DMA", "Save nfldma = err (network error) in prefs and update default parameters");
                                // The delay doubles before the bound check. With a starting value
                                // of 60, the last retry that gets posted waits 1966080 ms.
                                delay *= 2;
                                if(delay < 3600000) {
                                    handler.postDelayed(dmaRunnable, delay);
                                }
                            }

                            @Override
                            public void onNext(DMAResponse[] response) {
                                // A null array means the HTTP status was not successful, because
                                // getDMAObservable returns null in that case. It is treated like a
                                // network error, including the backoff retry.
                                if(response != null) {
                                    boolean hasNoAuth = false;
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCES_DMA_FILE_NAME, 0);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    for (DMAResponse dmaResponse : response) {
                                        // hasNoAuth becomes true only for a response whose game id
                                        // matches the node's current game and which holds a
                                        // NO_AUTH authorization whose form factors include at
                                        // least one of the node's form factors. For example, node
                                        // form factors [f1, f2] and NO_AUTH form factors [f2] give
                                        // "yes"; [f3] gives "no".
                                        if (dmaResponse.getCurrentGameId().equals(homeData.dmaNode.currentGameId)) {
                                            for (DMAAuthorization dmaAuth : dmaResponse.getAuthorizations()) {
                                                for (String formFactor : homeData.dmaNode.formFactors) {
                                                    if (dmaAuth.getName().equals("NO_AUTH") && Arrays.asList(dmaAuth.getFormFactors()).contains(formFactor)) {
                                                        hasNoAuth = true;
                                                        break;
                                                    }
                                                }
                                                // The inner break leaves only the form-factor loop,
                                                // so this second check is needed to stop scanning
                                                // the authorizations once a match is found.
                                                if (hasNoAuth) break;
                                            }
                                        }
                                    }

                                    // Reached for any non-null array, even an empty one, which
                                    // stores "no". This branch schedules no further poll.
                                    editor.putString(PREFERENCES_DMA_ENABLED, hasNoAuth ? "yes" : "no");
                                    editor.apply();
                                    String nfldmaValue = sharedPreferences.getString(PREFERENCES_DMA_ENABLED, "no");
                                    ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", nfldmaValue);
                                    DLog.v("DMA:RxNetworkCall", "SUCCESS");
                                    DLog.v("DMA", "Saving nfldma = " + nfldmaValue + " in prefs and update default parameters");
                                } else {
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFERENCES_DMA_FILE_NAME, 0);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString(PREFERENCES_DMA_ENABLED, "err");
                                    editor.apply();
                                    String nfldmaValue = sharedPreferences.getString(PREFERENCES_DMA_ENABLED, "no");
                                    ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", nfldmaValue);
                                    DLog.v("DMA", "Save nfldma = err (null response) in prefs and update default parameters");
                                    delay *= 2;
                                    if(delay < 3600000) {
                                        handler.postDelayed(dmaRunnable, delay);
                                    }
                                }
                            }
                        });
            }
        };
        handler.postDelayed(dmaRunnable, delay);
    }

    /**
     * Wraps a blocking HTTP GET in an Observable that runs when subscribed. The access token is
     * sent as a Bearer Authorization header, and the call emits the parsed array, or null for a
     * non-successful status. Exceptions thrown from call() surface through the subscriber's
     * onError.
     */
    private static Observable<DMAResponse[]> getDMAObservable(final String dmaUrl, final String accessToken) {
        return Observable.fromCallable(new Callable<DMAResponse[]>() {
            @Override
            public DMAResponse[] call() throws Exception {
                OkHttpClient okHttpClient = OkConnectionFactory.getCachedClient();
                Gson gson = new Gson();
                // An empty map is passed, so any parameters appended to the URL come from
                // addQueryParameters itself.
                String newUrl = ConnectionFactory.addQueryParameters(dmaUrl, new HashMap<String, String>());
                Request request = new Request.Builder()
                        .url(newUrl)
                        .addHeader("Authorization", "Bearer " + accessToken)
                        .build();

                // log only the url so the bearer token stays out of the logs
                DLog.v("DMA:RxNetworkCall", request.url().toString());
                // execute() blocks the calling thread, which is why callDMAScheduler subscribes on
                // the io scheduler.
                Response response = okHttpClient.newCall(request).execute();
                if(response.isSuccessful())
                {
                        // The body is streamed straight into Gson and expected to be a JSON array
                        // of DMAResponse objects.
                        return gson.fromJson(response.body().charStream(), DMAResponse[].class);
                }
                else {
                    return null;
                }
            }
        });
    }
    @Override
    protected void showSplash(){
        // Reports the splash to analytics only when that manager is enabled. The flag is set
        // before super.showSplash() so that onSaveInstanceState records it even if the activity is
        // recreated while the splash is up.
        if (AdobeManager.ADOBE_ENABLED) {
            AdobeManager.trackSplashShown();
        }
        isShowingSplash = true;
        super.showSplash();
    }

    private DataLoader radioLoader;
    private RadioData radioData;
    private DataLoader.LoadFunctionWrapper radioWrapper;

    private void initRadioLoader() {
        // Loader for radio stream data. It has no loading URL of its own and names its data
        // through the radio loading path string resource. Canned data is used only when a canned
        // loading id is nonzero.
        radioLoader = new DataLoader(0, this) {

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            protected int getLoadingPath() {
                return R.string.LOADING_PATH_RADIO;
            }

            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }
        };
        // Location parameters are reported with the radio request only when server geo reporting
        // is enabled.
        radioLoader.reportLocationParameters(BaseConfig.SERVER_GEO_REPORTING_ENABLED);

        radioWrapper = new DataLoader.LoadFunctionWrapper() {

            @Override
            public void loadCallback(Node data) {
                // Parses the loaded node. populateCallback runs afterwards and reads the same
                // field, so the stream is applied only when parsing has produced data.
                radioData = new RadioData(data);
                DLog.v("Got radio data in Home, size: " + radioData.size());
            }

            @Override
            public void populateCallback() {
                if (radioData != null) {
                    DLog.v("Calling setRadioStream() in Home");

                    // When the out-of-market flag is set, the custom setter is used instead of the
                    // default one for applying the radio stream.
                    if(Config.HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET){
                        setRadioStreamCustom(radioData);
                    } else {
                        setRadioStream(radioData);
                    }
                }
            }


            @Override
            public void loadJSONCallback(String jsonResponse) {

            }
        };
    }

    private void loadRadioData() {
        // Called only from populateViews, and only when a title bar or menu radio is enabled.
        radioLoader.dispatchLoad(radioWrapper, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The splash state is added after the base class has written its own state into the
        // bundle.
        outState.putBoolean(IS_SHOWING_SPLASH, isShowingSplash);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The onboarding config is reloaded on every start, so the page checks in onSplashGone and
        // initNotifications see the current config.
        ModernOnboardingManager.reloadConfig(this);
    }


    @Override
    protected void onResume()
    {
        // A fresh subscription container is created on every resume, before super.onResume() runs.
        subscriptions = new CompositeSubscription();

        super.onResume();
        DLog.v("Calling onResume() in NBAHomeActivity");
        // Resets the current menu id to the home value on each resume. A box score queued by a
        // push notification is then opened, and a venue check starts if its conditions hold.
        currentId = "0";
        handleLaunchFromPushNotification();
        initiateVenueCheck();
    }

    @Override
    protected void onPause()
    {
        // Inline audio is stopped before the activity leaves the foreground.
        backgroundAudioStateHandler.stopAudioPlayBack();

        super.onPause();
    }

    private void initiateVenueCheck(){
        DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + userIsInVenue());
        // Despite its name, this is true when the user is not currently in the venue. It both
        // triggers the check and is passed as forceLocationCheck.
        boolean inVenue = !userIsInVenue();

        // A check runs when the venue lacks 4G, when the cached location is older than
        // CACHE_EXPIRATION_MILLIS, or when the user is not in the venue. For example, a user in a
        // 4G venue with a fresh cache gets no check.
        if(!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS) || inVenue){
            // userCanceledLbsDialog() always returns true in this class, so showPopup is false
            // here and the check runs without a popup.
            performVenueCheck(!userCanceledLbsDialog(), false, inVenue);
        }
    }

    private void performVenueCheck(boolean showPopup, boolean cachedOnly, boolean forceLocationCheck){
        venueCheck(showPopup, cachedOnly, new LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean isInVenue, boolean isKnownVenueLocation) {
                // The venue result is posted to the UI thread, because handleVenueCheckUpdate
                // refreshes the fragment's views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DLog.v("VenueCheck|GeoCheck", "Retruned from venue check and refreshing. current status: " + userIsInVenue());
                        handleVenueCheckUpdate();
                    }
                });
            }
        }, forceLocationCheck);
    }

    private void handleVenueCheckUpdate(){
        boolean isInVenue = userIsInVenue();
        // The fragment is refreshed whatever the venue result was. Nothing happens before
        // populateViews has created the fragment.
        if(fragment != null)
            fragment.manuallyRefresh();
    }

    @Override
    /**
     * initialize variables relating to the views
     */
    protected void populateViews() {

        // The layout must be set first, because every findViewById below looks in it. The scorebar
        // is inflated separately and only attached to the title bar later, by onOffsetChanged.
        setContentView(R.layout.activity_nbahome);

        scorebarView = View.inflate(this, R.layout.redesign_headline_scrolled, null);
        gamedayLockScreen = findViewById(R.id.gameday_lock_screen);
        gamedayLockText = findViewById(R.id.gameday_lock_text);
        gamedayCountdownClock = findViewById(R.id.gameday_countdown_clock);
        headlineDrawerLayout = findViewById(R.id.headline_drawer_layout);
        if (scorebarView != null) {
            // Under Config.isAFLApp() the home fields are bound to the away-side views and the
            // away fields to the home side. That mirrors the scorebar without any change to
            // updateScorebarView.
            if(Config.isAFLApp()){
                toolbarHomeInfo = scorebarView.findViewById(R.id.headline_away_info);
                toolbarAwayInfo = scorebarView.findViewById(R.id.headline_home_info);
                toolbarAwayLogo = scorebarView.findViewById(R.id.headline_home_logo);
                toolbarHomeLogo = scorebarView.findViewById(R.id.headline_away_logo);
                toolbarAwayPossession = scorebarView.findViewById(R.id.home_possession_frame);
                toolbarHomePossession = scorebarView.findViewById(R.id.away_possession_frame);
            } else {
                toolbarAwayInfo = scorebarView.findViewById(R.id.headline_away_info);
                toolbarHomeInfo = scorebarView.findViewById(R.id.headline_home_info);
                toolbarHomeLogo = scorebarView.findViewById(R.id.headline_home_logo);
                toolbarAwayLogo = scorebarView.findViewById(R.id.headline_away_logo);
                toolbarHomePossession = scorebarView.findViewById(R.id.home_possession_frame);
                toolbarAwayPossession = scorebarView.findViewById(R.id.away_possession_frame);
            }

            toolbarCenterTop = scorebarView.findViewById(R.id.headline_center_top);
            toolbarCenterBottom = scorebarView.findViewById(R.id.headline_center_bottom);
        }

        // The logo is added as a centered child of the toolbar. populateTitlebar then clears the
        // text title so the two do not overlap.
        if (Config.USE_TITLE_BAR_LOGO)
        {
            Drawable titlebarLogoIcon = ContextCompat.getDrawable(this, R.drawable.titlebar_logo);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titlebarImageView = new ImageView(this);
            titlebarImageView.setImageDrawable(titlebarLogoIcon);
            titlebar.addView(titlebarImageView, layoutParams);
        }

        // The refresh button exists only when neither sonic nor the avatar icon is in use.
        // animateRefreshButton and onAnimationEnd handle a null button for the other cases.
        if (!hasSonic && !showAvatarIconInTitleBar) {
            refreshButton = titlebar.setRightIconButton(R.drawable.icon_refresh, this, BaseConfig.RESOURCE_VERSION);
            refreshButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_refresh));
            refreshButton.setOnClickListener(this);
        }

        if (has_titlebar_radio || has_menu_radio) {
            loadRadioData();
        }

        // The fragment is registered under the tag HOME_FRAGMENT. onActivityResult looks it up by
        // that tag to pass results on, so the two strings must match.
        fragment = NBAHomeFragment.newInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, "HOME_FRAGMENT");
        ft.commit();
    }

    @Override
    /**
     * Initializes the titlebar
     */
    protected void populateTitlebar() {
        // if we are enabling message center, add it to the titlebar
        if ((RESOURCE_ID_MESSAGE_CENTER_ICON != 0) && has_titlebar_message_center) {
            DLog.v("Setting right icon button");
            // With multiple themes, the dark or light icon is chosen from the current theme;
            // otherwise the single default icon is used. This activity handles the click itself.
            View messageCenterButton = titlebar.setAdditionalRightIconButton(this,MULTIPLE_THEMES ?  ThemeManager.darkThemed(BaseConfig.CURRENT_URL_ID) ? RESOURCE_ID_MESSAGE_CENTER_ICON_DARK : RESOURCE_ID_MESSAGE_CENTER_ICON_LIGHT: RESOURCE_ID_MESSAGE_CENTER_ICON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read on each click. An empty resource string leaves the click
                    // with no effect.
                    String messageCenterUrl = getResources().getString(RESOURCE_MESSAGE_CENTER_YCURL);
                    if (!messageCenterUrl.isEmpty()) {
                        // DO_NOT_LAUNCH makes the resolver return an intent, which is then started
                        // here through this class's override, so inline audio stops first.
                        Intent intent = BaseApplication.urlResolver.intentForUrl(messageCenterUrl, NBAHomeActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                        startActivity(intent);
                    }
                }
            }, BaseConfig.RESOURCE_VERSION);

            messageCenterButton.findViewById(RESOURCE_MESSAGE_CENTER_VIEW_ID);
        }

        // When the logo image is in use, the text title is cleared so only the logo shows.
        // Otherwise the main screen title string is stored before the base class builds the title
        // bar.
        if (Config.USE_TITLE_BAR_LOGO)
        {
            setTitle(null);
        }
        else
        {
            mTitle = getResources().getString(R.string.main_screen_title);
        }

        // The base class builds the title bar after mTitle and the extra button have been set up
        // here.
        super.populateTitlebar();
    }

    @Override
    public String getAnalyticsMajorString() {

        return super.getAnalyticsMajorString();
    }

    @Override
    public String getAnalyticsMinorString() {

        return super.getAnalyticsMinorString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The application's lifecycle hook sees every result first, before this activity's own
        // handling.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }

        // A successful tweet from the composer is logged once to analytics. It is also reported to
        // loyalty twice, as a tweet and as shared content.
        if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK)
        {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }


        // Dispatch onActivityResult to the fragment if it's not null
        Fragment homeFrag = getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        // Results are passed on to the home fragment by its tag, so requests started from the
        // fragment also get their answers.
        if (homeFrag != null) {
            homeFrag.onActivityResult(requestCode, resultCode, data);
        }

        // Proximity integrations get the result before the base activity handles it.
        ProximityIntegrationManager.onActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private AdsData.InlineAds inlineAds;
    private YinzMenuActivity.InlineAdListener listener;

    /**
     * The listener is cleared only when the caller passes the same instance that is registered, so
     * an old listener cannot remove a newer one.
     */
    public void unregisterInlineAdsListener(YinzMenuActivity.InlineAdListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void onHeadlineGameFocusedChanged(String gameId) {
        currentGameId = gameId;
    }

    @Override
    protected void onDestroy() {
        // The data caches live as static fields on Config and outlive this activity. Their
        // listeners are cleared so the caches stop calling into this destroyed instance.
        super.onDestroy();

        // clean up associated resources
        Config. draftDataCache.clearListeners();
        Config. gameStatsCache.clearListeners();
        Config.playoffsDataCache.clearListeners();
        Config.teamDataCache.clearListeners();
        onSplashGoneInterface = null;

        // The geofence subscription exists only if onSplashGone ran with geofenced push enabled,
        // hence the null check.
        if (geoDrawerUpdateSubscription != null && !geoDrawerUpdateSubscription.isUnsubscribed()) {
            geoDrawerUpdateSubscription.unsubscribe();
        }

        backgroundAudioStateHandler.stopAudioPlayBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Location results are always copied to the integration through PermissionUtil, whatever
        // the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("LocationPermission", "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "]");
        PermissionUtil.propagateLocationPermsToRover(permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_POST_NOTIFICATION:
                // The push prompt counts as acknowledged whether the user grants or denies. Only a
                // grant opens the settings screen, which receives an extra saying notifications
                // were enabled from the popup.
                BetterC2DMManager.onAcked();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent;
                    if (Config.isNBADLeagueApp()) {
                        intent = new Intent(mContext, NotificationSettingsActivity.class);
                        intent.putExtra("Notifications enabled from popup", true);
                    } else {
                        intent = new Intent(mContext, ApplicationSettingsActivity.class);
                        intent.putExtra("Notifications enabled from popup", true);
                    }
                    mContext.startActivity(intent);
                }
                break;
            case REQUEST_BACKGROUND_LOCATION:
                // background location
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    RxBus.getInstance().post(new UserActionUpdateEvent());
                    GeofenceManager.init(getApplication(), true);
                    Config.initializeLocationState(this);
                    venueCheck(true, new LocationUpdateListener() {
                        @Override
                        public void onLocationUpdated(boolean isInVenue, boolean isKnownVenueLocation) {
                            if(fragment != null)
                                fragment.manuallyRefresh();
                        }
                    }, true);
                }
                break;
            // When the rationale call returns false, the Ask Location Permission preference is set
            // to true before the grant result is checked.
            case REQUEST_FINE_LOCATION:
            // if the user has denied our permission request and checked "Never ask again"
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                getSharedPreferences("Ask Location Permission", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("Ask Location Permission", true)
                        .apply();


                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On API levels above Q, when a rationale is due for background location, the
                    // user first sees a dialog. Pressing OK requests background access with
                    // REQUEST_BACKGROUND_LOCATION, and that result comes back into the background
                    // location case above. Cancel only records the preference.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                        List<String> permissionArray = new ArrayList<>();
                        permissionArray.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        final String[] finalPermission = permissionArray.toArray(new String[permissionArray.size()]);
                        new AlertDialog.Builder(this)
                                .setIcon(R.drawable.icon_location)
                                .setTitle(String.format(getString(R.string.location_permission_popup_title), getString(com.example.testapp.R.string.app_name)))
                                .setMessage(getString(R.string.location_permission_popup_description_android_11))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        requestPermissions(finalPermission, NBAHomeActivity.REQUEST_BACKGROUND_LOCATION);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getSharedPreferences("Ask Location Permission", Context.MODE_PRIVATE).edit().putBoolean("Ask Location Permission", true).apply();
                                    }
                                })
                                .show();
                    } else {

                        // Without the background step, the foreground grant alone starts
                        // geofencing and the forced venue check, the same as the background
                        // location case.
                        RxBus.getInstance().post(new UserActionUpdateEvent());
                        GeofenceManager.init(getApplication(), true);
                        Config.initializeLocationState(this);
                        venueCheck(true, new LocationUpdateListener() {
                            @Override
                            public void onLocationUpdated(boolean isInVenue, boolean isKnownVenueLocation) {
                                if(fragment != null)
                                    fragment.manuallyRefresh();
                            }
                        }, true);
                        DLog.v("AutoRedirect", "Location permission granted");
                    }
                }
                break;
        }

        // The initializer's hook runs last, for every request code, including codes this switch
        // ignores.
        if (mOnRequestPermissionResult != null) {
            mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean isAppLaunching() {
        // The home activity always reports itself as the launching activity.
        return true;
    }

    @Override
    public boolean userCanceledLbsDialog() {
        // A fixed true. It makes initiateVenueCheck pass showPopup as false.
        return true;
    }

    @Override
    public void onGameStatsLoaded(final String boxId, GameStatsCardData gameStatsCard) {
        // Updates are skipped while the scorebar is hidden or no game is focused. The scorebar is
        // redrawn anyway when onOffsetChanged shows it.
        if (!showingHeadlineContent || currentGameId == null){
            return;
        }
        if (boxId.equals(currentGameId)) {
            // Posted to the UI thread because updateScorebarView changes views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateScorebarView();
                }
            });
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The bar is fully collapsed when the offset equals -headlineHeight. For example, with a
        // height of 300, an offset of -300 shows the scorebar and any offset above -300, such as
        // -299, hides it again. showingHeadlineContent becomes true even when the game id check
        // below fails, so the scorebar is not retried until the headline expands.
        if (!showingHeadlineContent && verticalOffset == -headlineHeight) {
            showingHeadlineContent = true;
            // The scorebar is used only for a non-empty id made of digits alone. Other ids leave
            // the normal title in place.
            if (getSupportActionBar() != null && !TextUtils.isEmpty(currentGameId) && TextUtils.isDigitsOnly(currentGameId)) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                if (titlebarImageView != null) {
                    titlebarImageView.setVisibility(View.GONE);
                }
                // The scorebar is attached only when the focused id matches a headline item. The
                // views from index 1 onward are hidden before it is added.
                for (HeadlineItem item : homeData.headlineItems) {
                    if (item.id.equals(currentGameId)) {
                        titlebar.hideChildrenFromIndex(1);
                        updateScorebarView();
                        titlebar.addView(scorebarView);
                        // The layout params are read after addView, because the toolbar creates
                        // them when the view is added. Centering them puts the scorebar in the
                        // middle of the bar.
                        Toolbar.LayoutParams params = (Toolbar.LayoutParams) scorebarView.getLayoutParams();
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        scorebarView.setLayoutParams(params);
                    }
                }

                // With an empty headline list there is nothing to show, so the logo is made
                // visible again.
                if (homeData.headlineItems.isEmpty() && titlebarImageView != null) {
                    titlebarImageView.setVisibility(View.VISIBLE);
                }

            }
        } else if (verticalOffset > -headlineHeight) {
            // Any offset above the collapsed one counts as expanded. The scorebar is removed and
            // the title, logo and left views come back.
            showingHeadlineContent = false;
            titlebar.removeView(scorebarView);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                if (titlebarImageView != null) {
                    titlebarImageView.setVisibility(View.VISIBLE);
                }
                titlebar.showAllLeftViews();
            }
        }
    }

    private void updateScorebarView() {
        // Redraws the scorebar from the focused game's box score. It does nothing until
        // setHomeData has supplied the feed.
        if (homeData == null) {
            return;
        }
        for (HeadlineItem item : homeData.headlineItems) {
            // Only a box score item whose id matches the focused game is drawn. Other item types
            // leave the scorebar unchanged.
            if (item.id.equals(currentGameId) && item.type == HeadlineItemType.BOXSCORE) {
                final NBAHomeFragment fragment = this.fragment;
                if (fragment != null) {
                    // Box score data is taken from the fragment's per-game map, keyed by the
                    // focused game id.
                    final BoxScoreData data = fragment.gameDataMap.get(currentGameId).boxScoreData;
                    if (data != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logos are picked to contrast with the primary text color, and
                                // Picasso loads them into the two logo views.
                                LogoFactory.BackgroundType backgroundType = LogoFactory.backgroundTypeForColor(getResources().getColor(R.color.primary_text));
                                Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.triCode, backgroundType)).into(toolbarHomeLogo);
                                Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.triCode, backgroundType)).into(toolbarAwayLogo);

                                // Both possession markers are hidden first, so only a live game
                                // with a team in possession shows one.
                                toolbarHomePossession.setVisibility(View.INVISIBLE);
                                toolbarAwayPossession.setVisibility(View.INVISIBLE);

                                // A live game shows period and clock, or game state and down under
                                // the NFL config. A preview shows date and time, with records or,
                                // under the NHL and AHL configs, blank sides. A final game shows
                                // only the final label and scores. Any other state leaves the
                                // views as they were.
                                switch (data.box_state) {
                                    case CURRENT: {

                                        toolbarCenterTop.setVisibility(View.VISIBLE);
                                        if(Config.isNFLApp()){
                                            toolbarCenterTop.setText(data.game_state);
                                            toolbarCenterBottom.setText(data.down);
                                        } else{
                                            toolbarCenterTop.setText(data.quarter);
                                            toolbarCenterBottom.setText(data.clock);
                                        }

                                        toolbarHomeInfo.setText(data.homeTeam.score);
                                        toolbarAwayInfo.setText(data.awayTeam.score);

                                        if (data.homeTeam.hasPossession) {
                                            toolbarHomePossession.setVisibility(View.VISIBLE);
                                        } else if (data.awayTeam.hasPossession) {
                                            toolbarAwayPossession.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
                                    case PREVIEW: {

                                        toolbarCenterTop.setVisibility(View.VISIBLE);
                                        if(Config.isAFLApp()){
                                            toolbarCenterTop.setText(data.date_formatted_aus);
                                        } else {
                                            toolbarCenterTop.setText(data.date_formatted);
                                        }
                                        toolbarCenterBottom.setText(data.time_formatted);

                                        if (Config.isNHLApp() || Config.isAHLApp()) {
                                            toolbarHomeInfo.setText("");
                                            toolbarAwayInfo.setText("");
                                        } else {
                                            toolbarHomeInfo.setText(data.homeTeam.record);
                                            toolbarAwayInfo.setText(data.awayTeam.record);
                                        }
                                        break;
                                    }
                                    case FINAL: {

                                        toolbarCenterTop.setVisibility(View.GONE);
                                        toolbarCenterBottom.setText(getResources().getString(R.string.home_screen_final));
                                        toolbarHomeInfo.setText(data.homeTeam.score);
                                        toolbarAwayInfo.setText(data.awayTeam.score);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private NBAHomeFragment fragment;

    public void setHomeData(HomeData data) {
        // Stores the feed for updateScorebarView and onOffsetChanged. In gameday-only mode it also
        // shows the lock screen whenever the feed says today is not a game day.
        homeData = data;

        if (Config.GAMEDAY_ONLY) {
            Log.d(TAG, "Game date: " + data.gameDate);
            showGamedayLockScreen(!data.isGameday, data.gamedayUnavailableText, data.gameDate);
        }
    }

    @Override
    protected void onSplashGone(){
        // The link check below repeats the one in onCreate. A YC link in the launching intent is
        // resolved once the splash has gone.
        super.onSplashGone();
        DLog.v("onSplashGone called");

        final Intent intent = this.getIntent();
        if (intent != null && intent.getAction() != null && intent.getData() != null) {
            Uri launchingUrl = intent.getData();

            YCUrl ycUrl = new YCUrl(launchingUrl.toString());
            if (ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl,this);
            }
        }

        // The application hook receives this activity and the content frame id.
        if(onSplashGoneInterface != null){
            onSplashGoneInterface.onSplashGone(this, R.id.content_frame);
        }

        if (Config.NOTIFICATIONS_ENABLED) {
            initNotifications();
        }

        if (Config.RATE_APP_PROMPT_ENABLED) {
            incrementOrPromptAppRating();
        }

        // When onboarding is needed, it is started with request code 44444 and a fade transition.
        // The splash screens are hidden in either case.
        if(ONBOARDING_ENABLED){
            getAppCustomizations().doOnOnboardingNeedsShown(this, () -> {
                startActivityForResult(getAppCustomizations().getOnboardingIntent(this), 44444);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return null;
            });
            hideSplashScreens(true);
        }


        // If no onboarding config instance exists, the location state is set up here. If one
        // exists without a location page, this block does it instead.
        if (provideOnboardingConfig.provideInstance() == null) {
            //if we have no ProvideOnboardingConfig object we should fetch location reporting popup now
            Config.initializeLocationState(this);
        } else if (!provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)) {
            // This branch is reached only when the onboarding config has no LOCATION page, so
            // hasLocationPage below is true only when it has a GIMBAL page. Location setup and a
            // venue check happen here when neither page exists.
            DLog.v("HOME_LOC","checking onboarding for locaiton page");
            //if this is fetched but the onboarding config does not include a location page, we should check for a location popup now
            boolean hasLocationPage = provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION) || provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);
            DLog.v("HOME_LOC","hasLocationPage is " + hasLocationPage);
            if(!hasLocationPage){
                Config.initializeLocationState(this);
                initiateVenueCheck();
            }
        }
        // The geofence drawer is set up from the current geofence state. Later state changes
        // arrive on the bus and are applied on the UI thread.
        if (BetterC2DMManager.geofencedPushEnabled(this)) {
            setGeodrawerState(true, GeofenceManager.getCurrentStatePairs(this));

            geoDrawerUpdateSubscription =
                    RxBus.getInstance().register(GeofenceStateChangeEvent.class, new Action1<GeofenceStateChangeEvent>() {
                        @Override
                        public void call(final GeofenceStateChangeEvent event) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setGeodrawerState(event.enable, event.state.entries);
                                }
                            });
                        }
                    });
        }

        // The splash is cleared before the version and launch handling, so a save after this point
        // records that no splash is showing.
        isShowingSplash = false;
        DLog.v("AppVersionCheck", "Launch force update popup: " + Config.updateAvailable);
        // With an update flagged, the version check runs again and the launch link waits.
        // Otherwise the launch link is resolved now.
        if(Config.updateAvailable){
        appVersionCheck();}
        else {
            updateAppLaunch();
        }

    }

    private void updateAppLaunch() {
        // Resolves the menu's app-launch link at most once while Config.isLaunch is true. The flag
        // is cleared first, so a null or empty link also uses up the one attempt.
        if (Config.isLaunch) {
            Config.isLaunch = false;
            String ycUrl = ExpandableNavigationMenu.getCurrentAppLaunchYcUrl();
            if (ycUrl != null && !ycUrl.isEmpty()) {
                YCUrlResolver.get().resolveUrl(ycUrl,this);
            }
        }
    }

    /**
     * Preferences file and keys for the rating prompt: the number of opens since the last prompt,
     * and whether the user chose rate or don't ask again.
     */
    private static final String PREFERENCES_RATE_APP_FILE_NAME = "NBAHomeActivity Rate App File";
    private static final String PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY = "NBAHomeActivity Opens Since Last Rate Prompt Key";
    private static final String PREFERENCES_ALREADY_RATED_APP_KEY = "NBAHomeActivity Already Rated App Key";

    /**
     * Counts splash dismissals and offers a rating prompt on the 31st. Stored counts 0 to 29 are
     * raised by one. A stored 30 shows the prompt and resets the count to 0, unless the user has
     * already rated, in which case the count stays at 30 and nothing is shown.
     */
    private void incrementOrPromptAppRating() {
        DLog.v("RATE_APP", "incrementOrPromptAppRating()");
        SharedPreferences prefs = getSharedPreferences(PREFERENCES_RATE_APP_FILE_NAME, Context.MODE_APPEND);
        int opensSincePrompt = prefs.getInt(PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, 0); //get opens count so far

        DLog.v("RATE_APP", "opensSincePrompt = " + opensSincePrompt);

        // One editor is shared by this method and the prompt's buttons. Each button commits its
        // own change when pressed, after the commit at the end of this method.
        final SharedPreferences.Editor edit = prefs.edit();
        // For example, a stored 29 becomes 30 and no prompt is shown. On the next dismissal the
        // stored value is 30, which is not below 30, so the prompt appears.
        if (opensSincePrompt < 30) {
            DLog.v("RATE_APP", "Not triggered. DEBUG = false");
            edit.putInt(PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, ++opensSincePrompt);
        } else {
            DLog.v("RATE_APP", "Triggered DEBUG = false");
            boolean alreadyRatedApp = prefs.getBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, false);
            if (!alreadyRatedApp) {
                Popup.actionPopup(this, getResources().getString(R.string.rate_app_dialog_title),
                        getResources().getString(R.string.rate_app_dialog_message),
                        new Runnable() { //dont ask again
                            public void run() {
                                edit.putBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, true);
                                edit.commit();
                            }
                        }, getResources().getString(R.string.dont_ask_again), new Runnable() { //yes
                            public void run() {
                                edit.putBoolean(PREFERENCES_ALREADY_RATED_APP_KEY, true);
                                edit.commit();
                                //Display market page
                                Uri uri = Uri.parse("market://details?id=" + NBAHomeActivity.this.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + NBAHomeActivity.this.getPackageName())));
                                }
                            }
                        }, getResources().getString(R.string.yes), new Runnable() { //not now
                            public void run() {
                                //no-op
                            }
                        }, getResources().getString(R.string.not_now));
                // The counter restarts at 0 as soon as the prompt is shown, whatever the user
                // picks. Choosing not now makes the prompt return after another 30 opens.
                edit.putInt(PREFERENCES_OPENS_SINCE_LAST_RATE_PROMPT_KEY, 0);
            }
        }
        // Commits the counter change, which is either the increment or the reset to 0.
        edit.commit();
    }

    public void showGamedayLockScreen(final boolean show, final String message, final Date gameDate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown to the game date starts as the lock screen appears. The title bar
                // is hidden only when a message is present, and hiding the lock screen always
                // brings the title bar back.
                if (show) {
                    gamedayLockScreen.setVisibility(View.VISIBLE);
                    gamedayCountdownClock.startCountdown(gameDate);
                    if (!TextUtils.isEmpty(message)) {
                        gamedayLockText.setText(message);
                        titlebar.setVisibility(View.GONE);
                    }
                } else {
                    gamedayLockScreen.setVisibility(View.GONE);
                    titlebar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initNotifications() {
        // IF ACKED, check that it registered and opt in again
        // ELSE show popup; on yes, ack and show settings

        boolean hasAcked = BetterC2DMManager.HAS_ACKED;
        final SharedPreferences sharedPreferences = getSharedPreferences("C2DM Preferences File Name", Context.MODE_PRIVATE);
        final SharedPreferences.Editor spEditor = sharedPreferences.edit();

        boolean onboardingPushFlag = false;
        // An onboarding config with a PUSH page counts the same as an earlier acknowledgement, so
        // no prompt appears here.
        if (provideOnboardingConfig.provideInstance() != null) {
            onboardingPushFlag = provideOnboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.PUSH);
        }
        if (hasAcked || onboardingPushFlag) {
            // check that the user has remained opted in to push
            if (BetterC2DMManager.isRegistered()) {
                // Already-acknowledged users are opted in again, but only when a registration
                // exists.
                BetterC2DMManager.optIn(true, null);
            }
        }
        else {
            // ask via dialog for push notifications
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, notifications need a runtime permission. If it is
                // missing and no rationale is due, the system request is shown and the answer is
                // handled in onRequestPermissionsResult. If a rationale is due, nothing happens
                // here.
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATION);
                    }
                } else {
                    // When the permission is already granted, the in-app prompt runs exactly as on
                    // older versions. Both buttons record the acknowledgement, and only enable
                    // opens the settings screen.
                    final Context context = this;
                    Popup.actionPopup(this, getResources().getString(R.string.push_notification_dialog_title),
                            getResources().getString(R.string.push_app_name) + " " + getResources().getString(R.string.push_notification_dialog_message),
                            new Runnable() {
                                public void run() {
                                    spEditor.putBoolean("Pref Has Acked", true);
                                    spEditor.commit();
                                    BetterC2DMManager.HAS_ACKED = true; // Update the master BetterC2DMManager state
                                    Intent intent;
                                    if (Config.isNBADLeagueApp()) {
                                        intent = new Intent(context, NotificationSettingsActivity.class);
                                        intent.putExtra("Notifications enabled from popup", true);
                                    } else {
                                        intent = new Intent(context, ApplicationSettingsActivity.class);
                                        intent.putExtra("Notifications enabled from popup", true);
                                    }
                                    context.startActivity(intent);
                                }
                            }, getResources().getString(R.string.push_notification_enable),
                            new Runnable() {
                                public void run() {
                                    spEditor.putBoolean("Pref Has Acked", true);
                                    spEditor.commit();
                                    BetterC2DMManager.HAS_ACKED = true; // Update the master BetterC2DMManager state
                                }
                            }, getResources().getString(R.string.push_notification_disable));
                }
            } else {
                // Before Android 13 no runtime permission exists, so the in-app prompt is shown
                // straight away with the same two choices.
                final Context context = this;
                Popup.actionPopup(this, getResources().getString(R.string.push_notification_dialog_title),
                        getResources().getString(R.string.push_app_name) + " " + getResources().getString(R.string.push_notification_dialog_message),
                        new Runnable() {
                            public void run() {
                                spEditor.putBoolean("Pref Has Acked", true);
                                spEditor.commit();
                                BetterC2DMManager.HAS_ACKED = true; // Update the master BetterC2DMManager state
                                Intent intent;
                                if (Config.isNBADLeagueApp()) {
                                    intent = new Intent(context, NotificationSettingsActivity.class);
                                    intent.putExtra("Notifications enabled from popup", true);
                                } else {
                                    intent = new Intent(context, ApplicationSettingsActivity.class);
                                    intent.putExtra("Notifications enabled from popup", true);
                                }
                                context.startActivity(intent);
                            }
                        }, getResources().getString(R.string.push_notification_enable),
                        new Runnable() {
                            public void run() {
                                spEditor.putBoolean("Pref Has Acked", true);
                                spEditor.commit();
                                BetterC2DMManager.HAS_ACKED = true; // Update the master BetterC2DMManager state
                            }
                        }, getResources().getString(R.string.push_notification_disable));
            }
        }
    }

    /**
     * A box score id queued for opening on the next resume of this activity, when it is non-null.
     */
    public static String LAUNCH_BOX_ID = null;

    private void handleLaunchFromPushNotification() {
        DLog.v("Handling launch from push notification in Home Activity");
        if (LAUNCH_BOX_ID != null) {
            DLog.v("LAUNCH_BOX_ID = " + LAUNCH_BOX_ID);
            // The id is copied and the static field cleared before the screen starts, so the next
            // resume does not open it again. The call goes through super.startActivity, which
            // skips this class's override.
            String boxscoreId = LAUNCH_BOX_ID;
            LAUNCH_BOX_ID = null;
            Intent in = new Intent(this, GameStatsTabActivity.class);
            in.putExtra("YinzMenuActivity id param", boxscoreId);
            super.startActivity(in);
        }
    }


    @Override
    protected void animateRefreshButton()
    {
        // No button exists when sonic or the avatar icon is used, so the spinner is skipped.
        if (refreshButton == null) return;

        refreshButton.setImageResource(R.drawable.icon_autorefresh);
        // The spin animation is loaded again on each call. onAnimationEnd compares against this
        // field, so only the latest animation continues the loop.
        autorefreshAnimation = AnimationUtils.loadAnimation(this, R.anim.autorefresh_icon_spin);
        autorefreshAnimation.setAnimationListener(this);
        refreshButton.animateIcon(autorefreshAnimation);
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;

        // Turning loading on starts the spinner. Turning it off does not stop the spin in
        // progress; the icon goes back to static when that spin ends.
        if(loading && !hasSonic) {
            animateRefreshButton();
        }
    }

    public void onAnimationEnd(Animation a) {
        // The spin repeats for as long as loading is true. The first end after loading turns false
        // restores the static refresh icon.
        if (a.equals(autorefreshAnimation)) {
            if (loading) {

                animateRefreshButton();

            } else {
                if (refreshButton != null) {
                    refreshButton.setImageResource(R.drawable.icon_refresh);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
        public void onClick(View v) {
            super.onClick(v);

            // The base click handling runs first. A click on the refresh button then asks the
            // fragment to reload, if it exists.
            if(v.equals(refreshButton)) {
                if(fragment != null)
                    fragment.manuallyRefresh();
            }
        }

    @Override
    protected boolean shouldRefreshOnResume() {
        // The activity never refreshes itself on resume and reports no load of its own.
        return false;
    }

    @Override
    protected boolean loadRequired() {
        return false;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_home;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent gets the same link handling as onCreate, but no splash decision is made.
        if (intent != null && intent.getAction() != null && intent.getData() != null) {
            Uri launchingUrl = intent.getData();
            YCUrl ycUrl = new YCUrl(launchingUrl.toString());
            if (ycUrl.isYCLink()) {
                YCUrlResolver.get().resolveUrl(ycUrl,this);
            } else {
                DLog.v("Tapp deeplink in onNewIntent()");
            }
        }

        //handle smart links
        if (intent != null) {
            Uri deeplink = intent.getData();
            // Smart links are handled as in onCreate: a url parameter is resolved directly,
            // otherwise the link opens the smart linking dialog.
            if (deeplink != null && "links.example".equals(deeplink.getHost())) {
                if (deeplink.getQueryParameter("url") != null) {
                    String url = deeplink.getQueryParameter("url");
                    YCUrlResolver.get().resolveUrl(url, this);
                } else {
                    SmartLinkingDialogFragment fragment = SmartLinkingDialogFragment.newInstance(deeplink.toString());
                    fragment.show(getSupportFragmentManager(), null);
                }
            }
        }

        //handle third party redirects
        if (intent != null) {
            // The third-party handler runs when the intent carries a backup YC link extra or data.
            // The intent itself is passed to the handler; the uri found here only decides whether
            // it is called.
            Uri uri = null;
            if (intent.getExtras() != null && intent.getExtras().containsKey("Extra YCUrl back up for the intent")) {
                uri = Uri.parse(intent.getStringExtra("Extra YCUrl back up for the intent"));
            } else if (intent.getData() != null) {
                uri = intent.getData();
            }
            if (uri != null) {
                Intent launchIntent = YinzThirdPartyIntegrationManager.handleThirdPartyIntent(this, intent);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            }
        }
    }

    @Override
    protected boolean showTitlebarSponsorIcon(){
        // The home title bar never shows the sponsor icon.
        return false;
    }


    /**
     * Shared inline audio player. It is stopped on pause, on destroy and before every activity
     * start from this class.
     */
    private BackgroundAudioStateHandler backgroundAudioStateHandler = InlineAudioPlayer.INSTANCE;

    private static final String PREFERENCES_FORCE_ON_UPDATE_FILE_NAME = "NBAHomeActivity force on update file";
    public static final String PREFRENCES_LAST_VERSION = "NBAHomeActivity pref last version";
    public static final String PREFERENCES_FORCE_ON_UPDATE = "NBAHomeActivity pref force on update 5/19/23";
    /**
     * The app's version code as read in forceActionOnUpdate. It stays 0 if the package lookup
     * fails.
     */
    private int currentVersion = 0;

    private VersionData versionData;
    private DataLoader versionLoader;
    private DataLoader.LoadFunctionWrapper versionWrapper;

    /**
     * Loads version data through a DataLoader that has no loading URL or id and uses the home
     * version loading path. When an update is available, the populate callback shows one of three
     * things: a web page for the WEB type, a forced popup when the update is required, or an
     * optional popup otherwise.
     */
    private void appVersionCheck() {
        DLog.v("Calling appVersionCheck() in HomeActivity"+ Config.VERSION_CHECK_ENABLED);
        versionLoader = new DataLoader(0, this) {

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                return null;
            }

            protected int getLoadingPath() {
                return R.string.LOADING_PATH_HOME_VERSION;
            }

            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected String getLoadingUrl(){
                return null;
            }
        };
        versionWrapper = new DataLoader.LoadFunctionWrapper() {

            @Override
            public void loadCallback(Node data) {
                versionData = new VersionData(data);
            }

            @Override
            public void populateCallback() {
              // Nothing is shown when no update is available.
              if (versionData.updateAvailable){

                  // Clears the not-touchable window flag so the user can interact with whatever is
                  // shown next.
                  getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                  // The web target is wrapped in a yc-scheme WEB feature link carrying the page
                  // address as its url parameter. The link is shown as a fragment in the
                  // full-screen layout, and if building that fragment throws for any reason, the
                  // link is resolved normally instead.
                  if(versionData.popupType == VersionData.UpgradeType.WEB){
                      //open a webview inside the app requested link
                      Uri.Builder uriBuilder = new Uri.Builder().scheme("yc").authority("feature")
                              .path("WEB")
                              .appendQueryParameter("url", versionData.url);
                      YCUrl ycUrl = new YCUrl(uriBuilder.build().toString());
                      try {
                          Fragment f = YCUrlResolver.get().resolveUrlFragment(ycUrl, NBAHomeActivity.this);
                          superFindViewById(com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_fragment_layout).setVisibility(View.VISIBLE);
                          getSupportFragmentManager().beginTransaction().replace(com.belravel.xfl.league.R.id.yinz_menu_activity_full_screen_fragment_layout, f).commit();
                      } catch (Exception e){
                          YCUrlResolver.get().resolveUrl(ycUrl, NBAHomeActivity.this);
                      }
                  } else if(versionData.updateRequired){
                      // A required update offers only two ways out. OK opens the store page in a
                      // new task, records an analytics event and finishes; cancel just finishes,
                      // so the app cannot be used without updating.
                      Popup.forcedPopup(NBAHomeActivity.this,
                              getResources().getString(R.string.force_update_required_text),
                              versionData.message,
                              new Runnable() {
                                  public void run() {
                                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                      getApplicationContext().startActivity(intent);
                                      analyticsInterface.trackEvent("intro screen setData");
                                      finish();
                                  }
                              },
                              getResources().getString(R.string.force_update_ok_text),
                              new Runnable() {
                                  public void run() {
                                      finish();
                                  }
                              },
                              getResources().getString(R.string.force_update_cancel_text),
                              null,
                              null);
                  } else {
                      // An optional update can be dismissed. Cancel does nothing, and OK opens the
                      // store page and finishes this activity.
                      Popup.actionPopup(NBAHomeActivity.this,
                              getResources().getString(R.string.force_update_available_text),
                              versionData.message,
                              new Runnable() {
                                  public void run() {
                                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                      getApplicationContext().startActivity(intent);
                                      finish();
                                  }
                              },
                              getResources().getString(R.string.force_update_ok_text),
                              new Runnable() {
                                  public void run() {
                                  }
                              },
                              getResources().getString(R.string.force_update_cancel_text),
                              null, null);
                  }
              }
            }

            @Override
            public void loadJSONCallback(String jsonResponse) {
            }
        };
        versionLoader.dispatchLoad(versionWrapper, false);
    }

    /**
     * Reads a system property by running the getprop executable and returning the first line of
     * its output, with stderr merged in. The result is an empty string when there is no output or
     * when starting or reading the process throws. The reader is closed and the process destroyed
     * in every case.
     */
    public static String read(String propName) {
        String line = "";
        BufferedReader input = null;
        Process p = null;
        try {
            ProcessBuilder pb = new ProcessBuilder().command(GETPROP_EXECUTABLE_PATH, propName).redirectErrorStream(true);
            p = pb.start();
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = input.readLine();
            // readLine() returns null when the process prints nothing, and that is mapped to the
            // empty string.
            line = line == null ? "" : line;
            DLog.v("ROOT", "read System Property: " + propName + "=" + line);
        } catch (Exception ex) {
            DLog.v("ROOT", "Failed to read System Property " + propName);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    @Override
    public void onBackPressed() {
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            // The application hook may consume back presses. The default back behaviour runs only
            // when it reports the press as not handled.
            boolean handled =  ((YinzLifecycleCallbacks) getApplicationContext() ).onBackPressed(this);
            if(!handled){
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The application hook is told about configuration changes after the base class has
        // handled them.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks){
            ((YinzLifecycleCallbacks) getApplicationContext() ).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // All four start overrides stop inline audio first, so no path that starts an activity
        // through them leaves audio playing behind the new screen.
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        backgroundAudioStateHandler.stopAudioPlayBack();
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Shows or removes the geofence drawer from state pairs keyed by name. The clickthrough URL
     * key must be present for either branch to run; the background image and click handler are
     * applied only when their values are non-empty.
     */
    private void setGeodrawerState(boolean enabled, HashMap<String, String> statePairs) {
        if (statePairs == null || !statePairs.containsKey("HOME_GEO_DRAWER_CLICKTHROUGH_URL")) {
            return;
        }

        if (enabled) {
            DLog.v("GEOFENCEMANAGER", "adding geodrawer.  state pairs: " + statePairs);
            final String drawerPath = statePairs.get("HOME_GEO_DRAWER_PATH");

            final String drawerClickthroughUrl = statePairs.get("HOME_GEO_DRAWER_CLICKTHROUGH_URL");
            final String drawerBackgroundImageUrl = statePairs.get("HOME_GEO_DRAWER_BACKGROUND_IMAGE_URL");

            // The drawer is built only once the home fragment exists. The title bar button is
            // reused if one is already inflated, and each enable adds a freshly inflated drawer
            // view to the layout.
            if (fragment != null) {
                View headlineView = inflate.inflate(R.layout.headline_drawer, null);
                final ImageView background = headlineView.findViewById(R.id.headline_drawer_bg);
                if (!TextUtils.isEmpty(drawerBackgroundImageUrl)) {
                    Picasso.get().load(drawerBackgroundImageUrl.trim()).into(background);
                }

                if (!TextUtils.isEmpty(drawerClickthroughUrl)) {
                    headlineView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YCUrlResolver.get().resolveUrl(drawerClickthroughUrl, v.getContext());
                        }
                    });
                }

                headlineDrawerLayout.addView(headlineView);

                if (geoDrawerTitlebarButton == null) {
                    geoDrawerTitlebarButton = (CompoundButton) inflate.inflate(R.layout.geo_drawer_icon, null);
                }
                geoDrawerTitlebarButton.setOnCheckedChangeListener(new GeoDrawerButtonListener());
                titlebar.setAdditionalLeftView(geoDrawerTitlebarButton, true);

                // The button pulses to 1.2 times its size over 310 ms. Three repeats in reverse
                // mode make four passes (grow, shrink, grow, shrink), 1240 ms in all, and it ends
                // at its original size.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
                ObjectAnimator geoDrawerAnimation = ObjectAnimator.ofPropertyValuesHolder(geoDrawerTitlebarButton, scaleX, scaleY);
                geoDrawerAnimation.setDuration(310);
                geoDrawerAnimation.setRepeatCount(3);
                geoDrawerAnimation.setRepeatMode(ValueAnimator.REVERSE);
                geoDrawerAnimation.start();
            }
        } else {
            DLog.v("GEOFENCEMANAGER", "disabling geodrawer.  pairs: " + statePairs);

            // Disabling hides the drawer and removes the button. The field is set to null so the
            // next enable inflates a new button.
            if (geoDrawerTitlebarButton != null) {
                headlineDrawerLayout.setVisibility(View.GONE);
                titlebar.removeView(geoDrawerTitlebarButton);
                geoDrawerTitlebarButton = null;
            }
        }
    }

    /**
     * Links the title bar toggle to the drawer: checked shows the drawer, unchecked hides it.
     */
    private class GeoDrawerButtonListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                headlineDrawerLayout.setVisibility(View.VISIBLE);
            } else {
                headlineDrawerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Configures the rating library's thresholds from integer and boolean resources and records
     * this launch through monitor(). The library then shows its dialog only if those conditions
     * are met. The click callback only logs which button was pressed.
     */
    public void showAppRate() {
        AppRate.with(this)
                .setInstallDays(getResources().getInteger(R.integer.no_of_install_days))
                .setLaunchTimes(getResources().getInteger(R.integer.no_of_launch_times))
                .setRemindInterval(getResources().getInteger(R.integer.remind_interval))
                .setShowLaterButton(getResources().getBoolean(R.bool.show_later_button))
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(NBAHomeActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Preferences file and key where callDMAScheduler stores "yes", "no" or "err".
     */
    public static final String PREFERENCES_DMA_ENABLED = "NBAHomeActivity DMA Enabled";
    public static final String PREFERENCES_DMA_FILE_NAME = "NBAHomeActivity DMA File";

    /**
     * Forces a profile data refresh when the version code is higher than the stored one and the
     * force flag, which defaults to true, is still set. For example, a first run with version 120
     * against the default -1 refreshes, then stores false and 120. This method writes the flag
     * only as false, so a later version bump does not repeat the refresh through this path.
     */
    private void forceActionOnUpdate(){
        try{
            // If the package lookup throws, currentVersion stays 0, which still exceeds the
            // default stored value of -1.
            currentVersion = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch(Exception ex){}
        SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES_FORCE_ON_UPDATE_FILE_NAME, 0);
        int lastVersion = sharedPreferences.getInt(PREFRENCES_LAST_VERSION, -1);
        if(currentVersion > lastVersion && sharedPreferences.getBoolean(PREFERENCES_FORCE_ON_UPDATE, true)) {
            BelravelAccountManager.forceRefreshProfileData();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PREFERENCES_FORCE_ON_UPDATE, false).commit();
            editor.putInt(PREFRENCES_LAST_VERSION, currentVersion).commit();
        }
    }

}
