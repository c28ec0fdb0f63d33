/*
 * Drives the home screen: a horizontally paged headline area sits above a list switched by
 * filter-bar tabs. onCreate reads the home config into flags, builds the data loaders and may show
 * the splash; loadWithNode stores the parsed HomeData and populate lays out the headline from
 * HomeData.state (offseason key dates, draft picks, or up to three game boxes) and starts one load
 * per tab. Each tab's loader turns its parsed data into HomeRow lists stored in listDataMap under
 * the tab id, and selectType shows the list for currentTabId. Box-score loads are matched back to
 * the left, right and current game ids, so those ids must be set before dispatchBoxLoaders runs.
 * Inline ads arrive asynchronously after each resume and are spliced into a stored row list once
 * that list is marked ready, or kept in inlineAds until it is.
 */
package com.belravel.nba.mobile.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.SizeReportingRelativeLayout;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.flinger.HeadlineScrollView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.WhamCityInterface;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.gamestats.scores.ScoresDay;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.FilterBarTabType;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.social.hub.SocialHubData;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.util.HeadlineVerticalScrollView;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for its own headline, filter, alert and ticket views, as the item
 * listener for the list, and as the image listener handed to the list adapter, so thumbnails that
 * finish loading come back through onImageRetreived and are routed by the type of their tag.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

    public final static int REQUEST_CODE_BT_ENABLE = 10;

    static {
        // A static initializer runs when the class is first loaded, before any instance exists, so
        // the static configuration is in place before onCreate and loadHomeConfig read or
        // overwrite the static flags below.
        Config.loadStaticConfig();
        DLog.v("Calling loadStaticConfig() statically in HomeActivity");
    }

    /**
     * One private preferences file holds the terms acceptance flag, the login flag and the
     * comma-joined ids of one-time alerts that were already shown.
     */
    private static final String PREFS_FILE_NAME = "Home activity shared preferences";

    /**
     * Comma-separated ids of one-time alerts that were already shown; loadAlertIds reads it and
     * addAlertId appends to it.
     */
    private static final String PREF_ALERTS = "Home activity preference previous alert ids";

    private static final String PREF_APP_VERSION = "Home activity preference app version";

    private static final boolean EXPAND_MODE_SUPPORTED = true;

    /**
     * Set once the user agrees in the terms popup; while it is true checkAcceptanceStatus returns
     * at once and no popup is shown.
     */
    private static final String PREF_ACCEPT_VZW_TERMS = "Home activity preference accept verizon terms of use";

    /**
     * Written by setLoggedIn; while it is false, checkLoginStatus opens the blocking login page on
     * every create of this activity.
     */
    private static final String PREF_HAS_LOGGED_IN = "Home activity preference forced log in has logged in";

    public static final String PREF_PLAYS_LIST = "Home activity preference game time play by play list";

    public static String HOME_LOGIN_URL;
    public static String HOME_LOGIN_CALLBACK;

    /**
     * Static, so the value is shared by every instance and persists for the life of the process.
     */
    public static int HEADLINE_PHOTOS_ROTATION_INTERVAL = 30000;
    @Deprecated
    public static String HEADLINE_PHOTOS_CONFIG_URL;

    public static String currentRadioStreamId;

    private static boolean hasLoadedTwitter = false;

    private static String RADIO_TEST_URL = "https://radio.example/test_stream.mp3";

    /**
     * The public static switches below are shared by all instances and outlive any single
     * activity; loadHomeConfig and onCreate overwrite several of them on each create.
     */
    public static boolean CHECKINS_ENABLED = false;

    private static boolean TWITTER_THUMBS = true;

    /**
     * When true, onCreate calls checkLoginStatus before any loading starts.
     */
    public static boolean HOME_LOGIN_ENABLED = false;

    /**
     * Overwritten in every onCreate from the app id, so a value set anywhere else before that is
     * replaced.
     */
    public static boolean TAP_TEXT_ENABLED = false;

    public static boolean PLAYS_LIST_ENABLED = false;

    /**
     * Game id a push notification wants opened; handleLaunchFromPushNotification reads it on
     * resume and resets it to null first, so the box opens only once per notification.
     */
    public static String LAUNCH_BOX_ID = null;

    public static boolean TEXT_FILTER_BUTTONS = false;
    /**
     * Set by loadHomeConfig from the TicketUpgrade node; when true populateTitlebar adds hidden
     * tickets and upgrade buttons, and headline scrolling posts TicketUpgradeButtonUpdate to show
     * one of them.
     */
    public static boolean TICKET_UPGRADE_ENABLED = false;
    /**
     * Consulted only when upgrade mode is off: scrolling and the offseason path post
     * TicketPurchaseButtonUpdate instead.
     */
    public static boolean TICKET_PURCHASE_ENABLED = false;
    /**
     * Computed in loadHomeConfig from the app id; when true populateTitlebar adds a messages icon
     * that fires the message center integration event.
     */
    public static boolean MESSAGE_CENTER_ENABLED = false;

    /**
     * When true, onResume starts a venue check, and its result rebuilds the filter bar and reloads
     * every tab's data.
     */
    public static boolean VENUE_CHECKED_TABS = false;

    public static String TICKET_UPGRADE_URL;
    /**
     * Null unless the TicketPurchase node carries a WebConfig attribute; the tickets button opens
     * TicketsActivity only when this is set and LaunchNative is true.
     */
    public static String TICKET_WEB_CONFIG_URL = null;

    /**
     * Caps media items, not rows: the group header rows added by populateMedia do not count toward
     * this limit.
     */
    public static int MAX_MEDIA_ITEM_COUNT = 25;
    public static int MAX_TWITTER_ITEM_COUNT = 25;

    /**
     * When true, tabs come from the remote file at TAB_BAR_CONFIG_URL, fetched on a background
     * thread in populate, instead of from HomeData.tabs.
     */
    public static boolean CUSTOM_TAB_BAR = false;

    public static String TAB_BAR_CONFIG_URL = "";

    /**
     * Decides whether the expand button is visible; the button calls toggleList, which slides the
     * list frame up over the headline and back.
     */
    public static boolean EXPAND_MODE_ENABLED = false;

    /**
     * Range of list positions already reported for ad impressions; reportAds skips positions
     * inside it, and it is reset to -1 on resume and on tab change so every visible ad is reported
     * again.
     */
    private int lastMin;
    private int lastMax;

    /**
     * Set only if the Application object implements the interface; cleared in onDestroy so the
     * application stops referring to this activity.
     */
    private OnSplashGoneInterface onSplashGoneInterface;

    /**
     * Set when a media item is launched from the list and cleared on resume; while it is true,
     * list scrolling does not report ad impressions.
     */
    protected boolean paused;

    /**
     * True from onCreate until the first onStart.
     */
    private boolean isAppLaunch;

    /**
     * Taken from IntegrationInitializer when it implements the callback; it receives every
     * permission result after this class handles request code 2.
     */
    private OnRequestPermissionResult mOnRequestPermissionResult;

    /**
     * Created once in onCreate and handed to the inherited prerollConfigListener only between
     * onResume and onPause.
     */
    private PrerollConfigListener mPrerollConfigListener;

    private TwitterKitData twitterKitData;

    /**
     * Game ids of the headline boxes, copied from HomeData in populateHeadlineContent and set to
     * null in the offseason and draft states; loadBoxWithNode matches each loaded box score
     * against them.
     */
    protected String rightGameId;
    private String leftGameId;
    private String currentGameId;

    /**
     * Latest box score for each headline slot, set by loadBoxWithNode and drawn by
     * populateHeadlineBox; a slot stays null until its load completes.
     */
    private BoxScoreData rightBoxData;
    private BoxScoreData leftBoxData;
    private BoxScoreData currentBoxData;

    /**
     * boxLoader is dispatched up to three times per populate, once per game id, and every dispatch
     * reports through boxWrapper.
     */
    private DataLoader boxLoader;
    private DataLoader radioLoader;
    private DataLoader twitterLoader;
    private DataLoader versionLoader;

    private DataLoader.LoadFunctionWrapper versionWrapper;
    private DataLoader.LoadFunctionWrapper boxWrapper;
    private DataLoader.LoadFunctionWrapper radioWrapper;

    /**
     * Parsed by radioWrapper.loadCallback; populateCallback passes it to setRadioStream only when
     * it has at least one entry.
     */
    private RadioData radioData;

    private VersionData versionData;
    private Titlebar homeTitlebar;
    private View ticketsButton;
    private View upgradeButton;
    private RelativeLayout headlinePhotoGroupFront;
    private RelativeLayout headlinePhotoGroupBack;
    private ListView list;
    private RelativeLayout featureFrame;
    private RelativeLayout contentFrame;
    private ImageView feature_overlay;
    /**
     * Single adapter reused for every tab; selectType swaps its rows instead of creating a new
     * adapter.
     */
    private HomeListAdapter listAdapter;
    private LinearLayout listFilterButtonFrame;
    protected HeadlinePhotoData headlinePhotoData;
    private HomeData homeData;
    private boolean populatedAds = false;
    private boolean readyForAds = false;
    /**
     * Last non-empty ad set received; kept so a list that finishes loading after the ads arrive
     * can still splice them in from its populate method.
     */
    private AdsData.InlineAds inlineAds;

    /**
     * Pixel heights computed in populateViews; the list frame's y is animated between these two
     * values and the list height is derived from them.
     */
    private int headline_height;
    private int titlebar_height;
    private ImageView expandButtonIcon;

    /**
     * Derived from the headline pager's x offset in scrollUpdateListener; they decide when the tap
     * hint plays and which ticket button shows.
     */
    boolean scrolledRight = false;
    boolean scrolledFullRight = false;
    boolean scrolledFullLeft = false;

    /**
     * True once ads have been spliced into that list since the last resume, so the list's populate
     * method does not splice them a second time.
     */
    private boolean populatedMediaAds;
    private boolean populatedScheduleAds;
    private boolean populatedScoresAds;
    private boolean populatedTwitterAds;

    /**
     * Set when the list rows exist; until then the ad subscriber only stores the ads in inlineAds
     * for the populate method to use later.
     */
    private boolean mediaReadyForAds;
    private boolean scheduleReadyForAds;
    private boolean scoresReadyForAds;
    private boolean twitterReadyForAds;

    /**
     * Instance flags filled by loadHomeConfig from optional attributes; they keep false when an
     * attribute is absent.
     */
    boolean TICKET_UPGRADE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_ALWAYS_SHOW = false;
    boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;

    private SizeReportingRelativeLayout rootFrame;

    /**
     * Headline x offset divided by screen width, so 0 on the first page and 1 on the second; used
     * as the draft title's alpha while the draft is not running.
     */
    private float scrollAlpha;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator expandListAnimator;
    private ObjectAnimator collapseListAnimator;
    private RelativeLayout filterListFrame;

    /**
     * Headline state from the previous populateHeadlineContent; the default branch reads it before
     * it is updated to homeData.state at the end of that method.
     */
    private HomeData.HomeState currentState;

    /**
     * Root frame height from the last size report; the list frame height is this minus the
     * headline or title bar height and the sponsor image.
     */
    private int availableHeight;

    private View expandButton;

    private TextView newsTab;

    private TextView schedTab;

    private TextView scoresTab;

    /**
     * Id of the selected filter tab, null until a tab list or default tab is known; each populate
     * method shows its rows only when this equals its own list id.
     */
    private String currentTabId;

    private TextView clock;

    /**
     * Countdown for the draft pick clock; updateDraftTimer cancels the previous one before
     * creating the next.
     */
    private CountDownTimer draftTimer;

    private LinearLayout draftFrame;

    /**
     * Distance the list travels when expanded. mX starts at the screen width, and mX and mY
     * accumulate the scroll deltas reported by the pager.
     */
    private int expandDistance;
    private int mX;
    private int mY;

    /**
     * True during touch scrolling or flinging of the list; filter buttons ignore taps while it is
     * set.
     */
    private boolean listIsScrolling;
    private Animation rotateAnimation;

    private HighlightData highlightData;

    /**
     * Started fresh on every resume and interrupted in onPause; scroll updates and headline state
     * changes drive its blur through updateBlur and showBlurredOnly.
     */
    private HeadlinePhotoThread headlinePhotoThread;

    private TextView homeTitle;

    private LinearLayout keydateFrame;
    private View transparentView;
    private View currentGameGroup;
    private View leftGameGroup;
    private View rightGameGroup;
    private View leftBox;
    private View currentBox;
    private View currentScore;
    private View rightScore;
    private View rightBox;
    private View leftScore;
    private View check_in_view;
    private ImageButton checkin_close;
    private HeadlineScrollView scrollView;
    /**
     * Rows for each tab keyed by tab id; each loader's populate step replaces its entry and
     * selectType reads the entry for currentTabId.
     */
    private HashMap<String, ArrayList<HomeRow>> listDataMap;
    private View draftBoardView;
    private View alert_go;
    private View alert_close;
    private View alertView;
    private String alert_url;

    private FilterBarConfigData filterBarData;
    /**
     * Set when the alert close button is tapped; checkAlerts then stops showing alerts for the
     * rest of this activity's life.
     */
    private boolean alertDismissed;
    private HomeAlert current_alert;
    private ArrayList<String> previous_alerts;
    private String alerts;
    private boolean alertShowing;
    /**
     * Makes the jump to the live draft page happen once, so a later refresh does not pull the user
     * back after they page away.
     */
    private boolean alreadyTransitionedToLiveDraft = false;

    /**
     * Stat picker buttons of each headline box, rebuilt by updateBox; onClick finds which box a
     * tapped picker belongs to by checking these lists.
     */
    private ArrayList<TextView> leftStatButtons;
    private ArrayList<TextView> currentStatButtons;
    private ArrayList<TextView> rightStatButtons;

    private LinearLayout listFrame;
    /**
     * Tracks the expanded state; toggleList flips it after starting the animation, and the size
     * listener uses it to pick the list height.
     */
    private boolean list_expanded;
    private boolean isAnimatingTapText;
    private ArrayList<View> listFilterButtons;

    private MediaData mediaData;
    private SocialHubData socialData;
    private TeamData teamData;
    private ScoresData scoresData;
    private ScheduleData schedData;

    /**
     * Lists being given ads; each is the same list object held in listDataMap, changed in place
     * and then put back on the UI thread.
     */
    protected ArrayList<HomeRow> tempMediaRows;
    private ArrayList<HomeRow> tempScheduleRows;
    private ArrayList<HomeRow> tempScoresRows;

    private ArrayList<HomeRow> tempTwitterRows;
    private ArrayList<HomeRow> mediaRows;
    private ArrayList<HomeRow> teamRows;
    private ArrayList<HomeRow> gameRows;
    private ArrayList<HomeRow> scoresRows;
    private ArrayList<HomeRow> highlightRows;
    private ArrayList<HomeRow> twitterRows;
    private ImageView feature_bg;
    private boolean reported_app_visit;
    private ArrayList<HomeRow> playRows;
    private ArrayList<HomeRow> driveRows;

    HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;

    /**
     * Number of headline pages; scrollUpdateListener uses it to find the offset of the last page.
     */
    protected int scrollChildCount;
    /**
     * True until onSplashGone; updateTapText returns at once while it is set.
     */
    private boolean splashing = true;

    private final long SLIDE_DURATION = 300;
    /**
     * Queried on every resume to tell LoyaltyManager whether a game is in progress.
     */
    private CurrentGameRequest currentGameRequest;
    private Subscription currentGameSubscritpion;
    private WhamCityInterface whamCityInterface;
    protected int portraitDisplayWidth;
    private View slidingGameView;
    private View slidingOffseasonView;
    private View slidingDraftView;

    /**
     * Handles deep links delivered while the activity already exists; only intents with an action
     * and a data URI that YCUrl treats as an in-app link are resolved, and anything else is
     * ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null) {
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                YCUrl url = new YCUrl(uri.toString());
                if (url.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(url, HomeActivity.this);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Integrations are initialised before super.onCreate, so they exist before the base class
        // sets up the screen.
        IntegrationInitializer integrationProvider = new IntegrationInitializer();
        integrationProvider.init(this);

        // The instanceof check leaves mOnRequestPermissionResult null when the provider has no
        // permission callback, and then results are handled only by this class.
        if (integrationProvider instanceof OnRequestPermissionResult) {
            mOnRequestPermissionResult = ((OnRequestPermissionResult) integrationProvider);
        }

        DLog.v("Calling onCreate() in HomeActivity");
        // Selects which toolbar view of this layout the base class should use; it is set before
        // super.onCreate.
        ALTERNATE_TOOLBAR_ID = com.belravel.xfl.league.R.id.home_activity_titlebar;

        // The tap-for-stats hint is turned on for one specific app id and off for every other, on
        // each create.
        if("NBA_CLE".equals(Config.APP_ID)) {
            TAP_TEXT_ENABLED = true;
        } else {
            TAP_TEXT_ENABLED = false;
        }

        isAppLaunch = true;

        // Optional hook: only an Application that implements OnSplashGoneInterface is told when
        // the splash goes away.
        if (getApplicationContext() instanceof OnSplashGoneInterface) {
            onSplashGoneInterface = (OnSplashGoneInterface) getApplicationContext();
        }
        // Handler on the main looper, created before the loaders and image callbacks that post
        // through it.
        mainHandler = new Handler();

        super.initiateMarketCheck(this, false, MARKET_CACHE_EXPIRATION_MILLIS);
        mPrerollConfigListener = new ImaPrerollConfigListener();
        // Sets the ticket, venue and message-center flags before populateTitlebar, onResume and
        // the scroll listener read them.
        loadHomeConfig();

        // The city integration is optional; a null field makes onResume skip its update.
        if (getApplication() instanceof WhamCityInterface) {
            whamCityInterface = (WhamCityInterface) getApplication();
        } else {
            whamCityInterface = null;
        }

        // Broadcasts an ACTION_MAIN intent with CATEGORY_HOME, so any receiver registered for that
        // action and category is notified that the home screen is being created.
        Intent snoopyHome = new Intent( Intent.ACTION_MAIN );
        snoopyHome.addCategory( Intent.CATEGORY_HOME );
        sendBroadcast(snoopyHome);

        // The base class is created only after the config, handler and listener fields above are
        // set.
        super.onCreate(savedInstanceState);

        NavigationManager.setRootActivity(this);

        // Marks the home entry as the current menu item; onResume sets it again because other
        // screens change it.
        YinzMenuActivity.currentId = "0";
        // Collections are created here, before any load callback or click can add to them.
        listDataMap = new HashMap<>();
        listFilterButtons = new ArrayList<View>();
        leftStatButtons = new ArrayList<TextView>();
        currentStatButtons = new ArrayList<TextView>();
        rightStatButtons = new ArrayList<TextView>();

        if (HOME_LOGIN_ENABLED) {
            checkLoginStatus();
        }

        // Same test as onNewIntent; the result decides whether the splash shows and whether the
        // link is resolved once setup is done.
        boolean deeplinking = false;
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            if (intent.getData() != null) {

                Uri uri = intent.getData();
                String s = uri.toString();
                YCUrl url = new YCUrl(s);
                if (url.isYCLink()) {
                    deeplinking = true;
                }
            }
        }

        // isLaunchFromBeacon always returns false, so this condition is always true and the splash
        // is shown on every create.
        if (!isLaunchFromBeacon() || deeplinking) {
            showSplash();
        }

        // Terms acceptance and the version check each run once per create, after the base class is
        // set up, because both may show popups over this activity.
        if (Config.VZW_SHOW_TERMS) {
            checkAcceptanceStatus();
        }

        if (Config.VERSION_CHECK_ENABLED) {
            appVersionCheck();
        }

        // Must run before onResume and populate, which dispatch boxLoader and radioLoader and call
        // currentGameRequest.
        initLoaders();

        ProximityIntegrationManager.onActivityCreate(savedInstanceState, this);

        // The deep link is resolved last, reusing onNewIntent, so the loaders and the screen
        // already exist when the target screen opens.
        if (deeplinking) {
            onNewIntent(getIntent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 with its first permission granted reinitialises the location state; an
        // empty result array is skipped by the length check. The integration callback then gets
        // every result whatever the code.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Config.initializeLocationState(this);
        }
        if (mOnRequestPermissionResult != null) {
            mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void showSplash() {
        // Records the splash in analytics before the base class shows it, only when that analytics
        // integration is on.
        if (AdobeManager.ADOBE_ENABLED) {
            AdobeManager.trackSplashShown();
        }
        super.showSplash();
    }

    /**
     * Reads optional nodes of the home config; a missing node leaves the earlier value of its
     * flags in place, while a present node always writes its Enabled flag and writes the other
     * flags only when their attribute exists.
     */
    private void loadHomeConfig() {
        Node home_config = ConfigLoader.retrieveConfig("home_config");

        if (home_config.hasChildWithName("TicketUpgrade")) {
            Node upgrade = home_config.getChildWithName("TicketUpgrade");
            TICKET_UPGRADE_ENABLED = upgrade.getBooleanAttributeWithName("Enabled");
            TICKET_UPGRADE_URL = upgrade.getAttributeWithName("Url");
            if (upgrade.hasAttributeWithName("AlwaysShow")) {
                TICKET_UPGRADE_ALWAYS_SHOW = upgrade.getBooleanAttributeWithName("AlwaysShow");
            }
        }

        if (home_config.hasChildWithName("TicketPurchase")) {
            Node purchase = home_config.getChildWithName("TicketPurchase");
            TICKET_PURCHASE_ENABLED = purchase.getBooleanAttributeWithName("Enabled");
            if (purchase.hasAttributeWithName("LaunchNative")) {
                TICKET_PURCHASE_LAUNCH_NATIVE = purchase.getBooleanAttributeWithName("LaunchNative");
            }
            if (purchase.hasAttributeWithName("AlwaysShow")) {
                TICKET_PURCHASE_ALWAYS_SHOW = purchase.getBooleanAttributeWithName("AlwaysShow");
            }
            if (purchase.hasAttributeWithName("WebConfig")) {
                TICKET_WEB_CONFIG_URL = purchase.getAttributeWithName("WebConfig");
            }
        }

        if (home_config.hasChildWithName("UseVenueChecking")) {
            VENUE_CHECKED_TABS = home_config.getChildWithName("UseVenueChecking").getBooleanAttributeWithName("Enabled");
            DLog.v("GeoCheck", "USE VENUE CHECK: " + VENUE_CHECKED_TABS);
        }

        // Recomputed on each load from the app id, independent of the config file.
        MESSAGE_CENTER_ENABLED = Config.APP_ID.equals("NBA_CLE");
    }

    /**
     * Exposes the selected tab id to other classes, for example the list adapter; it can be null
     * before any tab is chosen.
     */
    public String getCurrentTabId() {
        return currentTabId;
    }

    /**
     * Blocking network call, so populate runs it on a new thread. On success the parsed
     * FilterBarConfigData is stored and all view work is posted to the UI thread; on failure only
     * a log line is written and the list keeps whatever tabs it already had.
     */
    private void loadCustomTabConfigSync() {
        Connection conn = ConnectionFactory.getConnection(TAB_BAR_CONFIG_URL,
                ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        if (conn.successfulResponse()) {
            DLog.v("Tabs", "Data is valid");
            Node node = NodeFactory.nodeFromBytes(conn.data);
            filterBarData = new FilterBarConfigData(node);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Picks the first tab only when none is selected yet, so a refresh keeps the
                    // user's tab; an empty tab list selects the empty id, which no loaded list
                    // uses.
                    if (currentTabId == null) {
                        if (filterBarData.tabs.size() > 0) {
                            currentTabId = filterBarData.tabs.get(0).id;
                        } else {
                            currentTabId = "";
                        }
                    }

                    // Buttons are built only when the bar is empty; later refreshes keep the
                    // existing buttons and only reload the data.
                    if (listFilterButtonFrame.getChildCount() == 0) {
                        setupListFilterBar(filterBarData.tabs);
                    }
                    loadListData(filterBarData.tabs);

                }
            });
        } else {
            DLog.v("Tabs", "Data NOT valid for Home Tab Config: response code: " + conn.code);
        }
    }

    @Override
    protected void onSplashGone() {
        // Clearing splashing lets updateTapText run from now on.
        splashing = false;
        if (onSplashGoneInterface != null)
            onSplashGoneInterface.onSplashGone(this, com.belravel.xfl.league.R.id.home_activity_root_frame);

        // on first launch + splash gone, show the first confirmation popup
        if (Config.NOTIFICATIONS_ENABLED && Config.OS_VERSION >= 2.2)
            initNotifications();

        // The hint can only play once the splash is gone, so it is attempted here as well as on
        // scroll.
        if (TAP_TEXT_ENABLED) {
            updateTapText();
        }

        // With onboarding on, the activity either launches onboarding for result with a fade
        // transition or, when onboarding is not needed, hides the splash screens itself.
        if (ONBOARDING_ENABLED) {
            if (getAppCustomizations().onboardingNeedsShown()) {
                Intent onBoarding = getAppCustomizations().getOnboardingIntent(this);
                startActivityForResult(onBoarding, 44444);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                hideSplashScreens(true);
            }
        }
        // Location state is set up here unless an onboarding page will ask for it.
        ProvideOnboardingConfig onboardingConfig;
        if (getApplication() instanceof ProvideOnboardingConfig) {
            onboardingConfig = (ProvideOnboardingConfig) getApplication();
        } else {
            onboardingConfig = null;
        }

        // Inside this branch hasLocationPage is already true from the outer check, so location is
        // left to the onboarding flow; only when there is no onboarding config or instance is
        // location state initialised at once.
        if (onboardingConfig != null && onboardingConfig.provideInstance() != null) {
            if (onboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)) {
                DLog.v("HOME_LOC", "checking onboarding for locaiton page");
                boolean hasLocationPage = onboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)
                        || onboardingConfig.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);

                DLog.v("HOME_LOC", "hasLocationPage is " + hasLocationPage);

                if (!hasLocationPage) {
                    Config.initializeLocationState(this);
                }
            }
        } else {
            Config.initializeLocationState(this);
        }
    }

    /**
     * Builds the loaders once per create; each anonymous DataLoader subclass names its resource
     * path and decides through loadRequired whether a dispatch fetches at all.
     */
    private void initLoaders() {
        boxLoader = new DataLoader(0, this) {
            @Override
            protected int getLoadingPath() {
                return com.belravel.xfl.league.R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean loadRequired() {
                // Box loads proceed only when a loadingId is set; dispatchBoxLoaders passes a game
                // id with each dispatch.
                return loadingId != null;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }
        };
        // loadCallback stores one box score by its game id and populateCallback redraws every box
        // that has data, so each finished load repaints all filled boxes.
        boxWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                populateHeadlineBox();
            }

            @Override
            public void loadCallback(Node node) {
                loadBoxWithNode(node);
            }

            @Override
            public void loadJSONCallback(String json) {

            }
        };

        radioLoader = new DataLoader(0, this) {
            @Override
            protected int getLoadingPath() {
                return com.belravel.xfl.league.R.string.LOADING_PATH_RADIO;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }
        };
        // Server geo reporting follows the shared configuration flag.
        radioLoader.reportLocationParameters(BaseConfig.SERVER_GEO_REPORTING_ENABLED);

        // Radio data is applied only when it has entries, so an empty or failed feed leaves the
        // current stream as it was.
        radioWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                if (radioData != null && radioData.size() > 0) {
                    DLog.v("Calling setRadioStream() in Home");
                    setRadioStream(radioData);
                }

            }

            @Override
            public void loadCallback(Node node) {
                radioData = new RadioData(node);
                DLog.v("Got radio data in Home, size: " + radioData.size());
            }

            @Override
            public void loadJSONCallback(String json) {

            }
        };

        // Its URL is the configured base URL joined with the social feed path from resources.
        twitterLoader = new DataLoader(0, this) {
            @Override
            protected String getLoadingUrl() {

                return HomeActivity.this.getResources().getString(com.belravel.xfl.league.R.string.config_base_url) + HomeActivity.this.getResources().getString(com.belravel.xfl.league.R.string.LOADING_PATH_TWITTER_KIT);
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

        };

        // One request object is kept and called again on every resume.
        currentGameRequest = new CurrentGameRequest(this);
    }

    /**
     * Null ids are skipped, but an empty id is still dispatched; results come back through
     * boxWrapper and are matched by game id in loadBoxWithNode.
     */
    private void dispatchBoxLoaders(String gameLeft, String gameRight, String gameCurrent) {
        if (gameLeft != null) {
            boxLoader.dispatchLoad(gameLeft, boxWrapper, false);
        }

        if (gameRight != null) {
            boxLoader.dispatchLoad(gameRight, boxWrapper, false);
        }

        if (gameCurrent != null) {
            boxLoader.dispatchLoad(gameCurrent, boxWrapper, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the first start the activity is no longer in its launch phase.
        isAppLaunch = false;
        ProximityIntegrationManager.onActivityStart(this);
    }
    /**
     * Checks again when the venue has no 4G, when the cached location is older than the cache
     * limit, or when the user is not known to be inside; a user inside a 4G venue with a fresh fix
     * skips the check. preVenueCheckValue is true when the user is outside.
     */
    private void initiateVenueCheck() {
        DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + GeoFencedVenueActivity.userIsInVenue());
        boolean preVenueCheckValue = !GeoFencedVenueActivity.userIsInVenue();
        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, GeoFencedVenueActivity.CACHE_EXPIRATION_MILLIS) || preVenueCheckValue) {
            // isFirstAttempt is true unless the user earlier cancelled the location dialog.
            performVenueCheck(!userCanceledLbsDialog(), false, preVenueCheckValue);
        }
    }

    /**
     * The location listener's work is posted to the UI thread; it updates the venue-dependent
     * views and then calls refresh(false, false) to reload the page.
     */
    private void performVenueCheck(boolean isFirstAttempt, boolean showSpinner, boolean preVenueCheckValue) {
        super.venueCheck(isFirstAttempt, showSpinner, new LocationUpdateListener() {
            @Override
            public void onLocationUpdated(boolean isInVenue, boolean updatedFromServer) {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DLog.v("VenueCheck|GeoCheck", "Retruned from venue check and refreshing. current status: " + GeoFencedVenueActivity.userIsInVenue());
                        handleVenueCheckUpdate();
                        HomeActivity.this.refresh(false, false);
                    }
                });
            }
        }, preVenueCheckValue);
    }

    private void handleVenueCheckUpdate() {
        GeoFencedVenueActivity.userIsInVenue();
        // Rebuilds the filter bar and reloads every tab with the new venue status, only when
        // venue-checked tabs are on and a tab config has arrived.
        if (VENUE_CHECKED_TABS && filterBarData != null) {
            setupListFilterBar(filterBarData.tabs);
            loadListData(filterBarData.tabs);
        }
        handleHighlightsInVenueStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (VENUE_CHECKED_TABS) {
            initiateVenueCheck();
        }

        paused = false;
        DLog.v("Calling onResume() in HomeActivity");

        // All ad flags are reset so ads are spliced again into the freshly loaded lists of this
        // resume.
        populatedAds = false;
        populatedMediaAds = false;
        populatedScheduleAds = false;
        populatedScoresAds = false;
        populatedTwitterAds = false;
        readyForAds = false;

        // The ad request runs on the io scheduler and its result is handled on a computation
        // thread; the populate methods it calls post their list changes to the UI thread. A list
        // that is not ready yet gets the ads later through inlineAds.
        subscriptions.add(AdService.getInlineAdsObservable("HOME", "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds inlineAds) {
                        DLog.v("INLINES", "In fragment onInlineAdsReceived");
                        // Null or empty ad sets change nothing and leave any earlier inlineAds in
                        // place.
                        if (inlineAds == null) {
                            return;
                        }

                        if (inlineAds.isEmpty()) {
                            return;
                        }

                        if (mediaReadyForAds) {
                            populateMediaInlineAds(inlineAds);
                            populatedMediaAds = true;
                        } else {
                            HomeActivity.this.inlineAds = inlineAds;
                            populatedMediaAds = false;
                        }

                        if (scoresReadyForAds) {
                            populateScoresInlineAds(inlineAds);
                            populatedScoresAds = true;
                        } else {
                            HomeActivity.this.inlineAds = inlineAds;
                            populatedScoresAds = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // a failed ad request leaves the page without inline ads
                    }
                }));

        // Clearing the reported range makes every visible ad count as a new impression after the
        // return.
        lastMin = -1;
        lastMax = -1;

        // Opens a game requested by a push notification, if one is pending.
        handleLaunchFromPushNotification();
        YinzMenuActivity.currentId = "0";
        // A new photo thread is started on every resume because onPause interrupts the previous
        // one.
        headlinePhotoThread = new HeadlinePhotoThread(this, headlinePhotoGroupFront, headlinePhotoGroupBack, this);
        headlinePhotoThread.start();

        if (TAP_TEXT_ENABLED) {
            // Allows the tap hint to play once again after each resume.
            hasShownTapText = false;
        }

        if (VENUE_CHECKED_TABS) {
            initiateVenueCheck();
        }

        if (whamCityInterface != null) {
            whamCityInterface.update();
        }

        // The preroll listener is active only while this activity is in the foreground; onPause
        // clears it.
        prerollConfigListener = mPrerollConfigListener;

        // Results arrive on the main thread; an error marks no game active, and a result marks a
        // game active only when its box state is CURRENT.
        currentGameRequest.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BoxScoreData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoyaltyManager.setGameIsActive(false);
                    }

                    @Override
                    public void onNext(BoxScoreData boxScoreData) {
                        LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Forces the next scroll callback to report visible ads again.
        lastFirst = -1;

        // Stops the photo thread only if it is still running.
        if (headlinePhotoThread != null && headlinePhotoThread.isAlive()) {
            headlinePhotoThread.interrupt();
        }

        prerollConfigListener = null;
    }

    @Override
    protected void onDestroy() {
        // Dropped before super.onDestroy so the splash hook cannot be called on a destroyed
        // activity.
        onSplashGoneInterface = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Proximity integration sees every result before the base class handles it.
        ProximityIntegrationManager.onActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears LAUNCH_BOX_ID before starting the screen so the game opens only once; when
     * Config.isNHLApp is true the tabbed game stats screen opens on tab 0, otherwise the plain box
     * score screen.
     */
    private void handleLaunchFromPushNotification() {
        if (LAUNCH_BOX_ID != null) {
            String pushBoxID = LAUNCH_BOX_ID;
            LAUNCH_BOX_ID = null;
            Intent boxIntent = null;
            if (Config.isNHLApp()) {
                boxIntent = new Intent(this, GameStatsTabActivity.class);
                boxIntent.putExtra("YinzMenuActivity id param", pushBoxID);
                boxIntent.putExtra("Game stats tab activity extra selected type", 0);
            } else {
                boxIntent = new Intent(this, BoxScoreActivity.class);
                boxIntent.putExtra("YinzMenuActivity id param", pushBoxID);
            }
            super.startActivity(boxIntent);
        }
    }

    @Override
    protected void loadWithNode(Node root) {

        // Parses the home document into homeData, which populate and the headline code read, and
        // tells LoyaltyManager whether today is a game day.
        homeData = new HomeData(root);
        LoyaltyManager.setGameday(homeData.isGameday);
    }

    @Override
    protected void populateTitlebar() {
        // After the base title bar is built, the title text is hidden and the refresh icon is
        // tinted with a color chosen by app id.
        super.populateTitlebar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (!Config.APP_ID.equals("NBA_CLE")) {
            refreshButton.setBackgroundResource(com.belravel.xfl.league.R.drawable.headline_icon_bg_state);
            ImageView refreshIcon = ((ImageView) refreshButton.findViewById(com.belravel.xfl.league.R.id.view_button_titlebar_icon));
            refreshIcon.setColorFilter(getResources().getColor(com.example.testapp.R.color.headline_icon_tint));
        } else {
            ImageView refreshIcon = ((ImageView) refreshButton.findViewById(com.belravel.xfl.league.R.id.view_button_titlebar_icon));
            refreshIcon.setColorFilter(Color.argb(255, 255, 255, 255));
        }
        // Adds a white messages icon that fires the message center integration event; the icon
        // view is looked up in the right frame and tinted only when it is an ImageView.
        if (MESSAGE_CENTER_ENABLED) {
            titlebar.setAdditionalRightIconButton(this, com.belravel.xfl.league.R.drawable.icon_messages, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntegrationEventManager.performActionEvent("third party message center launch event type", HomeActivity.this);
                }
            }, 20, false);
            View messages_button = titlebar.rightFrame.findViewById(com.belravel.xfl.league.R.id.view_button_titlebar_icon);
            if (messages_button instanceof ImageView) {
                ((ImageView) messages_button).setColorFilter(Color.argb(255, 255, 255, 255));
            }
        }

        // Upgrade mode adds two buttons from the same layout, both hidden; the upgrade button
        // keeps the layout's default text and TicketUpgradeButtonUpdate shows at most one of them.
        if (TICKET_UPGRADE_ENABLED) {
            ticketsButton = inflate.inflate(com.belravel.xfl.league.R.layout.button_headline_upgrade, null);
            ((FontTextView) ticketsButton.findViewById(com.belravel.xfl.league.R.id.button_item_box_text)).setText(getResources().getString(com.belravel.xfl.league.R.string.tickets));
            titlebar.setAdditionalRightView(this, ticketsButton, false);
            ticketsButton.setOnClickListener(this);
            ticketsButton.setVisibility(View.GONE);

            upgradeButton = inflate.inflate(com.belravel.xfl.league.R.layout.button_headline_upgrade, null);

            titlebar.setAdditionalRightView(this, upgradeButton, false);
            upgradeButton.setOnClickListener(this);
            upgradeButton.setVisibility(View.GONE);
        }
        if(TICKET_PURCHASE_ENABLED) {
            ticketsButton = inflate.inflate(com.belravel.xfl.league.R.layout.button_headline_upgrade, null);
            ((FontTextView) ticketsButton.findViewById(com.belravel.xfl.league.R.id.button_item_box_text)).setText(getResources().getString(com.belravel.xfl.league.R.string.tickets));
            titlebar.setAdditionalRightView(this, ticketsButton, false);
            ticketsButton.setOnClickListener(this);
            ticketsButton.setVisibility(View.GONE);

        }
    }

    @Override
    protected void populateViews() {

        // Builds the whole view tree; the sliding headline pages are inflated here and attached to
        // the pager later by populateHeadlineContent.
        setContentView(com.belravel.xfl.league.R.layout.home_activity_new);

        rootFrame = findViewById(com.belravel.xfl.league.R.id.home_activity_root_frame);

        titlebar = findViewById(com.belravel.xfl.league.R.id.home_activity_titlebar);

        DLog.v("Calling setupTitlebar from populateViews() in HOme Activity");
        setUpTitlebar();

        headlinePhotoGroupFront = findViewById(com.belravel.xfl.league.R.id.home_feature_image_frame_front);

        headlinePhotoGroupBack = findViewById(com.belravel.xfl.league.R.id.home_feature_image_frame_back);

        featureFrame = findViewById(com.belravel.xfl.league.R.id.home_feature_frame);

        feature_overlay = findViewById(com.belravel.xfl.league.R.id.home_feature_overlay);

        // Every headline page is one portrait screen wide; this width is the unit for page offsets
        // in the scroll listener.
        portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;
        titlebar_height = com.belravel.common.android.ui.UiUtils.pixelsFromDips(44, this);

        // The 229.5 dp headline height minus the 44 dp title bar gives expandDistance, the
        // distance the list moves when expanded.
        headline_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229.5f, getResources().getDisplayMetrics());

        expandDistance = headline_height - titlebar_height;

        final int box_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());

        mX = portraitDisplayWidth;

        featureFrame.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));
        feature_overlay.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));

        // Only the right expand button is used; the left one is always hidden.
        expandButton = findViewById(R.id.expand_button_right);

        findViewById(R.id.expand_button_left).setVisibility(View.GONE);
        expandButtonIcon = ((ImageView) findViewById(R.id.expand_button_right_icon));
        expandButton.setVisibility(EXPAND_MODE_ENABLED ? View.VISIBLE : View.GONE);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleList();
            }
        });

        filterListFrame = findViewById(R.id.filter_list_frame);

        transparentView = findViewById(R.id.transparent_placeholder_view);
        // Older platforms position the list with a transparent spacer of headline height; newer
        // ones hide the spacer and place the list frame with setY, which toggleList animates.
        if (BaseConfig.IS_GINGERBREAD) {
            transparentView.setLayoutParams(new LinearLayout.LayoutParams(10, headline_height));
            transparentView.setVisibility(View.VISIBLE);
        } else {
            transparentView.setVisibility(View.GONE);
            filterListFrame.setY((float) headline_height);
        }

        scrollView = findViewById(com.belravel.xfl.league.R.id.feature_scroll_view);

        // Called by HeadlineScrollView with the absolute x offset and deltas. Example with 3 pages
        // on a 1080 px screen: right_threshold is 2*1080-540 = 1620, so x above 1620 counts as
        // scrolled right, x = 2160 is fully right, x = 0 fully left, and scrollAlpha is x/1080.
        scrollUpdateListener = new HeadlineScrollView.ScrollUpdateListener() {
            @Override
            public void onScrollUpdate(int x, int y, float dx, float dy) {
                mX += dx;
                mY += dy;
                DLog.v("HeadlineScroll", "Scroll callback: x: " + x);

                // Blur follows the live offset so the background changes as the user drags.
                headlinePhotoThread.updateBlur(x);

                int right_threshold = ((scrollChildCount - 1) * portraitDisplayWidth) - portraitDisplayWidth / 2;
                scrolledRight = (x > right_threshold);
                scrolledFullRight = x == ((scrollChildCount - 1) * portraitDisplayWidth);
                scrolledFullLeft = x == 0;

                scrollAlpha = x / (float) portraitDisplayWidth;

                // The hint can only start when the pager rests at either end page.
                if (TAP_TEXT_ENABLED && (scrolledFullLeft || scrolledFullRight)) {
                    updateTapText();
                }
                // The draft title's visibility or alpha depends on scrollAlpha, so it is updated
                // on every scroll while in the draft state.
                boolean isDraft = (homeData != null && homeData.state == HomeData.HomeState.DRAFT);
                if (isDraft) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDraftTitlebarVisibility();
                        }
                    });
                }

                // Ticket buttons depend on scrolledRight, so they are re-evaluated on every
                // scroll; upgrade mode takes precedence over purchase mode.
                if (TICKET_UPGRADE_ENABLED) {
                    runOnUiThread(new TicketUpgradeButtonUpdate());
                } else if (TICKET_PURCHASE_ENABLED) {
                    runOnUiThread(new TicketPurchaseButtonUpdate());
                }
            }
        };
        scrollView.setScrollUpdateListener(scrollUpdateListener);

        // The game page is inflated once and reused; populateHeadlineContent adds it to the pager
        // only when the pager is empty.
        slidingGameView = inflate.inflate(com.belravel.xfl.league.R.layout.headline_game_sliding_view, null);

        leftGameGroup = slidingGameView.findViewById(com.belravel.xfl.league.R.id.left_game_group);
        // Score groups stay invisible until populateScoreItem fills them with a loaded box score.
        leftGameGroup.setVisibility(View.INVISIBLE);

        rightGameGroup = slidingGameView.findViewById(com.belravel.xfl.league.R.id.right_game_group);
        rightGameGroup.setVisibility(View.INVISIBLE);


        leftBox = slidingGameView.findViewById(com.belravel.xfl.league.R.id.headline_boxscore_left);
        leftBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, box_height));
        leftBox.setOnClickListener(this);

        rightBox = slidingGameView.findViewById(com.belravel.xfl.league.R.id.headline_boxscore_right);
        rightBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, box_height));
        rightBox.setOnClickListener(this);

        // The current-game box comes from the activity layout, not from the sliding page, so it
        // sits outside the pager; it stays hidden until the state is CURRENT.
        currentBox = findViewById(com.belravel.xfl.league.R.id.headline_boxscore_center);
        currentBox.setVisibility(View.GONE);
        currentBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, box_height));
        currentBox.setOnClickListener(this);

        leftScore = slidingGameView.findViewById(com.belravel.xfl.league.R.id.home_score_view_left);
        rightScore = slidingGameView.findViewById(com.belravel.xfl.league.R.id.home_score_view_right);

        // The spacer fills the page between the two score views. Example: a 1080 px screen with
        // 300 px score views gives 1080-600 = 480 px.
        View spacerView = slidingGameView.findViewById(R.id.spacer_view);
        int score_width = (int) getResources().getDimension(com.belravel.xfl.league.R.dimen.headline_score_view_width);
        int spacerWidth = portraitDisplayWidth - score_width * 2;

        DLog.v("Spacer Width: " + spacerWidth + " diplay Width: " + portraitDisplayWidth + " scoreWidth" + score_width);
        spacerView.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 10));

        // The offseason page is the headline minus 49 dp tall; its minimum width of two screens
        // gives the pager two pages.
        slidingOffseasonView = inflate.inflate(R.layout.headline_offseason_sliding_view, null);

        slidingOffseasonView.findViewById(R.id.headline_offseason_view).setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - com.belravel.common.android.ui.UiUtils.pixelsFromDips(49, this)));

        keydateFrame = (LinearLayout) slidingOffseasonView.findViewById(R.id.keydate_frame);

        slidingOffseasonView.setMinimumWidth(portraitDisplayWidth * 2);

        ((View) slidingOffseasonView.findViewById(R.id.spacer_view)).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));

        alertView = findViewById(com.belravel.xfl.league.R.id.home_alert_view);


        // Sized like the offseason page, two screens wide; its vertical scroll view gets the edge
        // image that marks more content.
        slidingDraftView = inflate.inflate(com.belravel.xfl.league.R.layout.headline_draft_sliding_view, null);

        slidingDraftView.findViewById(R.id.headline_draft_view).setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - com.belravel.common.android.ui.UiUtils.pixelsFromDips(49, this)));

        slidingDraftView.setMinimumWidth(portraitDisplayWidth * 2);
        (slidingDraftView.findViewById(R.id.spacer_view)).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));
        ImageView draftScrollEdge = (ImageView) slidingDraftView.findViewById(com.belravel.xfl.league.R.id.headline_scroll_edge);

        HeadlineVerticalScrollView draftScrollView = (HeadlineVerticalScrollView) slidingDraftView.findViewById(R.id.home_draft_view_scroll_view);
        draftScrollView.setEdgeImage(draftScrollEdge);

        draftBoardView = findViewById(R.id.home_draft_board_view);
        listFilterButtonFrame = (LinearLayout) findViewById(R.id.filter_button_frame);

        // The adapter gets this activity as image listener together with the main handler, so list
        // thumbnails land in onImageRetreived.
        listAdapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
        listAdapter.setCacheListener(this, mainHandler);

        list = (ListView) findViewById(R.id.list);

        list.setAdapter(listAdapter);

        list.setOnItemClickListener(this);

        // Tracks whether the list is moving so filter taps can be ignored during scrolling, and
        // reports ad impressions as rows come into view.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        listIsScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        listIsScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        listIsScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                DLog.v("first = " + i + " total = " + i1);
                // Reports only on the media tab, only when the first visible position or the
                // visible count changed, and not while paused.
                if (currentTabId == HomeData.ListType.getId(HomeData.ListType.MEDIA)) {
                    if (i != lastFirst || lastCount != i1) {
                        if (!paused) {
                            // i + i1 - 1 is the last visible position: first 4 with 6 visible
                            // gives positions 4 to 9.
                            reportAds(i, i + i1 - 1);
                            lastFirst = i;
                            lastCount = i1;
                        }
                    }
                }
            }
        });

        // Recomputes the list frame height on every root resize. Example: root 1800 px, headline
        // 600 px and sponsor image 100 px give a collapsed frame of 1100 px; when expanded the
        // title bar height replaces the headline height.
        rootFrame.setSizeReportListener(new SizeReportingRelativeLayout.SizeReportListener() {
            @Override
            public void onSizeReported(int w, int h, int oldW, int oldH) {
                DLog.v("Config", "Resized Child Frame: w: " + w + " h: " + h);

                int sponsorImageHeight = 0;
                if (sponsorImage != null) {
                    sponsorImage.measure(w, View.MeasureSpec.EXACTLY);
                    boolean sponsor_visible = (sponsorImage.getVisibility() == View.VISIBLE);
                    DLog.v("Config", "Sponsor visible?  " + sponsor_visible + ", h: " + sponsorImage.getHeight() + ", measured h: " + sponsorImage.getMeasuredHeight() + ", from layoutparams: " + sponsorImage.getLayoutParams().height);

                    sponsorImageHeight = sponsorImage.getMeasuredHeight();
                }

                availableHeight = h;

                DLog.v("Config", "Setting filterlistframe height: " + (availableHeight - headline_height - sponsorImageHeight));
                filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(w, list_expanded ? (availableHeight - titlebar_height - sponsorImageHeight) : (availableHeight - headline_height - sponsorImageHeight)));
            }
        });
    }

    /**
     * Builds the two animators once and reuses them. Expanding moves the frame's y from the
     * headline height to the title bar height over 300 ms and only then resizes it to fill the
     * space below the title bar; collapsing moves it back and resizes at the end. The arrow
     * rotates and its accessibility text is updated to the next action.
     */
    private void toggleList() {
        if (expandListAnimator == null) {
            expandListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", new float[]{(float) headline_height, (float) titlebar_height});
            expandListAnimator.setInterpolator(new DecelerateInterpolator());

            expandListAnimator.setDuration(300);

            expandListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(BaseConfig.DISPLAY_WIDTH, (availableHeight - titlebar_height)));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_shrink));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (collapseListAnimator == null) {
            collapseListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", new float[]{(float) titlebar_height, (float) headline_height});
            collapseListAnimator.setInterpolator(new DecelerateInterpolator());

            collapseListAnimator.setDuration(300);

            collapseListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(BaseConfig.DISPLAY_WIDTH, (availableHeight - headline_height)));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_expand));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }


        // The animation is chosen from the state before toggling: hide when currently expanded,
        // show when collapsed; fill before and after keep the arrow's end pose.
        rotateAnimation = AnimationUtils.loadAnimation(this, list_expanded ? R.anim.nav_icon_arrow_rotate_hide : R.anim.nav_icon_arrow_rotate_show);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setFillAfter(true);

        if (!list_expanded) {
            expandListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        } else {
            collapseListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        }
        // The flag flips right after the animation starts, so a second tap during the 300 ms runs
        // the other animator.
        list_expanded = !list_expanded;
    }

    /**
     * First visible position and visible count at the last report; onPause resets lastFirst to -1
     * so the next scroll reports again.
     */
    int lastFirst;
    int lastCount;

    /**
     * Reports only positions outside the previous range, so scrolling from 0..5 to 3..8 reports 6,
     * 7 and 8 only. Inline ad rows send an inline impression; media rows send a sponsored
     * impression only when their item is showing a sponsor. The range is then replaced by the
     * current one.
     */
    protected void reportAds(int first, int last) {
        DLog.v("first visible item = " + first);
        for (int i=first; i<= last; i++) {
            DLog.v("Checking item " + i);
            if (i > lastMax || i < lastMin) {
                if (((HomeRow) list.getItemAtPosition(i)).type == HomeRow.Type.INLINE_AD) {
                    DLog.v("New ad visible at pos " + i);
                    AnalyticsManager.registerInlineImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(),
                            ((HomeRow) list.getItemAtPosition(i)).ad.id, getAnalyticsTeamId(), false);
                } else if (isMedia(((HomeRow) list.getItemAtPosition(i)).type)) {
                    if (((HomeRow) list.getItemAtPosition(i)).mediaItem.showingSponsor) {
                        DLog.v("Sponsored media visible at pos " + i);
                        AnalyticsManager.registerSponsoredMediaImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(),
                                ((HomeRow) list.getItemAtPosition(i)).mediaItem.id, getAnalyticsTeamId());
                    }
                }
            }
        }

        lastMin = first;
        lastMax = last;
    }

    /**
     * The eight news, audio, photo and video types and their large variants count as media; every
     * other row type does not.
     */
    protected boolean isMedia(HomeRow.Type type) {
        switch (type) {
            case NEWS:
            case NEWS_LG:
            case AUDIO:
            case AUDIO_LG:
            case PHOTOS:
            case PHOTOS_LG:
            case VIDEO:
            case VIDEO_LG:
                return true;
        }
        return false;
    }

    @Override
    protected void populate() {

        // The headline is laid out first because it sets the game ids used for the box loads.
        populateHeadlineContent();

        // The custom tab config is fetched off the UI thread; its result builds the filter bar and
        // loads the lists when it arrives.
        if (CUSTOM_TAB_BAR) {
            DLog.v("Tabs", "Loading Home Tab Config");
            Thread t = new Thread() {
                public void run() {
                    loadCustomTabConfigSync();
                }
            };
            t.start();
        }

        // In the offseason no scroll event may happen, so the ticket buttons are updated once
        // here.
        if (homeData.state == HomeData.HomeState.OFFSEASON) {
            DLog.v("SHOW TICKET BUTTONS");
            if (TICKET_UPGRADE_ENABLED) {
                runOnUiThread(new TicketUpgradeButtonUpdate());
            } else if (TICKET_PURCHASE_ENABLED) {
                runOnUiThread(new TicketPurchaseButtonUpdate());
            }
        }

        // With custom tabs the lists reload here only after a config has arrived; the very first
        // load happens in loadCustomTabConfigSync.
        if (CUSTOM_TAB_BAR) {
            if (filterBarData != null) {
                loadListData(filterBarData.tabs);
            }
        } else {
            // The default tab is taken only when none is chosen yet and the default id is
            // non-empty, so a refresh keeps the user's tab.
            if (currentTabId == null && homeData.defaultTabId != null && homeData.defaultTabId.length() > 0) {
                currentTabId = homeData.defaultTabId;
            }

            if (listFilterButtonFrame.getChildCount() == 0) {
                setupListFilterBar(homeData.tabs);
            }
            loadListData(homeData.tabs);
        }

        childView.setVisibility(View.VISIBLE);

        // Radio data is loaded only when some radio entry exists in the title bar or menu.
        if (YinzMenuActivity.has_titlebar_radio || YinzMenuActivity.has_menu_radio) {
            loadRadioData();
        }

        // The open-app loyalty action is reported once per activity instance, not on every
        // refresh.
        if (!reported_app_visit) {
            reported_app_visit = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
        }
    }

    private void loadRadioData() {
        radioLoader.dispatchLoad(radioWrapper, false);
    }

    /**
     * Only the first alert is considered. A one-time alert shows only when its id was not stored,
     * and the check itself stores the id, so it shows this time and never again; a repeating alert
     * shows on every populate until it is dismissed.
     */
    private void checkAlerts() {
        if (homeData.alerts.size() > 0) {
            current_alert = homeData.alerts.get(0);
            if (!current_alert.one_time || !alertHasBeenShown(current_alert.id)) {
                if (!alertDismissed) {
                    ((TextView) alertView.findViewById(com.belravel.xfl.league.R.id.alert_text)).setText(current_alert.text);
                    alert_close = alertView.findViewById(com.belravel.xfl.league.R.id.alert_button_dismiss);
                    alert_close.setOnClickListener(this);

                    alert_go = alertView.findViewById(com.belravel.xfl.league.R.id.alert_button_open);
                    alert_go.setOnClickListener(this);
                    alert_go.setVisibility(current_alert.hasUrl ? View.VISIBLE : View.GONE);

                    alertView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The alert counts as showing only while its view is visible.
     */
    private boolean alertShowing() {
        return alertView != null && alertView.getVisibility() == View.VISIBLE;
    }

    /**
     * While an alert is up, the pager, current box, draft board and title are hidden, the game ids
     * keep their earlier values and no box loads are dispatched.
     */
    private void populateHeadlineContent() {

        checkAlerts();
        if (alertShowing()) {
            scrollView.setVisibility(View.GONE);
            currentBox.setVisibility(View.GONE);
            headlinePhotoThread.showBlurredOnly(true);

            draftBoardView.setVisibility(View.GONE);
            if (homeTitle != null) {
                homeTitle.setVisibility(View.GONE);
            }
        } else {
            switch (homeData.state) {
                case OFFSEASON:
                    // Offseason with key dates: clears the game ids and shows the offseason page.
                    if (homeData.hasOffseasonDates) {
                        //off season game content but with dates view
                        currentGameId = null;
                        rightGameId = null;
                        leftGameId = null;
                        scrollView.setVisibility(View.VISIBLE);
                        if (scrollView.getChildCount() > 0) {
                            View headlineChild = scrollView.getChildAt(0);
                            // A game or draft page already in the pager is replaced by the
                            // offseason page; if the offseason page is already there, the pager
                            // keeps its position.
                            if (headlineChild.equals(slidingGameView) || headlineChild.equals(slidingDraftView)) {
                                scrollView.removeAllViews();
                                scrollView.addView(slidingOffseasonView);
                                // Two pages, starting on the first.
                                setScrollViewState(2, 0);
                            }
                        } else {
                            scrollView.addView(slidingOffseasonView);
                            setScrollViewState(2, 0);
                        }

                        currentBox.setVisibility(View.GONE);
                        draftBoardView.setVisibility(View.GONE);
                        headlinePhotoThread.showBlurredOnly(false);
                        if (TextUtils.isEmpty(mTitle)) {
                            setTitle("");
                        }

                        populateOffseasonView();
                    } else {
                        //no data
                        currentGameId = null;
                        rightGameId = null;
                        leftGameId = null;
                        scrollView.setVisibility(View.GONE);
                        currentBox.setVisibility(View.GONE);
                        draftBoardView.setVisibility(View.GONE);
                        headlinePhotoThread.showBlurredOnly(false);
                    }
                    break;

                // Draft state: clears the game ids; the draft page is added only to an empty pager
                // and always has two pages.
                case DRAFT:
                    rightGameId = null;
                    leftGameId = null;
                    currentGameId = null;
                    scrollView.setVisibility(View.VISIBLE);

                    draftFrame = slidingDraftView.findViewById(com.belravel.xfl.league.R.id.home_draft_view_scroll_frame);
                    draftFrame.setOnClickListener(this);

                    if (scrollView.getChildCount() == 0) {
                        scrollView.addView(slidingDraftView);
                        scrollChildCount = 2;
                        scrollView.reset(scrollChildCount, 0);
                    }

                    // Snaps to the second page the first time the draft is seen running.
                    if (homeData.draftData.draftRunning && !alreadyTransitionedToLiveDraft) {
                        alreadyTransitionedToLiveDraft = true;
                        scrollView.snapToChild(1);
                    }

                    currentBox.setVisibility(View.GONE);
                    // The photos are blurred only while the draft is running.
                    headlinePhotoThread.showBlurredOnly(homeData.draftData.draftRunning);

                    populateDraftView(homeData.draftData);

                    if (TextUtils.isEmpty(mTitle)) {
                        setTitle(homeData.draftData.title);
                    }

                    setDraftTitlebarVisibility();
                    break;

                // Game states: the ids come from HomeData; boxes with an empty id are hidden.
                default:
                    draftBoardView.setVisibility(View.GONE);

                    currentGameId = homeData.currentGameId;
                    rightGameId = homeData.rightGameId;
                    leftGameId = homeData.leftGameId;
                    scrollChildCount = 0;

                    int displayedBoxCount = 0;

                    // Reads the state of the previous populate, since currentState is updated only
                    // at the end of this method.
                    if (currentState == HomeData.HomeState.CURRENT) {
                        headlinePhotoThread.showBlurredOnly(true);
                        if (!"".equals(currentGameId)) {
                            currentBox.setVisibility(View.VISIBLE);
                            displayedBoxCount++;
                        }
                    } else {
                        headlinePhotoThread.showBlurredOnly(false);

                        if (!"".equals(leftGameId)) {
                            leftBox.setVisibility(View.VISIBLE);
                            displayedBoxCount++;
                        } else {
                            leftBox.setVisibility(View.GONE);
                        }

                        if (!"".equals(rightGameId)) {
                            rightBox.setVisibility(View.VISIBLE);
                            displayedBoxCount++;
                        } else {
                            rightBox.setVisibility(View.GONE);
                        }
                    }

                    // Page count: when both side ids are non-empty there are 3 pages; when both
                    // are empty the count equals the boxes shown (1 in CURRENT with a current id,
                    // else 0); otherwise 2. A null id is not equal to the empty string, so it
                    // counts as present here.
                    if (displayedBoxCount == 3 || (!"".equals(rightGameId) && !"".equals(leftGameId))) {
                        scrollChildCount = 3;
                    } else if ("".equals(rightGameId) && "".equals(leftGameId)) {
                        scrollChildCount = displayedBoxCount;
                    } else {
                        scrollChildCount = 2;
                    }

                    // Width and page count are set only when the pager is first filled, so later
                    // refreshes keep the earlier count. The default page is 0 for two pages, else
                    // the middle page 1, and the blur is set to that offset.
                    if (scrollView.getChildCount() == 0) {
                        slidingGameView.setMinimumWidth(scrollChildCount * portraitDisplayWidth);
                        scrollView.addView(slidingGameView);
                        scrollView.reset(scrollChildCount, scrollChildCount == 2 ? 0 : 1);

                        headlinePhotoThread.updateBlur((scrollChildCount == 2) ? 0 : portraitDisplayWidth);
                    }
                    break;
            }

            // Null ids are skipped by dispatchBoxLoaders.
            dispatchBoxLoaders(leftGameId, rightGameId, currentGameId);

        }

        // Remembered so the next populate can compare against it.
        currentState = homeData.state;

    }

    /**
     * Fires the update listener at once with the default page's offset so the scroll flags, tap
     * hint and ticket buttons match without waiting for a user scroll; page 0 gives x = 0, so
     * scrolledFullLeft becomes true.
     */
    private void setScrollViewState(int numScreens, int defaultScreen) {
        scrollChildCount = numScreens;
        scrollView.reset(numScreens, defaultScreen);
        DLog.v("HeadlineScroll", "Just set scrollView state");
        scrollUpdateListener.onScrollUpdate(defaultScreen * portraitDisplayWidth, 0, 0.0f, 0.0f);
    }

    /**
     * Stores the box score in the slot whose game id matches, checking left, then right, then
     * current; an id matching none is dropped and a shared id fills only the first matching slot.
     */
    private void loadBoxWithNode(Node root) {
        BoxScoreData boxScoreData = new BoxScoreData(root);
        if (boxScoreData.gameId.equals(leftGameId)) {
            leftBoxData = boxScoreData;
        } else if (boxScoreData.gameId.equals(rightGameId)) {
            rightBoxData = boxScoreData;
        } else if (boxScoreData.gameId.equals(currentGameId)) {
            currentBoxData = boxScoreData;
        }
    }

    /**
     * Called after each box load; boxes whose data has not arrived are left untouched. The state
     * switch then decides whether the pager or the current box is visible.
     */
    private void populateHeadlineBox() {
        if (leftBoxData != null) {
            setHeadlineScoreItem(leftGameGroup, leftScore, homeData, leftBoxData);
            updateBox(leftBox, leftBoxData, leftStatButtons);
        }
        if (rightBoxData != null) {
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, rightBoxData);
            updateBox(rightBox, rightBoxData, rightStatButtons);
        }
        if (currentBoxData != null) {
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, currentBoxData);
            updateBox(currentBox, currentBoxData, currentStatButtons);
        }

        switch (homeData.state) {
            case CURRENT:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.VISIBLE);

                // During a live game in upgrade mode the upgrade button replaces the tickets
                // button.
                if (TICKET_UPGRADE_ENABLED) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                }
                break;

            case OFFSEASON:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.GONE);
                break;

            case PREVIEW:
            case RECAP:
                scrollView.setVisibility(View.VISIBLE);
                currentBox.setVisibility(View.GONE);
                break;

            case DRAFT:
                break;
        }

    }

    /**
     * Rebuilds the key date rows from scratch each time so repeated populates do not duplicate
     * them.
     */
    private void populateOffseasonView() {
        if (homeData == null) {
            return;
        }

        keydateFrame.removeAllViews();

        for (KeyDate date : homeData.offseasonData) {
            View dateView = inflate.inflate(com.belravel.xfl.league.R.layout.headline_keydate_row, null);
            ((TextView) dateView.findViewById(com.belravel.xfl.league.R.id.keydate_description)).setText(date.title);
            ((TextView) dateView.findViewById(com.belravel.xfl.league.R.id.keydate_date)).setText(date.date);
            keydateFrame.addView(dateView);
        }
    }

    /**
     * One specific app id hands the whole box to updateCleBox; every other app lays the box out by
     * state and then fills the stat pickers.
     */
    private void updateBox(View box, BoxScoreData data, ArrayList<TextView> statButtons) {
        TextView headlineMatchup = (TextView) box.findViewById(R.id.headline_score_bar_matchup);

        if ("NBA_CLE".equals(Config.APP_ID)) {
            updateCleBox(box, data, statButtons);
            return;
        }

        switch (data.box_state) {
            // Preview: team logos and timeout labels shown, scores hidden, and the line shows the
            // formatted date and time.
            case PREVIEW:

                if (!Config.isMLSApp()) {
                    box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }

                ImageView awayLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_away);
                awayLogo.setVisibility(View.VISIBLE);
                ImageView homeLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_home);
                homeLogo.setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.GONE);
                box.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.GONE);
                box.findViewById(R.id.headline_score_bar_to_away).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_score_bar_to_home).setVisibility(View.VISIBLE);

                // Variants where Config.isNCAAApp is true show only the opponent, worded as home
                // or away by isHome, and load logos by URL; others show both tricodes with logos
                // from LogoFactory.
                if (Config.isNCAAApp()) {
                    if (data.isHome) {
                        headlineMatchup.setText(getResources().getString(R.string.one_team_vs_team_text, data.awayTeam.name));
                    } else {
                        headlineMatchup.setText(getResources().getString(R.string.one_team_at_team_text, data.homeTeam.name));
                    }
                    DLog.v("BOX_TEST", data.awayTeam.name + " @ " + data.homeTeam.name);
                    setNetworkIcon(homeLogo, data.homeTeam.logoUrl);
                    setNetworkIcon(awayLogo, data.awayTeam.logoUrl);
                } else {
                    if (Config.isNRLApp()) {
                        headlineMatchup.setText(getResources().getString(R.string.two_team_vs_team_text, data.awayTeam.triCode, data.homeTeam.triCode));
                    } else {
                        headlineMatchup.setText(getResources().getString(R.string.two_team_at_team_text, data.awayTeam.triCode, data.homeTeam.triCode));
                    }
                    LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(homeLogo), null);
                    LogoFactory.antiAliasLogo(homeLogo);
                    LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(awayLogo), null);
                    LogoFactory.antiAliasLogo(awayLogo);
                }

                ((TextView) box.findViewById(R.id.headline_score_bar_line)).setText(getResources().getString(R.string.date_time_text, data.date_formatted, data.time_formatted));

                // Timeout dots are hidden before the game starts.
                LinearLayout awayTimeouts = (LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_away);
                awayTimeouts.setVisibility(View.GONE);
                LinearLayout homeTimeouts = (LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_home);
                homeTimeouts.setVisibility(View.GONE);

                if (Config.isWNBAApp()) {
                    box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                }

                break;


            // Live and final games show scores; timeout labels are visible only while the game is
            // CURRENT and merely invisible when final, so the layout keeps its spacing.
            case CURRENT:
            case FINAL:
                if (Config.isMLSApp()) {
                    awayLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_away_final);
                    findViewById(R.id.headline_score_bar_logo_away_final).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_score_bar_logo_away).setVisibility(View.GONE);
                    homeLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_home_final);
                    findViewById(R.id.headline_score_bar_logo_home_final).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_score_bar_logo_home).setVisibility(View.GONE);

                    LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(homeLogo), null);
                    LogoFactory.antiAliasLogo(homeLogo);
                    LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(awayLogo), null);
                    LogoFactory.antiAliasLogo(awayLogo);
                } else {
                    ImageView away_logo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_away);
                    away_logo.setVisibility(View.GONE);
                    ImageView home_logo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_home);
                    home_logo.setVisibility(View.GONE);
                }
                box.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_score_bar_to_away).setVisibility(data.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);
                box.findViewById(R.id.headline_score_bar_to_home).setVisibility(data.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);

                ((TextView) box.findViewById(R.id.headline_score_bar_score_away)).setText(data.awayTeam.score);
                ((TextView) box.findViewById(R.id.headline_score_bar_score_home)).setText(data.homeTeam.score);
                ((TextView) box.findViewById(R.id.headline_score_bar_line)).setText(data.game_state);
                if (!Config.isNRLApp()) {
                    headlineMatchup.setText(data.awayTeam.triCode + " @ " + data.homeTeam.triCode);
                } else {
                    headlineMatchup.setText(data.awayTeam.triCode + " v " + data.homeTeam.triCode);
                }

                // Rebuilds the timeout dots for both teams from their remaining counts.
                LinearLayout timeouts_away_view = (LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_away);
                LinearLayout timeouts_home_view = (LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_home);
                getTimeouts(timeouts_away_view, data.awayTeam.timeouts);
                getTimeouts(timeouts_home_view, data.homeTeam.timeouts);

                if (Config.isNCAAApp()) {
                    String box_matchup_string = data.awayTeam.full_name + " @ " + data.homeTeam.full_name;
                    headlineMatchup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    headlineMatchup.setText(box_matchup_string);
                }

                if (Config.isNRLApp()) {
                    String box_matchup_string = data.awayTeam.triCode + " v " + data.homeTeam.triCode;
                    TextView matchup = (TextView) box.findViewById(R.id.headline_score_bar_matchup);
                    matchup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    matchup.setText(box_matchup_string);
                }

                // The goal-list variant replaces stat pickers and leaders with up to three goals
                // per side from the first scoring period only; unused goal rows are hidden. It
                // returns early, so the tap hint and stat pickers are not set up for it.
                if (Config.isMLSApp()) {
                    box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.GONE);
                    box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.GONE);
                    box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.VISIBLE);
                    if (data.scoringPeriods != null) {
                        ArrayList<BoxScoreScoringPlay> away_goals = new ArrayList<>();
                        ArrayList<BoxScoreScoringPlay> home_goals = new ArrayList<>();
                        for (BoxScoreScoringPlay bspc : data.scoringPeriods.get(0)) {
                            if (bspc.isHome) {
                                home_goals.add(bspc);
                            } else {
                                away_goals.add(bspc);
                            }
                        }

                        if (away_goals.size() > 0) {
                            BoxScoreScoringPlay bspc = away_goals.get(0);
                            ((TextView) box.findViewById(R.id.boxscore_away_goal_1)).setText(bspc.description + "(" + bspc.time + ")");
                            if (away_goals.size() > 1) {
                                bspc = away_goals.get(1);
                                ((TextView) box.findViewById(R.id.boxscore_away_goal_2)).setText(bspc.description + "(" + bspc.time + ")");
                                if (away_goals.size() > 2) {
                                    bspc = away_goals.get(2);
                                    ((TextView) box.findViewById(R.id.boxscore_away_goal_3)).setText(bspc.description + "(" + bspc.time + ")");
                                } else {
                                    box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                                }
                            } else {
                                box.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                                box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                            }
                        } else {
                            box.findViewById(R.id.boxscore_away_goal_1).setVisibility(View.GONE);
                            box.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
                            box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
                        }

                        if (home_goals.size() > 0) {
                            BoxScoreScoringPlay bspc = home_goals.get(0);
                            ((TextView) box.findViewById(R.id.boxscore_home_goal_1)).setText(bspc.description + "(" + bspc.time + ")");
                            if (home_goals.size() > 1) {
                                bspc = home_goals.get(1);
                                ((TextView) box.findViewById(R.id.boxscore_home_goal_2)).setText(bspc.description + "(" + bspc.time + ")");
                                if (home_goals.size() > 2) {
                                    bspc = home_goals.get(2);
                                    ((TextView) box.findViewById(R.id.boxscore_home_goal_3)).setText(bspc.description + "(" + bspc.time + ")");
                                } else {
                                    box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                                }
                            } else {
                                box.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                                box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                            }
                        } else {
                            box.findViewById(R.id.boxscore_home_goal_1).setVisibility(View.GONE);
                            box.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
                            box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
                        }
                    }
                    return;
                } else {
                    box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                    box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

        // The hint is attempted after the box is filled, for every box state that reaches this
        // point.
        if (TAP_TEXT_ENABLED && homeData != null && box != null) {
            updateTapText(box, data.gameId == leftGameId, homeData);
        }

        TextView leftStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_left);
        leftStatPicker.setOnClickListener(this);
        TextView centerStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_center);
        centerStatPicker.setOnClickListener(this);
        TextView rightStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_right);
        rightStatPicker.setOnClickListener(this);

        // An empty button list means this box was never set up, so the left picker starts
        // selected; on later updates the current selection is kept and its leader text refreshed.
        if (statButtons.isEmpty()) {
            leftStatPicker.setSelected(true);
        }
        statButtons.clear();

        // Each of up to three leader stats fills one picker and is stored as its tag; a picker
        // with no stat keeps its old text and stays out of the list, so taps on it are not
        // handled.
        if (data.leaders.size() > 0) {
            LeaderGraphStatValue num = data.leaders.get(0);
            leftStatPicker.setText(num.title);
            leftStatPicker.setTag(num);
            statButtons.add(leftStatPicker);
            if (leftStatPicker.isSelected()) {
                setHeadlineStatLeader(leftStatPicker, statButtons, num, box);
            }
        }
        if (data.leaders.size() > 1) {
            LeaderGraphStatValue num = data.leaders.get(1);
            centerStatPicker.setText(num.title);
            centerStatPicker.setTag(num);
            statButtons.add(centerStatPicker);
            if (centerStatPicker.isSelected()) {
                setHeadlineStatLeader(centerStatPicker, statButtons, num, box);
            }
        }
        if (data.leaders.size() > 2) {
            LeaderGraphStatValue num = data.leaders.get(2);
            rightStatPicker.setText(num.title);
            rightStatPicker.setTag(num);
            statButtons.add(rightStatPicker);
            if (rightStatPicker.isSelected()) {
                setHeadlineStatLeader(rightStatPicker, statButtons, num, box);
            }
        }
    }

    /**
     * Fills a custom layout by state: CURRENT shows clock, period, scores, timeouts and fouls with
     * records hidden; FINAL shows the final label, date, arena and records; PREVIEW shows time,
     * date, arena, placeholder scores and records. Tricodes and their team colors are set for
     * every state. The picker logic matches updateBox.
     */
    private void updateCleBox(View box, BoxScoreData data, ArrayList<TextView> statButtons) {

        TextView awayTeamAbrView = ((TextView)box.findViewById(R.id.away_tricode));
        awayTeamAbrView.setText(data.awayTeam.triCode);
        TextView homeTeamAbrView = ((TextView)box.findViewById(R.id.home_tricode));
        homeTeamAbrView.setText(data.homeTeam.triCode);
        awayTeamAbrView.setTextColor(LogoFactory.primaryColorIntForTriCode(data.awayTeam.triCode));
        homeTeamAbrView.setTextColor(LogoFactory.primaryColorIntForTriCode(data.homeTeam.triCode));

        switch (data.box_state) {
            case CURRENT: {
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(data.clock);
                ((TextView)box.findViewById(R.id.date)).setText(data.quarter);
                ((TextView)box.findViewById(R.id.location)).setText(data.detail);
                ((TextView)box.findViewById(R.id.location)).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_score)).setText(data.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(data.homeTeam.score);
                ((TextView)box.findViewById(R.id.away_record)).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.home_record)).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_to)).setText(String.valueOf(data.awayTeam.timeouts));
                ((TextView)box.findViewById(R.id.away_fouls)).setText(data.awayTeam.fouls);
                ((TextView)box.findViewById(R.id.home_to)).setText(String.valueOf(data.homeTeam.timeouts));
                ((TextView)box.findViewById(R.id.home_fouls)).setText(data.homeTeam.fouls);
                box.findViewById(R.id.away_reset).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_reset).setVisibility(View.VISIBLE);
                ((TextView)box.findViewById(R.id.detail_label)).setText(data.detail_label);
                ((TextView)box.findViewById(R.id.detail_value)).setText(data.detail_value);
                box.findViewById(R.id.game_detail).setVisibility(View.VISIBLE);
                break;
            }
            case FINAL:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(getResources().getString(R.string.home_screen_final));
                ((TextView)box.findViewById(R.id.date)).setText(data.date_formatted);
                ((TextView)box.findViewById(R.id.location)).setText(data.arena);
                ((TextView)box.findViewById(R.id.away_score)).setText(data.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(data.homeTeam.score);
                ((TextView)box.findViewById(R.id.away_record)).setText(data.awayTeam.record);
                ((TextView)box.findViewById(R.id.home_record)).setText(data.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);
                box.findViewById(R.id.game_detail).setVisibility(View.GONE);
                box.findViewById(R.id.location).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
                if(!Config.isNCAAApp()) {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup))
                            .setText(getResources().getString(R.string.two_team_at_team_text, data.awayTeam.triCode, data.homeTeam.triCode));
                } else {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup))
                            .setText(getResources().getString(R.string.two_team_at_team_text, data.awayTeam.name, data.homeTeam.name));
                }
                break;
            case PREVIEW:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(data.time_formatted);
                ((TextView)box.findViewById(R.id.date)).setText(data.date_formatted);
                ((TextView)box.findViewById(R.id.location)).setText(data.arena);
                box.findViewById(R.id.location).setVisibility(View.VISIBLE);
                ((TextView)box.findViewById(R.id.away_score)).setText(getResources().getString(R.string.empty_score));
                ((TextView)box.findViewById(R.id.home_score)).setText(getResources().getString(R.string.empty_score));
                ((TextView)box.findViewById(R.id.away_record)).setText(data.awayTeam.record);
                ((TextView)box.findViewById(R.id.home_record)).setText(data.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);
                box.findViewById(R.id.game_detail).setVisibility(View.GONE);
                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);

                break;
        }

        if (TAP_TEXT_ENABLED) {
            // The box counts as left when its view id equals leftBox's id.
            updateTapText(box, leftBox != null && (box.getId() == leftBox.getId()), homeData);
        }

        TextView leftStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_left);
        leftStatPicker.setOnClickListener(this);
        TextView centerStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_center);
        centerStatPicker.setOnClickListener(this);
        TextView rightStatPicker = (TextView) box.findViewById(com.belravel.xfl.league.R.id.headline_stat_picker_right);
        rightStatPicker.setOnClickListener(this);

        if (statButtons.isEmpty()) {
            leftStatPicker.setSelected(true);
        }
        statButtons.clear();

        if (data.leaders.size() > 0) {
            LeaderGraphStatValue num = data.leaders.get(0);
            leftStatPicker.setText(num.title);
            leftStatPicker.setTag(num);
            statButtons.add(leftStatPicker);
            if (leftStatPicker.isSelected()) {
                setHeadlineStatLeader(leftStatPicker, statButtons, num, box);
            }
        }
        if (data.leaders.size() > 1) {
            LeaderGraphStatValue num = data.leaders.get(1);
            centerStatPicker.setText(num.title);
            centerStatPicker.setTag(num);
            statButtons.add(centerStatPicker);
            if (centerStatPicker.isSelected()) {
                setHeadlineStatLeader(centerStatPicker, statButtons, num, box);
            }
        }
        if (data.leaders.size() > 2) {
            LeaderGraphStatValue num = data.leaders.get(2);
            rightStatPicker.setText(num.title);
            rightStatPicker.setTag(num);
            statButtons.add(rightStatPicker);
            if (rightStatPicker.isSelected()) {
                setHeadlineStatLeader(rightStatPicker, statButtons, num, box);
            }
        }
    }

    /**
     * CURRENT targets the current box; preview and recap try both side boxes, and each plays only
     * when the pager rests fully on its side.
     */
    private void updateTapText() {
        if (homeData != null) {
            switch (homeData.state) {
                case CURRENT:
                    updateTapText(currentBox, false, homeData);
                    break;
                case PREVIEW:
                case RECAP:
                    updateTapText(leftBox, true, homeData);
                    updateTapText(rightBox, false, homeData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing without home data, without a box or while the splash is showing.
     */
    private void updateTapText(View box, boolean isLeft, HomeData homeData) {
        if (homeData == null) return;    //need this to check which box is displayed
        if (box == null) return;
        if (splashing) return;

        DLog.v("TapText", "Calling updateTapText: id: " + box.getId() + " scrolled left: [" + scrolledFullLeft + "] scrolled right: [" + scrolledFullRight + "] isLeft: [" + isLeft + "] has shown: [" + hasShownTapText);
        switch (homeData.state) {
            case CURRENT:
                if (!hasShownTapText) {
                    hasShownTapText = true;
                    animateTapText(box);
                }
                break;
            case PREVIEW:
            case RECAP:
                if (!hasShownTapText) {
                    // With the pager at x = 0 only the left box qualifies, at the last page only
                    // the right; hasShownTapText keeps the hint to once per resume.
                    if ((scrolledFullRight && !isLeft) || (scrolledFullLeft && isLeft)) {
                        hasShownTapText = true;
                        animateTapText(box);
                    }
                }
                break;
        }

    }

    private boolean hasShownTapText = false;

    /**
     * Timeline when the date is visible: after 1000 ms it fades out over 333 ms, 167 ms later the
     * hint fades in over 333 ms, stays 1000 ms, fades out over 333 ms, and 167 ms later the date
     * fades back in over 333 ms, 3666 ms in all. isAnimatingTapText blocks overlapping runs until
     * the date is back.
     */
    private void animateTapText(final View box) {
        if (isAnimatingTapText) {
            return;
        }

        DLog.v("TapText", "Animating tap text: " + box.getId());

        final View tap_text = box.findViewById(R.id.tap_for_stats);
        final View date = box.findViewById(R.id.date);

        boolean dateWasVisible = date.getVisibility() == View.VISIBLE;

        isAnimatingTapText = true;

        ValueAnimator hideDateAnimator = ObjectAnimator.ofFloat(date, "alpha", new float[]{1.0f, 0.0f});
        hideDateAnimator.setStartDelay(1000);
        hideDateAnimator.setDuration(333);

        ValueAnimator showTapTextAnimator = ObjectAnimator.ofFloat(tap_text, "alpha", new float[]{0.0f, 1.0f});
        showTapTextAnimator.setDuration(333);
        // When the date is already hidden, the hint waits 1000 ms instead, since there is no
        // fade-out to wait for.
        if (dateWasVisible) {
            showTapTextAnimator.setStartDelay(167);    //wait until the date is off first
        } else {
            showTapTextAnimator.setStartDelay(1000);
        }

        ValueAnimator hideTapTextAnimator = ObjectAnimator.ofFloat(tap_text, "alpha", new float[]{1.0f, 0.0f});
        hideTapTextAnimator.setStartDelay(1000);
        hideTapTextAnimator.setDuration(333);

        ValueAnimator showDateAnimator = ObjectAnimator.ofFloat(date, "alpha", new float[]{0.0f, 1.0f});
        showDateAnimator.setStartDelay(167);
        showDateAnimator.setDuration(333);

        hideDateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                date.setVisibility(View.INVISIBLE);
            }
        });

        showTapTextAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tap_text.setVisibility(View.VISIBLE);
                date.setVisibility(View.INVISIBLE);
            }
        });


        hideTapTextAnimator.addListener(new AnimatorListenerAdapter(){
            public void onAnimationEnd(Animator animation) {
                tap_text.setVisibility(View.INVISIBLE);
            }
        });

        showDateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                date.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatingTapText = false;
            }
        });

        // The date fade-out is chained only when the date was visible; otherwise the sequence
        // starts with the hint.
        AnimatorSet set = new AnimatorSet();
        if (dateWasVisible) {
            set.play(showTapTextAnimator).after(hideDateAnimator);
        }
        set.play(hideTapTextAnimator).after(showTapTextAnimator);
        set.play(showDateAnimator).after(hideTapTextAnimator);
        set.start();

    }

    /**
     * Writes both leaders for the chosen stat, then marks only the tapped button selected in white
     * and dims the others; a null stat leaves everything unchanged.
     */
    private void setHeadlineStatLeader(View v, ArrayList<TextView> statButtons, LeaderGraphStatValue num, View box) {
        if (num == null) return;

        format.formatTextView(box, com.belravel.xfl.league.R.id.headline_away_leader_name, num.awayLeader.name);
        format.formatTextView(box, com.belravel.xfl.league.R.id.headline_away_leader_stat, num.awayLeader.statLineText);
        format.formatTextView(box, com.belravel.xfl.league.R.id.headline_home_leader_name, num.homeLeader.name);
        format.formatTextView(box, com.belravel.xfl.league.R.id.headline_home_leader_stat, num.homeLeader.statLineText);

        for (TextView button : statButtons) {
            if (button.equals(v)) {
                button.setSelected(true);
                button.setTextColor(0xFFFFFFFF);
            } else {
                button.setSelected(false);
                button.setTextColor(getResources().getColor(com.example.testapp.R.color.shadow_white));
            }
        }
    }

    /**
     * Draws 3 dots when Config.isNFLApp is true and 6 otherwise, the first timeouts of them full.
     * Example: 2 timeouts with 6 dots gives 2 full and 4 empty; a count above the dot count shows
     * all full.
     */
    @SuppressWarnings("deprecation")
    private void getTimeouts(LinearLayout box, int timeouts) {
        box.removeAllViews();
        Resources resources = getResources();

        int count = Config.isNFLApp() ? 3 : 6;

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            if (i < timeouts) {
                imageView.setImageDrawable(resources.getDrawable(com.belravel.xfl.league.R.drawable.timeout_full));
            } else {
                imageView.setImageDrawable(resources.getDrawable(com.belravel.xfl.league.R.drawable.timeout_empty));
            }
            box.addView(imageView);
        }
    }

    /**
     * Draws the score only when both home data and the box score exist.
     */
    private void setHeadlineScoreItem(View game_group, View score_view, HomeData data, BoxScoreData boxData) {
        if (data != null && boxData != null) {
            populateScoreItem(game_group, score_view, boxData);
        }
    }

    /**
     * Team line by variant, then a state line: date and time for preview, game state while live,
     * result when final, empty otherwise; the group becomes visible once filled.
     */
    private void populateScoreItem(View game_group, View score_view, BoxScoreData boxData) {
        if (boxData == null) {
            if (game_group != null)
                game_group.setVisibility(View.INVISIBLE);
            return;
        }
        if (Config.isNCAAApp()) {
            format.formatTextView(score_view, com.belravel.xfl.league.R.id.score_view_teams, boxData.awayTeam.name + " @ " + boxData.homeTeam.name, false);
        } else {
            if (Config.isNRLApp()) {
                format.formatTextView(score_view, com.belravel.xfl.league.R.id.score_view_teams, boxData.awayTeam.triCode + " v " + boxData.homeTeam.triCode, false);
            } else {
                format.formatTextView(score_view, com.belravel.xfl.league.R.id.score_view_teams, boxData.awayTeam.triCode + " @ " + boxData.homeTeam.triCode, false);
            }
        }
        String game_state = "";
        switch (boxData.box_state) {
            case PREVIEW:
                game_state = boxData.date_formatted + " " + boxData.time_formatted;
                break;
            case CURRENT:
                game_state = boxData.game_state;
                break;
            case FINAL:
                game_state = boxData.result;
                break;
            default:
                game_state = "";
        }

        format.formatTextView(score_view, com.belravel.xfl.league.R.id.score_view_description, game_state, false);
        game_group.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the old buttons first; fewer than two tabs leave the bar and listFilterButtons empty.
     * Every button shares one weight-1 layout params so the buttons split the width equally, and
     * each carries its tab as tag for onClick.
     */
    private void setupListFilterBar(ArrayList<FilterBarTab> tabs) {
        DLog.v("Calling setupList");
        listFilterButtons.clear();
        listFilterButtonFrame.removeAllViews();
        if (tabs.size() < 2) {
            return;
        }
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        for (FilterBarTab tab : tabs) {
            DLog.v("Adding button");
            View newButton;
            // A custom tab bar may name its own button layout; otherwise the text or icon layout
            // follows HomeData.tabType.
            if (CUSTOM_TAB_BAR && filterBarData.layout.length() > 0) {
                newButton = inflate.inflate(ResourceCache.retrieveLayoutResourceId(this, filterBarData.layout), null);
            } else {
                newButton = inflate.inflate(homeData != null && homeData.tabType == FilterBarTabType.TEXT ? com.belravel.xfl.league.R.layout.home_filter_button_text : com.belravel.xfl.league.R.layout.home_filter_button, null);
            }
            newButton.setLayoutParams(weight);
            View button = (View) newButton.findViewById(com.belravel.xfl.league.R.id.home_filter_button);
            button.setTag(tab);
            button.setOnClickListener(this);
            ImageView filter_icon = (ImageView) newButton.findViewById(com.belravel.xfl.league.R.id.home_filter_button_icon);
            TextView filter_text = (TextView) newButton.findViewById(com.belravel.xfl.league.R.id.home_filter_button_text);
            // A tab icon URL wins over the built-in icon for the list type; layouts without an
            // icon or text view skip that part.
            if (filter_icon != null) {
                if (tab.icon_url.length() > 0) {
                    setNetworkIcon(filter_icon, tab.icon_url);
                } else {
                    filter_icon.setImageResource(getFilterIcon(tab.list_type));
                }
            }
            if (filter_text != null) {
                filter_text.setText(filterButtonTextForType(tab));
            }
            button.setContentDescription(filterButtonTextForType(tab));
            listFilterButtons.add(button);
            listFilterButtonFrame.addView(newButton);

        }
    }

    /**
     * Uses the cached bitmap at once when present; otherwise the bitmap is set when the
     * asynchronous load calls back through the main handler.
     */
    private void setNetworkIcon(ImageView icon, String url) {
        if (ThumbnailCache.containsImageForUrl(url)) {
            icon.setImageBitmap(ThumbnailCache.cachedImageForUrl(url));
        } else {
            ThumbnailCache.retreiveImage(mainHandler, url, new ImageCache.ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, Bitmap bmap, Object tag) {
                    icon.setImageBitmap(bmap);
                }
            }, null);
        }
    }

    /**
     * The tab's own title wins; without one a fixed label is chosen by list type, and any other
     * type gets an empty label.
     */
    private String filterButtonTextForType(FilterBarTab tab) {
        if (tab.title != null && tab.title.length() > 0) {
            return tab.title;
        } else {
            switch (tab.list_type) {
                case SCHEDULE:
                    return "SCHEDULE";
                case HIGHLIGHTS:
                    return "HIGHLIGHTS";
                case MEDIA:
                    return "NEWS";
                case SCORES:
                    return "GAMES";
                case TEAM:
                    return "STATS";
            }
        }
        return "";
    }

    /**
     * Scores and schedule share the calendar icon, highlights use the video icon and everything
     * else the news icon.
     */
    private int getFilterIcon(HomeData.ListType listType) {
        switch (listType) {
            case SCORES:
                return com.belravel.xfl.league.R.drawable.icon_cal;
            case SCHEDULE:
                return com.belravel.xfl.league.R.drawable.icon_cal;
            case HIGHLIGHTS:
                return com.belravel.xfl.league.R.drawable.icon_video;
            default:
                return com.belravel.xfl.league.R.drawable.icon_news;
        }
    }

    /**
     * Does nothing before home data exists. Setting the adapter again resets the list to its top,
     * then the tab's rows are shown; a tab whose rows have not loaded passes null to the adapter.
     */
    private void selectType(String tabId) {
        if (homeData == null) {
            return;
        }
        DLog.v("Tabs", "Selecting type for: " + tabId);
        currentTabId = tabId;
        setButtonSelection();
        list.setAdapter(listAdapter);
        populateList(listDataMap.get(currentTabId));
    }

    /**
     * Selects exactly the button whose tab id equals currentTabId.
     */
    private void setButtonSelection() {
        for (View b : listFilterButtons) {
            String tabId = ((FilterBarTab) b.getTag()).id;
            b.setSelected(currentTabId.equals(tabId));
            b.invalidate();
        }
    }

    /**
     * Replaces the adapter's rows and redraws the visible rows.
     */
    private void populateList(ArrayList<HomeRow> rows) {
        listAdapter.setItems(rows);
        list.invalidateViews();
    }

    /**
     * Collects ad positions: starting_index, then the index of every frequency-th non-header row.
     * Each insert shifts later rows, so a position becomes pos + adIndex + 1. Example:
     * starting_index 1, frequency 3, rows H,a,b,c,d,e,f give [1,3,6]; ads land at 2 and 5, and
     * 6+2+1 = 9 equals the size and stops. Headers at the target are skipped, an existing ad is
     * not doubled, and ads cycle through inlineAds.ads.
     */
    private void populateMediaInlineAds(final AdsData.InlineAds inlineAds) {
        if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.MEDIA))) {
            tempMediaRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.MEDIA));
            LinkedList adIndices = new LinkedList<>();
            adIndices.add(inlineAds.starting_index);
            int adIndex = 0;
            int rowCount = 0;
            for (HomeRow row : tempMediaRows) {
                if (row.type != HomeRow.Type.HEADER) {
                    rowCount++;
                    DLog.v("Counting type " + row.type + " at position " + tempMediaRows.indexOf(row));
                    // A frequency of 0 leaves only the starting index.
                    if (inlineAds.frequency != 0) {
                        if (rowCount % inlineAds.frequency == 0) {
                            adIndices.add(tempMediaRows.indexOf(row));
                        }
                    }
                } else {
                    DLog.v("Skipping type " + row.type + " at position " + tempMediaRows.indexOf(row));
                }
            }

            for (Object o: adIndices) {
                int pos = (Integer) o;
                int index = pos + adIndex + 1;
                if (index >= tempMediaRows.size()) {
                    break;
                }
                while (tempMediaRows.get(index).type == HomeRow.Type.HEADER) {
                    index++;
                }
                if (tempMediaRows.get(index).type != HomeRow.Type.INLINE_AD) {
                    tempMediaRows.add(index, new HomeRow(inlineAds.ads[adIndex % inlineAds.ads.length]));
                }
                adIndex++;
            }
            // The changed list is put back and shown on the UI thread, since this may run on the
            // ad subscriber's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), tempMediaRows);
                    selectType(currentTabId);
                }
            });
        }
    }

    /**
     * Same placement as the media list, applied to schedule rows; populateGames calls it when the
     * ads arrived first.
     */
    private void populateScheduleInlineAds(final AdsData.InlineAds inlineAds) {
        if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCHEDULE))) {
            tempScheduleRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
            LinkedList adIndices = new LinkedList<>();
            adIndices.add(inlineAds.starting_index);
            int adIndex = 0;
            int rowCount = 0;
            for (HomeRow row : tempScheduleRows) {
                if (row.type != HomeRow.Type.HEADER) {
                    rowCount++;
                    DLog.v("Counting type " + row.type + " at position " + tempScheduleRows.indexOf(row));
                    if (inlineAds.frequency != 0) {
                        if (rowCount % inlineAds.frequency == 0) {
                            adIndices.add(tempScheduleRows.indexOf(row));
                        }
                    }
                } else {
                    DLog.v("Skipping type " + row.type + " at position " + tempScheduleRows.indexOf(row));
                }
            }

            for (Object o: adIndices) {
                int pos = (Integer) o;
                int index = pos + adIndex + 1;
                if (index >= tempScheduleRows.size()) {
                    break;
                }
                while (tempScheduleRows.get(index).type == HomeRow.Type.HEADER) {
                    index++;
                }
                if (tempScheduleRows.get(index).type != HomeRow.Type.INLINE_AD) {
                    tempScheduleRows.add(index, new HomeRow(inlineAds.ads[adIndex % inlineAds.ads.length]));
                }
                adIndex++;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), tempScheduleRows);
                    selectType(currentTabId);
                }
            });
        }
    }

    /**
     * Same placement as the media list, applied to score rows; called from the ad subscriber and
     * from populateScores.
     */
    private void populateScoresInlineAds(final AdsData.InlineAds inlineAds) {
        if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCORES))) {
            tempScoresRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCORES));
            LinkedList adIndices = new LinkedList<>();
            adIndices.add(inlineAds.starting_index);
            int adIndex = 0;
            int rowCount = 0;
            for (HomeRow row : tempScoresRows) {
                if (row.type != HomeRow.Type.HEADER) {
                    rowCount++;
                    DLog.v("Counting type " + row.type + " at position " + tempScoresRows.indexOf(row));
                    if (inlineAds.frequency != 0) {
                        if (rowCount % inlineAds.frequency == 0) {
                            adIndices.add(tempScoresRows.indexOf(row));
                        }
                    }
                } else {
                    DLog.v("Skipping type " + row.type + " at position " + tempScoresRows.indexOf(row));
                }
            }

            for (Object o: adIndices) {
                int pos = (Integer) o;
                int index = pos + adIndex + 1;
                if (index >= tempScoresRows.size()) {
                    break;
                }
                while (tempScoresRows.get(index).type == HomeRow.Type.HEADER) {
                    index++;
                }
                if (tempScoresRows.get(index).type != HomeRow.Type.INLINE_AD) {
                    tempScoresRows.add(index, new HomeRow(inlineAds.ads[adIndex % inlineAds.ads.length]));
                }
                adIndex++;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), tempScoresRows);
                    selectType(currentTabId);
                }
            });
        }
    }

    /**
     * Same placement over every list in listDataMap, but only the media list is changed; it builds
     * a new map holding just the lists it changed and makes that map listDataMap on the UI thread.
     */
    private void populateInlineAds(final AdsData.InlineAds inlineAds) {
        HashMap<String, ArrayList<HomeRow>> tempMap = new HashMap<>();
        for (String type : listDataMap.keySet()) {
            if (type.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA))) {
                DLog.v("Adding ads to type " + type);
                ArrayList<HomeRow> curRows = listDataMap.get(type);
                DLog.v("curRows size = " + curRows.size());
                LinkedList adIndices = new LinkedList<>();
                adIndices.add(inlineAds.starting_index);
                int adIndex = 0;
                int rowCount = 0;
                for (HomeRow row : curRows) {
                    if (row.type != HomeRow.Type.HEADER) {
                        rowCount++;
                        DLog.v("Counting type " + row.type + " at position " + curRows.indexOf(row));
                        if (inlineAds.frequency != 0) {
                            if (rowCount % inlineAds.frequency == 0) {
                                adIndices.add(curRows.indexOf(row));
                            }
                        }
                    } else {
                        DLog.v("Skipping type " + row.type + " at position " + curRows.indexOf(row));
                    }
                }

                for (Object o : adIndices) {
                    int pos = (Integer) o;
                    int index = pos + adIndex + 1;
                    if (index >= curRows.size()) {
                        break;
                    }
                    while (curRows.get(index).type == HomeRow.Type.HEADER) {
                        index++;
                    }
                    if (curRows.get(index).type != HomeRow.Type.INLINE_AD) {
                        curRows.add(index, new HomeRow(inlineAds.ads[adIndex % inlineAds.ads.length]));
                    }
                    adIndex++;
                }
                tempMap.put(type, curRows);
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listDataMap = tempMap;
                selectType(currentTabId);

            }
        });
    }

    /**
     * One row per pick from a fresh frame. A clock row stores its text view in clock and restarts
     * the countdown, so with several clock picks the last one drives the timer. Logos come from
     * the cache at once, or load asynchronously and appear when they arrive.
     */
    private void populateDraftView(HomeDraftData draftData) {
        draftFrame.removeAllViews();

        for (Pick pick : draftData) {
            View pickView = inflate.inflate(pick.showClock ? com.belravel.xfl.league.R.layout.home_draft_list_item_clock : com.belravel.xfl.league.R.layout.home_draft_list_item_no_clock, null);
            format.formatTextView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_team, pick.title);
            TextView description = format.formatTextView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_line2, pick.description);
            if (pick.showClock) {
                clock = format.formatTextView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_clock, "");
                updateDraftTimer();
            } else {
                format.formatTextView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_round, pick.round);
                format.formatTextView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_pick, pick.overall);
            }

            format.setViewVisibility(description, (pick.description.length() > 0 ? View.VISIBLE : View.GONE));

            if (pick.tricode.length() > 0) {
                final String url = LogoFactory.logoUrl(pick.tricode, LogoFactory.BackgroundType.LIGHT);
                final ImageView logo = (ImageView) pickView.findViewById(com.belravel.xfl.league.R.id.home_draft_list_item_logo);
                if (ThumbnailCache.containsImageForUrl(url)) {
                    format.formatImageView(pickView, com.belravel.xfl.league.R.id.home_draft_list_item_logo, ThumbnailCache.cachedImageForUrl(url), true);
                } else {
                    ThumbnailCache.retreiveImage(mainHandler, url, new ImageCache.ImageCacheListener() {
                        @Override
                        public void onImageRetreived(String url, Bitmap bmap, Object tag) {
                            logo.setImageBitmap(bmap);
                            logo.setVisibility(View.VISIBLE);
                        }
                    }, logo);
                }

            }

            draftFrame.addView(pickView);
        }

    }

    /**
     * Remaining time is seconds*1000 minus the time since timestamp, floored at 0. Example: a 120
     * s pick whose timestamp is 45 s old gives 75000 ms, shown as 1:15. The previous timer is
     * cancelled first; the countdown ticks only while clockRunning, otherwise the fixed value
     * stays shown.
     */
    private void updateDraftTimer() {
        if (homeData == null || homeData.draftData == null) {
            return;
        }
        HomeDraftData draftData = homeData.draftData;

        if (draftTimer != null) {
            draftTimer.cancel();
        }

        long millis = 0;

        try {
            Date now = new Date();
            long pickDateTime = draftData.timestamp.getTime();
            long elapsed = now.getTime() - pickDateTime;
            elapsed = Math.max(elapsed, 0);

            millis = draftData.seconds * 1000;
            millis = Math.max(millis - elapsed, 0);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        DLog.v("Calling updateDraftTimer(): " + millis);
        setClock(millis);
        draftTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // update the text
                setClock(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setClock(0);
            }
        };

        if (draftData.clockRunning) {
            draftTimer.start();
        }

    }


    /**
     * Minutes wrap at 60: 3,725,000 ms is 62 min 5 s and shows as 2:05. The text is set on the UI
     * thread because CountDownTimer callbacks may arrive from elsewhere.
     */
    private void setClock(long millis) {
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        final String clockString = String.format(Locale.US, "%d:%02d", minutes, seconds);

        if (clock != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clock.setText(clockString);
                    DLog.v("Draft clock: " + clockString);
                }
            });
        }
    }

    /**
     * Needs homeData and its draftData. A running draft always shows the title; otherwise it fades
     * in as the pager moves, fully opaque on the second page, with a visible-or-invisible switch
     * on older platforms.
     */
    private void setDraftTitlebarVisibility() {
        if (homeTitle != null) {
            if (homeData.draftData.draftRunning) {
                homeTitle.setVisibility(View.VISIBLE);
            } else {
                if (BaseConfig.IS_GINGERBREAD) {
                    homeTitle.setVisibility(scrollAlpha >= 1.0f ? View.VISIBLE : View.INVISIBLE);
                } else {
                    homeTitle.setAlpha(scrollAlpha);
                }
            }
            homeTitle.setTextColor(getResources().getColor(com.example.testapp.R.color.headline_icon_tint));
        }
    }


    private void loadHighlightsWithNode(Node node) {
        // Parsed when the highlights load finishes; populateHighlights builds rows from it.
        highlightData = new HighlightData(node);
    }

    /**
     * Starts one load per tab through the base loadWithPath; each wrapper parses in loadCallback
     * and builds rows in populateCallback. In canned mode every path except scores is replaced by
     * the canned list resource. Submenu tabs fetch their own config on a thread, and unknown types
     * are skipped.
     */
    private void loadListData(final ArrayList<FilterBarTab> tabs) {
        DLog.v("Tabs", "Loading home list.  Is list null? " + (tabs == null));
        for (FilterBarTab tab : tabs) {
            DLog.v("Tabs", "Loading data for tab type: " + tab.list_type + " id: " + tab.id);
            switch (tab.list_type) {
                case MEDIA:
                    super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.xfl.league.R.string.LOADING_PATH_MEDIA_SHORT, new LoadingActivity.LoadFunctionWrapper() {
                        @Override
                        public void populateCallback() {
                            populateMedia();
                        }

                        @Override
                        public void loadCallback(Node node) {
                            loadMediaWithNode(node);
                        }

                    }, false, false, false, true);
                    break;
                case SCHEDULE:
                    // The schedule path depends on the app: a team game list for some variants,
                    // the home game list for the rest; both fill rows through populateGames.
                    if (Config.isNCAAApp() || Config.APP_ID.contains("USAB") || Config.isNRLApp()) {
                        super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.xfl.league.R.string.LOADING_PATH_TEAM_GAME_LIST, new LoadingActivity.LoadFunctionWrapper() {
                            @Override
                            public void populateCallback() {
                                populateGames();
                            }

                            @Override
                            public void loadCallback(Node node) {
                                loadGamesWithNode(node);
                            }

                        }, false, false, false, true);
                    } else {
                        super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.xfl.league.R.string.LOADING_PATH_GAME_HOME_LIST, new LoadingActivity.LoadFunctionWrapper() {
                            @Override
                            public void populateCallback() {
                                populateGames();
                            }

                            @Override
                            public void loadCallback(Node node) {
                                loadGamesWithNode(node);
                            }

                        }, false, false, false, true);
                    }
                    break;
                case HIGHLIGHTS:
                    super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.xfl.league.R.string.LOADING_PATH_HIGHLIGHTS, new LoadingActivity.LoadFunctionWrapper() {
                        @Override
                        public void populateCallback() {
                            populateHighlights();
                        }

                        @Override
                        public void loadCallback(Node node) {
                            loadHighlightsWithNode(node);
                        }

                    }, false, false, false, true);
                    break;
                case SCORES:
                    super.loadWithPath(com.belravel.xfl.league.R.string.LOADING_PATH_SCORES, new LoadingActivity.LoadFunctionWrapper() {
                        @Override
                        public void populateCallback() {
                            populateScores();
                        }

                        @Override
                        public void loadCallback(Node node) {
                            loadScoresWithNode(node);
                        }

                    }, false, false, false, true);
                    break;
                case TEAM:
                    super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : com.belravel.xfl.league.R.string.LOADING_PATH_TEAM_STATS, new LoadingActivity.LoadFunctionWrapper() {
                        @Override
                        public void populateCallback() {
                            populateTeam();
                        }

                        @Override
                        public void loadCallback(Node node) {
                            loadTeamWithNode(node);
                        }

                    }, false, false, false, true);
                    break;
                case SUBMENU:
                    loadSubMenuConfig(tab);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Blocking request on a new thread; on failure only a log line is written and the tab keeps no
     * rows.
     */
    private void loadSubMenuConfig(final FilterBarTab bar) {
        Thread t = new Thread() {
            public void run() {
                DLog.v("Tabs", "Loading submenu for id : " + bar.id + " at url: " + bar.url);
                Connection conn = ConnectionFactory.getConnection(bar.url,
                        ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
                if (conn.successfulResponse()) {
                    DLog.v("Tabs", "Submenu Data is valid");
                    Node n = NodeFactory.nodeFromBytes(conn.data);
                    loadSubMenuWithNode(n, bar);
                } else {
                    DLog.v("Tabs", "Data NOT valid: response code: " + conn.code);
                }
            }

        };
        t.start();
    }

    /**
     * Runs on the background thread. UseHeaders adds a heading row per section when its text
     * parses as true; high-memory keepsake entries are kept only on memory-rich devices. Without
     * Section children the Items node's Item list is read. Rows are handed to the UI thread.
     */
    private void loadSubMenuWithNode(Node node, final FilterBarTab bar) {
        boolean useHeaders = Boolean.valueOf(node.getTextForChild("UseHeaders"));
        final ArrayList<HomeRow> rows = new ArrayList<>();
        if (node.hasChildWithName("Section")) {
            for (Node section : node.getChildrenWithName("Section")) {
                if (useHeaders) {
                    rows.add(new HomeRow(section.getAttributeWithName("Heading")));
                }
                for (Node n : section.getChildrenWithName("Item")) {
                    SubMenuEntry entry = new SubMenuEntry(n);
                    if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                        if (entry.high_memory) {
                            if (BaseConfig.memoryRichDevice()) {
                                rows.add(new HomeRow(entry));
                            }
                        } else {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                }
            }
        } else {
            Node items = node.getChildWithName("Items");
            for (Node n : items.getChildrenWithName("Item")) {
                SubMenuEntry entry = new SubMenuEntry(n);
                if (entry.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE) {
                    if (entry.high_memory) {
                        if (BaseConfig.memoryRichDevice()) {
                            rows.add(new HomeRow(entry));
                        }
                    } else {
                        rows.add(new HomeRow(entry));
                    }
                } else {
                    rows.add(new HomeRow(entry));
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateSubMenu(rows, bar);
            }
        });
    }

    /**
     * Stores the tab's rows and shows them only if that tab is selected.
     */
    private void populateSubMenu(ArrayList<HomeRow> rows, FilterBarTab bar) {
        listDataMap.put(bar.id, rows);
        if (currentTabId.equals(bar.id)) {
            selectType(bar.id);
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadMediaWithNode(Node node) {
        // Parsed when the media load finishes; populateMedia builds rows from it.
        mediaData = new MediaData(node);
    }

    /**
     * The cap is checked before each group, so a header is added only while under the cap.
     * Example: a cap of 25 with groups of 10 gives three headers and 10, 10 and 5 items. An item's
     * own thumbnail type decides large or small; without one the list-wide flag does.
     */
    private void populateMedia() {
        mediaRows = new ArrayList<>();
        int count = 0;
        for (MediaGroup group : mediaData) {
            if (count >= MAX_MEDIA_ITEM_COUNT) {
                break;
            }
            mediaRows.add(new HomeRow(group));
            for (MediaItem item : group) {
                if (count >= MAX_MEDIA_ITEM_COUNT) {
                    break;
                }
                mediaRows.add(new HomeRow(item, item.thumbnailType != null ? (item.thumbnailType == MediaItem.ThumbnailType.LARGE) : mediaData.hasLargeImages, mediaData.topCropImages));
                count++;
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), mediaRows);
        mediaReadyForAds = true;

        // Ads that arrived before this list existed are spliced in now, once per resume.
        if (!populatedMediaAds && inlineAds != null) {
            populateMediaInlineAds(inlineAds);
        }
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.MEDIA));
        } else {
            DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
        }
    }

    private void loadScoresWithNode(Node node) {
        scoresData = new ScoresData(node);
    }

    /**
     * Each day adds a header row named after the day, then one row per game.
     */
    private void populateScores() {
        DLog.v("CALLED POPULATE SCORES");
        scoresRows = new ArrayList<>();
        for (ScoresDay day : scoresData) {
            scoresRows.add(new HomeRow(day.name));
            for (ScoresGame game : day) {
                scoresRows.add(new HomeRow(game));
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), scoresRows);
        scoresReadyForAds = true;
        if (!populatedScoresAds && inlineAds != null) {
            populateScoresInlineAds(inlineAds);
        }
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCORES))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCORES));
        }
    }

    private void loadGamesWithNode(Node node) {
        schedData = new ScheduleData(node);
    }

    private void loadTeamWithNode(Node node) {
        teamData = new TeamData(node);
    }

    /**
     * The team tab is one row carrying all team data.
     */
    private void populateTeam() {
        teamRows = new ArrayList<>(1);
        teamRows.add(new HomeRow(teamData));
        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TEAM), teamRows);
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TEAM))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.TEAM));
        }
    }

    /**
     * Each schedule section adds a heading row then one row per game; the schedule's client value
     * is passed to every game row.
     */
    private void populateGames() {
        DLog.v("CALLED POPULATE GAMES");
        gameRows = new ArrayList<>();
        for (GameSection section : schedData) {
            gameRows.add(new HomeRow(section.heading));
            for (ScheduleGame game : section) {
                gameRows.add(new HomeRow(game, schedData.client));
            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), gameRows);
        scheduleReadyForAds = true;

        if (!populatedScheduleAds && inlineAds != null) {
            populateScheduleInlineAds(inlineAds);
        }
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCHEDULE))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
        }
    }

    /**
     * Parses social JSON for the id "0"; on failure socialData becomes null.
     */
    private void loadTwitterWithJSON(String json) {
        try {
            socialData = new SocialHubData(json, "0", Config.APP_ID);
        } catch (JSONException je) {
            DLog.v("CAUGHT JSON EXCEPTION: message: " + je.getMessage() + " cause: " + je.getCause());
            socialData = null;
            je.printStackTrace();
        }
    }

    /**
     * Dispatches on which view was tapped; every click except one on the full overlay is also
     * passed to super.onClick afterwards.
     */
    @Override
    public void onClick(View v) {
        DLog.v("onClick");
        if (v.equals(fullOverlayView)) {
            return;
        } else if (v.equals(alert_close)) {
            alertView.setVisibility(View.GONE);
            alertDismissed = true;
            populate();
        } else if (v.equals(alert_go)) {
            Intent web = new Intent(this, WebActivity.class);
            web.putExtra("YinzMenuActivity title param", current_alert.title);
            web.putExtra("YinzMenuActivity url param", current_alert.url);
            web.putExtra("YinzMenuActivity major res param", getResources().getString(com.belravel.xfl.league.R.string.analytics_res_major_alert_link));
            web.putExtra("YinzMenuActivity minor res param", current_alert.id);
            startActivity(web);
        } else if (listFilterButtons.contains(v)) {
            // Taps during list scrolling are ignored; otherwise the impression ranges are reset so
            // the new tab's ads get reported.
            if (!listIsScrolling) {
                lastMin = -1;
                lastMax = -1;
                lastFirst = -1;
                selectType(((FilterBarTab) v.getTag()).id);
            }
        } else if (v.equals(leftBox) || v.equals(rightBox) || v.equals(currentBox)) {

            String gameId = null;
            if (v.equals(leftBox) && leftGameId != null) {
                gameId = leftGameId;
            } else if (v.equals(rightBox) && rightGameId != null) {
                gameId = rightGameId;
            } else if (v.equals(currentBox) && currentGameId != null) {
                gameId = currentGameId;
            }

            DLog.v("onClick gameId = " + gameId);
            if (gameId != null) {
                Intent boxIntent = null;
                if (Config.isNCAAApp()) {
                    boxIntent = new Intent(this, NCAABoxScoreActivity.class);
                    boxIntent.putExtra("YinzMenuActivity id param", gameId);

                } else {
                    if (Config.isNRLApp()) {
                        boxIntent = new Intent(this, BoxScoreActivity.class);
                        boxIntent.putExtra("YinzMenuActivity id param", gameId);
                    } else {
                        boxIntent = new Intent(this, GameStatsTabActivity.class);
                        boxIntent.putExtra("YinzMenuActivity id param", gameId);
                    }
                }
                startActivity(boxIntent);
            }

        } else if (v.equals(draftFrame)) {
            startActivity(new Intent(this, DraftResultsActivity.class));

        } else if (v.equals(upgradeButton)) {
            Intent web = new Intent(HomeActivity.this, WebActivity.class);
            web.putExtra("YinzMenuActivity title param", "SEAT UPGRADE");
            web.putExtra("YinzMenuActivity url param", TICKET_UPGRADE_URL);
            web.putExtra("YinzMenuActivity major res param", "UPGRADE");
            startActivity(web);

        } else if (v.equals(ticketsButton)) {
            // Native tickets screen when configured; otherwise the right-hand game's ticket link
            // opens in a web page if the schedule has one.
            if (TICKET_WEB_CONFIG_URL == null) {
                DLog.v("TICKET_WEB_CONFIG_URL WAS NULL");
            }
            if(TICKET_PURCHASE_LAUNCH_NATIVE && TICKET_WEB_CONFIG_URL != null){
                Intent web = new Intent(this, TicketsActivity.class);
                web.putExtra("YinzMenuActivity url param", TICKET_WEB_CONFIG_URL);
                startActivity(web);
            } else if(hasTickets(rightGameId, schedData)) {
                ScheduleGame game = schedData.gameForId(rightGameId);
                if (game != null && game.has_tickets_link) {
                    Intent web = new Intent(this, WebActivity.class);
                    web.putExtra("YinzMenuActivity title param", game.tickets_label.toUpperCase(Locale.US));
                    web.putExtra("YinzMenuActivity url param", game.tickets_url);
                    web.putExtra("YinzMenuActivity major res param", "TKT");
                    web.putExtra("YinzMenuActivity minor res param", game.id);
                    startActivity(web);
                }
            }

        } else if (leftStatButtons.contains(v)) {
            setHeadlineStatLeader(v, leftStatButtons, (LeaderGraphStatValue) v.getTag(), leftBox);
        } else if (currentStatButtons.contains(v)) {
            setHeadlineStatLeader(v, currentStatButtons, (LeaderGraphStatValue) v.getTag(), currentBox);
        } else if (rightStatButtons.contains(v)) {
            setHeadlineStatLeader(v, rightStatButtons, (LeaderGraphStatValue) v.getTag(), rightBox);
        }
        super.onClick(v);
    }

    /**
     * True only for a non-empty id found in a loaded schedule whose game has a tickets link.
     */
    private boolean hasTickets(String id, ScheduleData sched) {
        if (id == null || id.length() == 0 || sched == null)
            return false;

        ScheduleGame game = sched.gameForId(id);
        if (game == null) {
            return false;
        }

        if (!game.has_tickets_link) {
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // While tos_showing is set, back does nothing, so the terms popup cannot be left with it.
        if (tos_showing) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the tapped row by type; unknown types do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        HomeRow row = listAdapter.itemAtIndex(pos);
        DLog.v("Tabs", "on item click");
        switch (row.type) {
            case PHOTOS:
            case PHOTOS_LG:
            case NEWS:
            case NEWS_LG:
            case VIDEO:
            case VIDEO_LG:
            case AUDIO:
            case AUDIO_LG:
                // A live event that is not live yet shows an error instead, unless it is a
                // link-type item.
                if (row.mediaItem.live_event && !row.mediaItem.live_now && row.mediaItem.subtype != MediaItem.Subtype.YCURL) {
                    Popup.popup(this, getResources().getString(com.belravel.xfl.league.R.string.not_live_error_title),
                            getResources().getString(com.belravel.xfl.league.R.string.not_live_error_message));
                    return;
                }
                // With exclusive content on, exclusive items play only on the configured carrier
                // and others get a popup; non-exclusive items play as usual. paused is set after
                // each launch so ad reporting stops until resume.
                if (Config.EXCLUSIVE_CARRIER_ENABLED) {
                    if (row.mediaItem.exclusive) {
                        if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
                            MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
                            paused = true;

                        } else {

                            Popup.popup(this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " " + getResources().getString(com.belravel.xfl.league.R.string.exclusive_content), MediaActivity.getCarrierMessage(this));
                        }

                    } else {

                        MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
                        paused = true;
                    }

                } else {

                    MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
                    paused = true;
                }

                break;
            case HIGHLIGHT:

                HighlightActivity.openHighlight(this, row.highlight);
                break;

            case CAMERAS:

                Intent intent;

                if (BaseConfig.VENUE_CHECK_VERSION > 0) {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                } else {
                    intent = new Intent(this, FencedCameraSelectionActivity.class);
                }

                // One variant passes the loading group id to the camera screen when it has one.
                if (Config.isNCAAApp() && getLoadingGroup() != null) {
                    intent.putExtra("Extra string group id parameter value", getLoadingGroup());
                }
                startActivity(intent);
                break;


            // Schedule rows open the game screen chosen by app variant, on tab 0 for the tabbed
            // stats screen.
            case SCHEDULE:

                Intent boxIntent = null;
                if (Config.isNCAAApp()) {
                    boxIntent = new Intent(this, NCAABoxScoreActivity.class);
                    boxIntent.putExtra("YinzMenuActivity id param", row.game.id);
                } else {
                    if (Config.isNRLApp()) {
                        boxIntent = new Intent(this, BoxScoreActivity.class);
                        boxIntent.putExtra("YinzMenuActivity id param", row.game.id);
                    } else {
                        boxIntent = new Intent(this, GameStatsTabActivity.class);
                        boxIntent.putExtra("YinzMenuActivity id param", row.game.id);
                        boxIntent.putExtra("Game stats tab activity extra selected type", 0);
                    }
                }
                super.startActivity(boxIntent);
                break;

            case SCORES_GAME:
                Intent scoreIntent = new Intent(this, GameStatsTabActivity.class);
                scoreIntent.putExtra("YinzMenuActivity id param", row.scoresGame.game_id);
                scoreIntent.putExtra("Game stats tab activity extra selected type", 0);
                super.startActivity(scoreIntent);
                break;
            // Submenu rows resolve their link through the URL resolver.
            case SUBMENU_ITEM:
                SubMenuEntry submenu_entry = row.menuEntry;
                YCUrl url = new YCUrl(submenu_entry.url);
                YCUrlResolver.get().resolveUrl(url, this);
                break;
            default:
                break;
        }
    }

    /**
     * Only video items get an analytics resource; every other type gets null.
     */
    private String getResourceId(MediaItem.Type mediaType) {
        switch (mediaType) {
            case VIDEO:
                return getResources().getString(com.belravel.xfl.league.R.string.analytics_res_major_video_vod);
        }
        return null;
    }

    /**
     * Routes a finished thumbnail by its tag type. List rows are found by view tag: media item id,
     * submenu title or game id; if the row has scrolled away the lookup returns null and the
     * bitmap is dropped.
     */
    @Override
    public void onImageRetreived(String url, Bitmap b, Object tag) {
        if (tag instanceof ImageView) {
            ImageView v = (ImageView) tag;
            if (v != null) {
                v.setImageBitmap(b);
                v.setVisibility(View.VISIBLE);
            }
        } else if (tag instanceof MediaItem) {
            MediaItem item = (MediaItem) tag;
            View v = list.findViewWithTag(item.id);
            if (v != null) {
                if (b != null) {
                    format.formatImageView(v, com.belravel.xfl.league.R.id.media_item_image, b, true);
                }
            }
        } else if (tag instanceof SubMenuEntry) {
            SubMenuEntry e = (SubMenuEntry) tag;
            View v = list.findViewWithTag(e.title);
            if (v != null) {
                if (b != null) {
                    format.formatImageView(v, com.belravel.xfl.league.R.id.submenu_item_image, b);
                }
            }
        } else if (tag instanceof ScoresGame) {
            ScoresGame game = (ScoresGame) tag;
            View v = list.findViewWithTag(game.game_id);
            if (v != null) {
                if (b != null) {
                    int logoId = com.belravel.xfl.league.R.id.schedule_item_logo_left;
                    String awayUrl;
                    if(Config.isBigEastApp()) {
                        awayUrl = game.away_team.logoUrl;
                    } else {
                        awayUrl = LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }
                    // A score row's logo goes on the left when the URL is the away team's logo
                    // URL, else on the right.
                    logoId = (url.equals(awayUrl)) ? logoId : com.belravel.xfl.league.R.id.schedule_item_logo_right;

                    format.formatImageView(v, logoId, b);
                    format.setViewVisibility(v, logoId, View.VISIBLE);
                }

            }
        } else if (tag instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) tag;
            View v = list.findViewWithTag(game.id);
            if (v != null) {
                if (b != null) {
                    if (Config.isNCAAApp()) {
                        if (url.equals(game.opponentLogoUrl)) {
                            int logoId = com.belravel.xfl.league.R.id.ncaa_schedule_item_logo;

                            format.formatImageView(v, logoId, b);
                            format.setViewVisibility(v, logoId, View.VISIBLE);
                        }
                    } else {

                        int logoId = com.belravel.xfl.league.R.id.schedule_item_logo_left;

                        String oppLogoUrl = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        // Home team on the right: for a home game the opponent's logo goes left
                        // and any other logo right; for an away game the opponent's goes right.
                        logoId = ((url.equals(oppLogoUrl)) ? !game.home : game.home) ? com.belravel.xfl.league.R.id.schedule_item_logo_right : logoId;

                        format.formatImageView(v, logoId, b);
                        format.setViewVisibility(v, logoId, View.VISIBLE);
                    }
                }

            }
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return com.belravel.xfl.league.R.string.analytics_res_major_home;
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        return getAnalyticsMajorString();
    }

    private boolean tos_showing;

    /**
     * Shows a forced popup until agreed: agree stores the flag, view agreement shows the full text
     * whose close calls this method again to bring back the short popup, and disagree finishes the
     * activity.
     */
    private void checkAcceptanceStatus() {
        // check apps shared preferences to see if it has been accepted
        final SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);

        if (pref.getBoolean(PREF_ACCEPT_VZW_TERMS, false)) return;
        final String terms = loadVerizonTermsText() + getResources().getString(com.belravel.xfl.league.R.string.VZW_NBA_COPYRIGHT);
        final Activity activity = this;

        Popup.forcedPopup(this,
                getResources().getString(com.belravel.xfl.league.R.string.VZW_SHORT_TERMS_TITLE),
                getResources().getString(com.belravel.xfl.league.R.string.VZW_TERMS_AGREE),
                new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean(PREF_ACCEPT_VZW_TERMS, true);
                        editor.commit();
                        tos_showing = false;
                    }
                },
                getResources().getString(com.belravel.xfl.league.R.string.agree),
                new Runnable() {
                    @Override
                    public void run() {
                        Popup.actionPopup(activity, getResources().getString(com.belravel.xfl.league.R.string.VZW_LONG_TERMS_TITLE),
                                terms,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        checkAcceptanceStatus();
                                    }
                                },
                                getResources().getString(com.belravel.xfl.league.R.string.done)
                        );
                    }
                },
                getResources().getString(com.belravel.xfl.league.R.string.view_agreement),
                new Runnable() {
                    @Override
                    public void run() {
                        tos_showing = false;
                        finish();
                    }
                },
                getResources().getString(com.belravel.xfl.league.R.string.disagree));
    }

    /**
     * Reads the raw terms resource in 4 KB chunks until read returns -1, then decodes with the
     * platform default charset; on an IO failure it returns an error message instead of throwing.
     */
    private String loadVerizonTermsText() {
        try {
            ByteArrayOutputStream bytes_stream = new ByteArrayOutputStream();
            InputStream inputStream = getResources().openRawResource(com.belravel.xfl.league.R.raw.verizon_terms);
            byte[] buffer = new byte[4096];
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) break;
                bytes_stream.write(buffer, 0, count);
            }
            String fileStr = new String(bytes_stream.toByteArray());

            return fileStr;
        } catch (IOException e) {
            DLog.e("Error loading license agreement", e);
            return "Error loading license agreement.";
        }
    }

    /**
     * Has a side effect: an id not yet stored is recorded, so the first call for an id returns
     * false and later calls true.
     */
    private boolean alertHasBeenShown(String id) {
        loadAlertIds();
        boolean has = previous_alerts.contains(id);
        if (!has)
            addAlertId(id);
        return has;
    }

    private void loadAlertIds() {
        SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        alerts = pref.getString(PREF_ALERTS, "");
        // The stored string is split into the list of ids; an empty string gives the starting
        // state.
        previous_alerts = Tokenizer.tokenizeString(alerts);

    }

    /**
     * Appends to the string read by the last loadAlertIds, so it must follow that call; ids are
     * joined with commas, giving "a" then "a,b".
     */
    private void addAlertId(String alert) {
        SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (alerts.length() > 0) {
            alerts += ",";
        }
        alerts += alert;
        editor.putString(PREF_ALERTS, alerts);
        editor.commit();

    }

    /**
     * Web intent class and extra keys for callers that build web pages; the keys match the strings
     * onClick uses.
     */
    protected Intent getIntentForWebActivity() {
        return new Intent(this, WebActivity.class);
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return "YinzMenuActivity title param";
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return "YinzMenuActivity url param";
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return "YinzMenuActivity minor res param";
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return "YinzMenuActivity major res param";
    }

    // on first launch THEN give notification message
    private void initNotifications() {

        // retrieve from & edit C2DM SharedPreference
        final SharedPreferences.Editor edit = getSharedPreferences("C2DM Preferences File Name", Context.MODE_PRIVATE).edit();

        // check if they have never acked the notifications before and onboarding is off
        if (!BetterC2DMManager.HAS_ACKED && !ONBOARDING_ENABLED) {
            // give them the opt-in popup and send them away to the notifications settings page if they agree
            final HomeActivity context = this;
            // Both buttons set the acknowledged flag in memory and in the preferences file so the
            // popup is not shown again; enable also opens the settings screen with an extra
            // marking the popup as its source.
            Popup.actionPopup(
                    this,
                    getResources().getString(com.belravel.xfl.league.R.string.push_notification_dialog_title),
                    getResources().getString(com.belravel.xfl.league.R.string.push_notification_pop_up_description, getResources()
                            .getString(com.belravel.xfl.league.R.string.push_app_name)), new Runnable() {
                @Override
                public void run() {
                    // set has_acked to TRUE!

                    edit.putBoolean("Pref Has Acked", true);
                    BetterC2DMManager.HAS_ACKED = true;
                    edit.commit();

                    // launch to notifications settings page
                    Intent notificationSettingIntent = new Intent(context, ApplicationSettingsActivity.class);
                    notificationSettingIntent.putExtra("Notifications enabled from popup", true);
                    context.startActivity(notificationSettingIntent);
                }
            }, getResources().getString(com.belravel.xfl.league.R.string.push_notification_enable), new Runnable() {
                @Override
                public void run() {
                    // set has_acked to TRUE!
                    // even if user disables notifications,
                    // we still want this to set to true so push dialog doesn't pop up again
                    edit.putBoolean("Pref Has Acked", true);
                    BetterC2DMManager.HAS_ACKED = true;
                    edit.commit();
                }
            }, getResources().getString(com.belravel.xfl.league.R.string.push_notification_disable));
        }
    }

    /**
     * Blocking; a failed request or an unparsable body yields data built from an empty Node, so
     * the caller always gets a non-null object.
     */
    private HeadlinePhotoData loadConfigSync(String remoteUrl) {
        DLog.v("HEADLINE", "In loadConfigSync");
        Connection conn = ConnectionFactory.getConnectionNoParameters(remoteUrl);
        if (conn.successfulResponse()) {
            Node node = NodeFactory.nodeFromBytes(conn.data);
            Node nodeP = (node == null) ? new Node() : node;

            HeadlinePhotoData data = new HeadlinePhotoData(nodeP);
            return data;
        }

        return new HeadlinePhotoData(new Node());
    }

    /**
     * Opens the blocking login page with no transition until the logged-in flag is stored.
     */
    private void checkLoginStatus() {
        final SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        if (!pref.getBoolean(PREF_HAS_LOGGED_IN, false)) {

            Intent intent = new Intent(this, BlockingWebActivity.class);
            intent.putExtra("Blocking Web activity extra url", HOME_LOGIN_URL);
            intent.putExtra("Blocking Web activity extra callback url", HOME_LOGIN_CALLBACK);
            intent.putExtra("Blocking Web activity extra analytics major res", "LOGIN");
            intent.putExtra("Blocking Web activity extra analytics minor res", "");
            startActivity(intent);

            overridePendingTransition(0, 0);
        }
    }

    /**
     * Writes the logged-in flag into the home preferences file, where checkLoginStatus reads it on
     * the next create.
     */
    public static void setLoggedIn(BlockingWebActivity activity, boolean isLoggedIn) {
        SharedPreferences pref = activity.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_HAS_LOGGED_IN, true);
        editor.commit();
        DLog.v("Committed the logged in boolean in Prefs");
    }

    /**
     * Loads version data once per create. A required update shows a forced popup whose two buttons
     * both finish the activity, one opening the store page first; an optional update shows a popup
     * whose update button opens the store and finishes, while not now does nothing.
     */
    private void appVersionCheck() {
        DLog.v("Calling appVersionCheck() in HomeActivity");
        versionLoader = new DataLoader(0, this) {
            @Override
            protected int getLoadingPath() {
                return com.belravel.xfl.league.R.string.LOADING_PATH_HOME_VERSION;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected boolean cannedEnabled() {
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                return null;
            }
        };

        versionWrapper = new DataLoader.LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                // Relies on loadCallback having set versionData before the populate callback runs.
                if (versionData.updateAvailable) {
                    if (versionData.updateRequired) {
                        Popup.forcedPopup(HomeActivity.this,
                                getResources().getString(com.belravel.xfl.league.R.string.force_update_required_text),
                                versionData.message,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(intent);

                                        finish();
                                    }
                                },
                                getResources().getString(com.belravel.xfl.league.R.string.force_update_ok_text),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },
                                getResources().getString(com.belravel.xfl.league.R.string.not_now),
                                null,
                                null);
                    } else {
                        Popup.actionPopup(HomeActivity.this,
                                getResources().getString(com.belravel.xfl.league.R.string.force_update_available_text),
                                versionData.message,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(intent);

                                        finish();
                                    }
                                },
                                getResources().getString(com.belravel.xfl.league.R.string.force_update_ok_text),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                },
                                getResources().getString(com.belravel.xfl.league.R.string.not_now),
                                null,
                                null);
                    }
                }
            }

            @Override
            public void loadCallback(Node root) {
                versionData = new VersionData(root);
            }

            @Override
            public void loadJSONCallback(String json) {

            }
        };
        versionLoader.dispatchLoad(versionWrapper, false);
    }

    /**
     * With no highlights the list gets an optional drives row then a no-highlights row with the
     * data's text and image; each section then adds a header row and its highlight rows.
     */
    private void populateHighlights() {
        highlightRows = new ArrayList<>();
        HighlightActivity.showRewindListItem(Config.APP_ID);
        if (highlightData.size() == 0) {
            if(HighlightActivity.alwaysShowDrivesItem(Config.APP_ID)) {
                highlightRows.add(new HomeRow(HomeRow.Type.DRIVES));
            }
            highlightRows.add(new HomeRow(HomeRow.Type.NO_HIGLIGHTS, highlightData.unavailable_text, highlightData.unavailableImageUrl));
        }
        for (HighlightSection section : highlightData) {
            highlightRows.add(new HomeRow(section));
            for (Highlight highlight : section) {
                highlightRows.add(new HomeRow(highlight));

            }
        }

        listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), highlightRows);
        if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS))) {
            selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));
        }

    }

    /**
     * Inside the venue the overlay is hidden; outside, highlightRows is replaced by one
     * unavailable row using the loaded data's text, or a fixed message when none has loaded.
     */
    private void handleHighlightsInVenueStatus() {
        if (GeoFencedVenueActivity.userIsInVenue()) {
            overlayView.setVisibility(View.GONE);
        } else {
            highlightRows = new ArrayList<HomeRow>();
            if (highlightData != null) {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, highlightData.unavailable_text));
            } else {
                highlightRows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, "This feature is only available inside the venue."));
            }
        }
    }

    /**
     * Without always-show and before scrolling right, only a live game shows the upgrade button.
     * Otherwise a live home game shows upgrade; else tickets show when purchase is always-native,
     * or when the right game has a ticket link. Missing home data hides both.
     */
    private class TicketUpgradeButtonUpdate implements Runnable {

        @Override
        public void run() {
            if (homeData == null) {
                DLog.v("Home data was null!");
                ticketsButton.setVisibility(View.GONE);
                upgradeButton.setVisibility(View.GONE);
                return;
            }
            ScheduleGame game = null;
            boolean isHome = false;

            if (schedData != null) {
                game = schedData.gameForId(rightGameId);
            }
            if (game != null)
                isHome = game.home;
            if (!TICKET_UPGRADE_ALWAYS_SHOW && !scrolledRight) {
                if (homeData.state == HomeData.HomeState.CURRENT) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    ticketsButton.setVisibility(View.GONE);
                    upgradeButton.setVisibility(View.GONE);
                }

            } else {

                if (homeData.state == HomeData.HomeState.CURRENT && isHome) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    if(TICKET_PURCHASE_ALWAYS_SHOW && TICKET_PURCHASE_LAUNCH_NATIVE) {
                        ticketsButton.setVisibility(View.VISIBLE);
                        upgradeButton.setVisibility(View.GONE);
                    } else {
                        boolean hasTicktes = hasTickets(rightGameId, schedData);
                        ticketsButton.setVisibility(hasTicktes ? View.VISIBLE : View.GONE);
                        upgradeButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Without always-show the tickets button stays hidden until the pager is scrolled right; then
     * it shows only when the right game has a ticket link.
     */
    private class TicketPurchaseButtonUpdate implements Runnable {

        @Override
        public void run() {
            boolean hasTicktes = hasTickets(rightGameId, schedData);
            if (!TICKET_PURCHASE_ALWAYS_SHOW && !scrolledRight) {
                ticketsButton.setVisibility(View.GONE);
            } else {
                ticketsButton.setVisibility(hasTicktes ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected boolean usesRefreshButton() {
        // Tells the base class to show the refresh button on this screen.
        return true;
    }

    @Override
    public boolean shouldAutoupdate() {
        // Home data refreshes itself without a user action.
        return true;
    }

    @Override
    protected int getLoadingPath() {
        // Resource path of the home document that loadWithNode parses.
        return com.belravel.xfl.league.R.string.LOADING_PATH_HOME;
    }

    @Override
    protected int getCannedLoadingId() {
        // Canned home document used in offline mode.
        return com.belravel.xfl.league.R.raw.home_current;
    }

    private boolean isLaunchFromBeacon() {
        // Always false, so every create treats the launch as not coming from a beacon.
        return false;
    }

    private int getCannedListLoadingId() {
        // Canned resource that loadListData uses for every list except scores when canned mode is
        // on.
        return com.belravel.xfl.league.R.raw.twitter;
    }

}
