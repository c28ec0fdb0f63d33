package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.SSOAgeCheckActivity;
import com.belravel.nba.mobile.accounts.register.AflSSOLandingActivity;
import com.belravel.nba.mobile.application.resolvers.DLeagueTeamResolver;
import com.belravel.nba.mobile.audio.FightSongActivity;
import com.belravel.nba.mobile.calendar.LeagueCalendarActivity;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;
import com.belravel.nba.mobile.calendar.events.VenueCalendarActivity;
import com.belravel.nba.mobile.cheerleaders.calendar.CheerleaderCalendarActivity;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.custom.was.WallActivity;
import com.belravel.nba.mobile.draft.analysis.TeamAnalysisActivity;
import com.belravel.nba.mobile.fantasy.tracker.FantasyTrackerActivity;
import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
import com.belravel.nba.mobile.gamestats.drive.DriveActivity;
import com.belravel.nba.mobile.gamestats.plays.NCAAPlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.preview.PreviewActivity;
import com.belravel.nba.mobile.gamestats.recap.RecapActivity;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerActivity;
import com.belravel.nba.mobile.injury.redesigninjury.view.RedesignInjuriesActivity;
import com.belravel.nba.mobile.leaders.LeadersActivity;
import com.belravel.nba.mobile.leaguescores.LeagueScoreActivity;
import com.belravel.nba.mobile.live.cameras.CameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.media.audio.AudioDownloadActivity;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.photos.submit.PhotoSubmitActivity;
import com.belravel.nba.mobile.media.filter.FilterMediaActivity;
import com.belravel.nba.mobile.media.news.GameNewsActivity;
import com.belravel.nba.mobile.messages.MessageActivity;
import com.belravel.nba.mobile.personalization.activity.FavoritePlayerMediaFeedActivity;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobile.qr.QrActivity;
import com.belravel.nba.mobile.radio.WatchListenPopupActivity;
import com.belravel.nba.mobile.reporting.NotificationActivity;
import com.belravel.nba.mobile.roster.CFLRosterActivity;
import com.belravel.nba.mobile.roster.RedesignedRosterActivity;
import com.belravel.nba.mobile.roster.TableRosterActivity;
import com.belravel.nba.mobile.schedule.ScheduleActivity;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.application.EnvironmentSettingsActivity;
import com.belravel.nba.mobile.settings.application.LeagueApplicationSettingsActivity;
import com.belravel.nba.mobile.standings.StandingsActivity;
import com.belravel.nba.mobile.standings.StandingsFilterActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.player.RedesignPlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.statistics.team.Aukland9sTeamActivity;
import com.belravel.nba.mobile.statistics.team.DrawActivity;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.tickets.hub.ExclusiveContentHomeActivity;
import com.belravel.nba.mobile.tickets.hub.STHBarcodeActivity;
import com.belravel.nba.mobile.tickets.hub.TicketHubHomeActivity;
import com.belravel.nba.mobile.timeline.TimelineActivity;
import com.belravel.nba.mobile.transactions.view.RedesignTransactionsActivity;
import com.belravel.nba.mobile.uber.UberMapActivity;
import com.belravel.nba.mobile.util.SubMenuActivity;
import com.belravel.nba.mobile.util.urlresolver.resolvers.AlertResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.AmexLoyaltyResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.AppetizeSSOResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.AuthLockoutResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.CardHomeResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.EmojiResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExperienceSSOResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalAppResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalUrlActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalWebFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.FavoritePlayerEditDialogFragmentResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.FavoritePlayersActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.FeedbackResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GalleryResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GameStatsBoxScoreResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.HomeResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.InternalBrowserResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LaunchOverrideActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LeadersResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LiveMediaResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LoyaltyLandingPageResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LoyaltyUserHubResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MediaResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MenuOpenActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.NewsResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.PhoneCallActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SSOGateActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SSOWebResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.WebFeatureResolver;
import com.belravel.nba.mobile.wallpapers.WallpaperActivity;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * The app's deep-link resolver: finds the resolver registered for a link's feature (yc://feature/X)
 * or action (yc://action/X), asks it for the Intent and launches that Intent as the LaunchType says.
 * One instance, made by init() with the app's home and box-score screens and reached through get().
 */
public class YCUrlResolver implements URLResolver {

    /**
     * Tag for the verbose log line written when a link has no registered resolver.
     */
    private static final String TAG = "YCUrlResolver";

    /**
     * Set by init(), or lazily by get(). Each init() call replaces it, so code still holding an
     * older instance keeps that instance's tables.
     */
    private static YCUrlResolver instance;

    /**
     * Raw Class values handed over by init(). Both are null when get() created the instance. This
     * class only passes them out through the two getters.
     */
    private final Class homeActivityClass;
    private final Class boxScoreActivityClass;
    /**
     * Keyed by the feature name upper-cased with Locale.US. A resolver reporting "Scores" is
     * stored under SCORES, and one resolver object sits under several keys when it reports several
     * names.
     */
    private final HashMap<String, AbstractYcUrlResolver> featureResolvers = new HashMap<>();
    /**
     * A separate table for action links, so an action and a feature can share a name without one
     * replacing the other.
     */
    private final HashMap<String, AbstractYcUrlResolver> actionResolvers = new HashMap<>();
    /** How many resolvers are resolving a link at the moment (a resolver may resolve another link). */
    private int resolving;

    /**
     * Private, so instances come only from init() or get(). The defaults are registered here,
     * before any application code can add resolvers. An application calling addFeatureResolver for
     * a name listed below therefore keeps the default, and it must use
     * addOrOverrideFeatureResolver to take that name.
     */
    private YCUrlResolver(Class homeActivityClass, Class boxScoreActivityClass) {
        this.homeActivityClass = homeActivityClass;
        this.boxScoreActivityClass = boxScoreActivityClass;
        registerDefaultResolvers();
    }

    /** Makes the app's resolver (replacing any earlier one) with the app's home and box-score screens. */
    public static void init(Class homeActivityClass, Class boxScoreActivityClass) {
        // Builds fresh tables, so resolvers added to the previous instance are dropped and must be
        // registered again.
        instance = new YCUrlResolver(homeActivityClass, boxScoreActivityClass);
    }

    /** The resolver made by init(); one without home or box-score screens if init() has not run. */
    public static YCUrlResolver get() {
        if (instance == null) {
            // Builds an instance with null screen classes. A later init() replaces it together
            // with any resolvers added to it in the meantime.
            init(null, null);
        }
        return instance;
    }

    /**
     * The first commit's resolvers that neither the application nor IntegrationInitializer
     * registers, and a ScreenResolver for each screen that a link opens (the side menu's entries,
     * links that the screens emit, screens that nothing else opens). Feature resolvers that list a
     * name already taken keep the first one.
     */
    private void registerDefaultResolvers() {
        addFeatureResolver(new HomeResolver());
        addFeatureResolver(new WebFeatureResolver());
        addFeatureResolver(new ExternalWebFeatureResolver());
        addFeatureResolver(new EmojiResolver());
        addFeatureResolver(new LoyaltyLandingPageResolver());
        addFeatureResolver(new InternalBrowserResolver());
        addFeatureResolver(new AlertResolver());
        addFeatureResolver(new ExternalAppResolver());
        addFeatureResolver(new CardHomeResolver());
        addFeatureResolver(new DraftResolver());
        addFeatureResolver(new FeedbackResolver());
        addFeatureResolver(new GalleryResolver());
        addFeatureResolver(new GameStatsBoxScoreResolver());
        addFeatureResolver(new LiveMediaResolver());
        addFeatureResolver(new NewsResolver());
        addFeatureResolver(new AmexLoyaltyResolver());
        addFeatureResolver(new AppetizeSSOResolver());
        addFeatureResolver(new AuthLockoutResolver());
        addFeatureResolver(new ExperienceSSOResolver());
        addFeatureResolver(new LoyaltyUserHubResolver());
        addFeatureResolver(new MediaResolver());
        addFeatureResolver(new SSOWebResolver());
        addFeatureResolver(new LeadersResolver());
        // the link PlayerActivity.getIntent builds outside the NHL app
        addFeatureResolver(new ScreenResolver(TabletPlayerActivity.class, "PLAYER"));
        addFeatureResolver(new DLeagueTeamResolver());
        addFeatureResolver(new ScreenResolver(ScoresActivity.class, "SCORES"));
        addFeatureResolver(new ScreenResolver(ScheduleActivity.class, "SCHEDULE"));
        addFeatureResolver(new ScreenResolver(StandingsTabActivity.class, "STANDINGS").extra("title", StandingsTabActivity.EXTRA_STANDINGS_TITLE));
        addFeatureResolver(new ScreenResolver(ApplicationSettingsActivity.class, "SETTINGS"));
        addFeatureResolver(new ScreenResolver(LeadersActivity.class, "GAME_LEADERS").extra("title", LeadersActivity.EXTRA_TITLE));
        addFeatureResolver(new ScreenResolver(RedesignInjuriesActivity.class, "INJ"));
        // The second argument is a literal key here: the link's path parameter is copied under
        // "key_path".
        addFeatureResolver(new ScreenResolver(FencedCameraSelectionActivity.class, "CAMS_LIVE").extra("path", "key_path"));
        addFeatureResolver(new ScreenResolver(WebActivity.class, "DOC_VIEWER"));
        addFeatureResolver(new ScreenResolver(MessageActivity.class, "MESSAGES"));
        addFeatureResolver(new ScreenResolver(FilterMediaActivity.class, "MEDIA_FILTER"));
        addFeatureResolver(new ScreenResolver(GameNewsActivity.class, "GAME_NEWS"));
        // Chained extra() calls each add one mapping. The title and id parameters are copied
        // independently, and one that is missing or empty in the link is simply left out.
        addFeatureResolver(new ScreenResolver(LeagueScoreActivity.class, "LEAGUE_SCORES").extra("title", LeagueScoreActivity.ACTIVITY_TITLE).extra("id", LeagueScoreActivity.ACTIVITY_FILTER_ID));
        addFeatureResolver(new ScreenResolver(StandingsActivity.class, "STANDINGS_GROUPS"));
        addFeatureResolver(new ScreenResolver(StandingsFilterActivity.class, "STANDINGS_FILTER"));
        addFeatureResolver(new ScreenResolver(LeagueApplicationSettingsActivity.class, "LEAGUE_SETTINGS"));
        addFeatureResolver(new ScreenResolver(EnvironmentSettingsActivity.class, "ENVIRONMENT"));
        addFeatureResolver(new ScreenResolver(RedesignPlayerActivity.class, "PLAYER_LANDING"));
        addFeatureResolver(new ScreenResolver(RedesignTransactionsActivity.class, "LEAGUE_TRANSACTIONS"));
        addFeatureResolver(new ScreenResolver(RedesignedRosterActivity.class, "ROSTER"));
        addFeatureResolver(new ScreenResolver(TableRosterActivity.class, "TABLE_ROSTER"));
        addFeatureResolver(new ScreenResolver(CFLRosterActivity.class, "CFL_ROSTER").extra("params", CFLRosterActivity.EXTRA_PARAM_STRING));
        addFeatureResolver(new ScreenResolver(HighlightActivity.class, "HIGHLIGHTS").extra("showOverlay", HighlightActivity.EXTRA_SHOW_OVERLAY));
        addFeatureResolver(new ScreenResolver(CameraSelectionActivity.class, "CAMERAS").extra("id", CameraSelectionActivity.EXTRA_REPLAY_ID));
        addFeatureResolver(new ScreenResolver(ShotTrackerActivity.class, "SHOT_TRACKER"));
        addFeatureResolver(new ScreenResolver(DriveActivity.class, "DRIVES"));
        addFeatureResolver(new ScreenResolver(TimelineActivity.class, "TIMELINE"));
        addFeatureResolver(new ScreenResolver(PreviewActivity.class, "PREVIEW"));
        addFeatureResolver(new ScreenResolver(RecapActivity.class, "RECAP"));
        addFeatureResolver(new ScreenResolver(NCAAPlayByPlayActivity.class, "NCAA_PLAYS"));
        addFeatureResolver(new ScreenResolver(NHLBoxScoreActivity.class, "NHL_BOX"));
        addFeatureResolver(new ScreenResolver(AflPlayerActivity.class, "AFL_PLAYER").extra("id", AflPlayerActivity.PLAYER_ID));
        addFeatureResolver(new ScreenResolver(AflSSOLandingActivity.class, "AFL_SIGN_ON").extra("featureID", AflSSOLandingActivity.EXTRA_FEATURE_ID).extra("featureUrl", AflSSOLandingActivity.EXTRA_FEATURE_YC_URL));
        addFeatureResolver(new ScreenResolver(DrawActivity.class, "DRAW").extra("id", Aukland9sTeamActivity.EXTRA_ID));
        addFeatureResolver(new ScreenResolver(CheerleaderMediaActivity.class, "CHEERLEADERS"));
        addFeatureResolver(new ScreenResolver(CheerleaderCalendarActivity.class, "CHEERLEADER_CALENDAR"));
        addFeatureResolver(new ScreenResolver(LeagueCalendarActivity.class, "LEAGUE_CALENDAR"));
        addFeatureResolver(new ScreenResolver(EventsListActivity.class, "EVENTS"));
        addFeatureResolver(new ScreenResolver(VenueCalendarActivity.class, "VENUE_CALENDAR"));
        addFeatureResolver(new ScreenResolver(TicketHubHomeActivity.class, "TICKET_HUB").extra("service", TicketHubHomeActivity.EXTRA_SERVICE));
        addFeatureResolver(new ScreenResolver(ExclusiveContentHomeActivity.class, "EXCLUSIVE"));
        addFeatureResolver(new ScreenResolver(STHBarcodeActivity.class, "STH_CARD").extra("url", STHBarcodeActivity.BARCODE_URL));
        addFeatureResolver(new ScreenResolver(TicketsActivity.class, "TICKETS"));
        addFeatureResolver(new ScreenResolver(FantasyTrackerActivity.class, "FANTASY"));
        addFeatureResolver(new ScreenResolver(WebLocatorActivity.class, "LOCATOR").extra("id", WebLocatorActivity.EXTRA_VENUE_ID));
        // Three parameters map to three keys. Each is copied only when the link carries a
        // non-empty value for it.
        addFeatureResolver(new ScreenResolver(FightSongActivity.class, "FIGHT_SONG").extra("songUrl", FightSongActivity.EXTRA_SONG_URL).extra("lyricsUrl", FightSongActivity.EXTRA_LYRICS_URL).extra("songTitle", FightSongActivity.EXTRA_SONG_TITLE));
        addFeatureResolver(new ScreenResolver(WallpaperActivity.class, "WALLPAPERS"));
        addFeatureResolver(new ScreenResolver(PhotoSubmitActivity.class, "PHOTO_SUBMIT"));
        addFeatureResolver(new ScreenResolver(WallActivity.class, "WALL"));
        addFeatureResolver(new ScreenResolver(QrActivity.class, "QR"));
        addFeatureResolver(new ScreenResolver(UberMapActivity.class, "RIDE_SHARE"));
        // The parameter and the key are both "path", so the link's path value is also placed under
        // the literal key "path".
        addFeatureResolver(new ScreenResolver(WatchListenPopupActivity.class, "WATCH_LISTEN").extra("path", "path"));
        addFeatureResolver(new ScreenResolver(AudioDownloadActivity.class, "RINGTONES"));
        // value() adds a fixed extra on every resolve: BlogActivity.EXTRA_TYPE is always "GAME"
        // for this link name, whatever the link carries. The id parameter is copied only when
        // present.
        addFeatureResolver(new ScreenResolver(BlogActivity.class, "GAME_BLOG").extra("id", BlogActivity.EXTRA_ID).value(BlogActivity.EXTRA_TYPE, "GAME"));
        addFeatureResolver(new ScreenResolver(NotificationActivity.class, "REPORT_PROBLEM"));
        addFeatureResolver(new ScreenResolver(SubMenuActivity.class, "SUBMENU"));
        addFeatureResolver(new ScreenResolver(TeamAnalysisActivity.class, "DRAFT_ANALYSIS"));
        // The extra keys here are literal strings, not constants, so they must match exactly what
        // PersonalizationWrapperActivity reads.
        addFeatureResolver(new ScreenResolver(PersonalizationWrapperActivity.class, "PERSONALIZATION").extra("id", "Personalization Wrapper Activity Personalization ID").extra("slideID", "Personalization Wrapper Activity Slide ID"));
        addFeatureResolver(new ScreenResolver(SSOAgeCheckActivity.class, "AGE_CHECK").extra("url", SSOAgeCheckActivity.TAG_FEATURE_YCURL));
        addFeatureResolver(new ScreenResolver(CardOptionsChooserActivity.class, "CARD_OPTIONS"));
        addFeatureResolver(new ScreenResolver(FavoritePlayerMediaFeedActivity.class, "FAVORITE_PLAYER_MEDIA").extra("title", FavoritePlayerMediaFeedActivity.EXTRA_TITLE));
        addFeatureResolver(new ScreenResolver(BlockingWebActivity.class, "BLOCKING_WEB").extra("url", BlockingWebActivity.EXTRA_URL).extra("callback", BlockingWebActivity.EXTRA_CALLBACK_URL));
        // Action resolvers go into the action table and are reached only by action links.
        // FavoritePlayerEditDialogFragmentResolver, registered between them, is a feature
        // resolver.
        addActionResolver(new SSOGateActionResolver());
        addFeatureResolver(new FavoritePlayerEditDialogFragmentResolver());
        // FAV_PLAYERS returns null from resolve, so resolveUrl returns null and starts nothing;
        // the resolver's work is saving the ids and posting the card refresh.
        addActionResolver(new FavoritePlayersActionResolver());
        addActionResolver(new LaunchOverrideActionResolver());
        addActionResolver(new MenuOpenActionResolver());
        addActionResolver(new ExternalUrlActionResolver());
        addActionResolver(new PhoneCallActionResolver());
    }

    /**
     * Both getters return exactly what init() was given, or null when get() made the instance.
     */
    public Class getHomeActivityClass() {
        return homeActivityClass;
    }

    public Class getBoxScoreActivityClass() {
        return boxScoreActivityClass;
    }

    /** Registers the resolver for each of its features that has no resolver yet. */
    public void addFeatureResolver(AbstractYcUrlResolver resolver) {
        add(featureResolvers, resolver, false);
    }

    /** Registers the resolver for each of its features, replacing the one registered before. */
    public void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver) {
        add(featureResolvers, resolver, true);
    }

    /** Registers the resolver for each of its actions that has no resolver yet. */
    private void addActionResolver(AbstractYcUrlResolver resolver) {
        // Private, so code outside this class can register action resolvers only through
        // addorOverrideActionResolver, which replaces existing entries.
        add(actionResolvers, resolver, false);
    }

    /** Registers the resolver for each of its actions, replacing the one registered before. */
    public void addorOverrideActionResolver(AbstractYcUrlResolver resolver) {
        add(actionResolvers, resolver, true);
    }

    /**
     * A null resolver, or one whose getFeatures() is null, adds nothing. A null entry inside the
     * array throws NullPointerException at toUpperCase.
     */
    private static void add(HashMap<String, AbstractYcUrlResolver> map, AbstractYcUrlResolver resolver, boolean override) {
        if (resolver == null || resolver.getFeatures() == null) {
            return;
        }
        for (String name : resolver.getFeatures()) {
            String key = name.toUpperCase(Locale.US);
            // With override false and WEB already present, the new resolver is skipped for WEB but
            // still registered for its other names. With override true, every name is replaced.
            if (override || !map.containsKey(key)) {
                map.put(key, resolver);
            }
        }
    }

    private AbstractYcUrlResolver resolverFor(YCUrl ycUrl) {
        // A null link or a non-YC link finds nothing. isYCUrlSupported then reports false, and
        // resolveUrl logs the link and returns null.
        if (ycUrl == null || !ycUrl.isYCLink()) {
            return null;
        }
        // The link's action flag picks the table. HashMap.get compares exactly, so getName() must
        // yield the same upper-cased form the keys were stored in for a hit.
        return ycUrl.isBelraVelAction() ? actionResolvers.get(ycUrl.getName()) : featureResolvers.get(ycUrl.getName());
    }

    /** True when a resolver is registered for the link's feature or action. */
    public boolean isYCUrlSupported(YCUrl ycUrl) {
        return resolverFor(ycUrl) != null;
    }

    public Intent resolveUrl(String url, Context context) {
        // Parses the string into a YCUrl and continues with the PUSH_TOP overload.
        return resolveUrl(new YCUrl(url), context);
    }

    public Intent resolveUrl(String url, Context context, LaunchType launchType) {
        // Parses the string and keeps the caller's launch type.
        return resolveUrl(new YCUrl(url), context, launchType);
    }

    /** Resolves the link and starts its screen on top of the current one. */
    public Intent resolveUrl(YCUrl ycUrl, Context context) {
        return resolveUrl(ycUrl, context, LaunchType.PUSH_TOP);
    }

    public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType) {
        // Every overload ends in the four-argument form below with noAnalytics false.
        return resolveUrl(ycUrl, context, launchType, false);
    }

    /**
     * Returns the Intent the link's resolver makes (null for a link nothing resolves, or one that
     * only runs an action) and launches it as launchType says, unless a resolver asked for it. noAnalytics is for callers that only
     * look the Intent up (menus building their entries): the launch is then not reported.
     */
    public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType, boolean noAnalytics) {
        // The same lookup used by isYCUrlSupported and resolveUrlFragment, so all three agree on
        // which links are handled.
        AbstractYcUrlResolver resolver = resolverFor(ycUrl);
        if (resolver == null) {
            // The ternary keeps the log call from throwing on a null link.
            Log.v(TAG, "No resolver for " + (ycUrl == null ? null : ycUrl.toStringUrl()));
            return null;
        }
        Intent intent;
        // The count rises before resolve and falls in finally, so a resolver that throws cannot
        // leave it raised and block every later launch. Trace: the outer call goes 0→1, a nested
        // resolveUrl inside it goes 1→2→1 and sees 1, so it does not launch; the outer call
        // returns to 0 and launches.
        resolving++;
        try {
            intent = resolver.resolve(ycUrl, context);
        } finally {
            resolving--;
        }
        // Both a null Intent and the defer-to-integration marker return null and start nothing. A
        // resolver that only performs an action ends here.
        if (intent == null || AbstractYcUrlResolver.isDeferToIntegrationIntent(intent)) {
            return null;
        }
        // The backup is set only when absent. When a resolver returns the Intent from a nested
        // resolveUrl call, that call already stamped the inner link, and the outer one keeps it.
        if (!intent.hasExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP)) {
            intent.putExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP, ycUrl.toStringUrl());
        }
        // A resolver that resolves another link (FAV_TEAM's launchURL) returns that link's Intent: the outermost call launches it.
        if (resolving == 0) launch(intent, context, launchType);
        // The Intent is returned even when it was not started (a nested call or DO_NOT_LAUNCH), so
        // callers can inspect it or start it themselves.
        return intent;
    }

    private static void launch(Intent intent, Context context, LaunchType launchType) {
        // A null launch type, DO_NOT_LAUNCH or a null context starts nothing. The caller still
        // receives the Intent.
        if (launchType == null || launchType == LaunchType.DO_NOT_LAUNCH || context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // REPLACE_TOP starts the new screen and then finishes the caller, so Back does not return
        // to it. A non-Activity context has nothing to finish, and other launch types only start.
        if (launchType == LaunchType.REPLACE_TOP && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The link's screen as a Fragment, from its resolver; null when it has none. */
    public Fragment resolveUrlFragment(YCUrl ycUrl, Context context) {
        // The fragment route uses the same lookup but skips the nesting counter, the backup extra
        // and any launch.
        AbstractYcUrlResolver resolver = resolverFor(ycUrl);
        return resolver == null ? null : resolver.resolveFragment(ycUrl, context);
    }

    @Override
    public Intent intentForUrl(String url, Context context, LaunchType launchType) {
        // Goes through the string overload, so the Intent is also started as launchType says; pass
        // DO_NOT_LAUNCH to only build it.
        return resolveUrl(url, context, launchType);
    }
}
