package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.AlertResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.CardHomeResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.FeedbackResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GalleryResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GameStatsBoxScoreResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LiveMediaResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.NewsResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.EmojiResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalAppResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalUrlActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.ExternalWebFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.PhoneCallActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.HomeResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.InternalBrowserResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LaunchOverrideActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LoyaltyLandingPageResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MenuOpenActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.WebFeatureResolver;

import java.util.HashMap;
import java.util.Locale;

/**
 * The app's deep-link resolver: finds the resolver registered for a link's feature (yc://feature/X)
 * or action (yc://action/X), asks it for the Intent and launches that Intent as the LaunchType says.
 * One instance, made by init() with the app's home and box-score screens and reached through get().
 */
public class YCUrlResolver implements URLResolver {

    private static final String TAG = "YCUrlResolver";

    private static YCUrlResolver instance;

    private final Class homeActivityClass;
    private final Class boxScoreActivityClass;
    private final HashMap<String, AbstractYcUrlResolver> featureResolvers = new HashMap<>();
    private final HashMap<String, AbstractYcUrlResolver> actionResolvers = new HashMap<>();

    private YCUrlResolver(Class homeActivityClass, Class boxScoreActivityClass) {
        this.homeActivityClass = homeActivityClass;
        this.boxScoreActivityClass = boxScoreActivityClass;
        registerDefaultResolvers();
    }

    /** Makes the app's resolver (replacing any earlier one) with the app's home and box-score screens. */
    public static void init(Class homeActivityClass, Class boxScoreActivityClass) {
        instance = new YCUrlResolver(homeActivityClass, boxScoreActivityClass);
    }

    /** The resolver made by init(); one without home or box-score screens if init() has not run. */
    public static YCUrlResolver get() {
        if (instance == null) {
            init(null, null);
        }
        return instance;
    }

    /**
     * The first commit's resolvers that neither the application nor IntegrationInitializer
     * registers. Feature resolvers that list a name already taken keep the first one.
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
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.AmexLoyaltyResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.AppetizeSSOResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.AuthLockoutResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.ExperienceSSOResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.LoyaltyUserHubResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.MediaResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.SSOWebResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.LeadersResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.PlayerResolver());
        addFeatureResolver(new com.belravel.nba.mobile.application.resolvers.DLeagueTeamResolver());
        addActionResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.SSOGateActionResolver());
        addFeatureResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.FavoritePlayerEditDialogFragmentResolver());
        addActionResolver(new com.belravel.nba.mobile.util.urlresolver.resolvers.FavoritePlayersActionResolver());
        addActionResolver(new LaunchOverrideActionResolver());
        addActionResolver(new MenuOpenActionResolver());
        addActionResolver(new ExternalUrlActionResolver());
        addActionResolver(new PhoneCallActionResolver());
    }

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
        add(actionResolvers, resolver, false);
    }

    /** Registers the resolver for each of its actions, replacing the one registered before. */
    public void addorOverrideActionResolver(AbstractYcUrlResolver resolver) {
        add(actionResolvers, resolver, true);
    }

    private static void add(HashMap<String, AbstractYcUrlResolver> map, AbstractYcUrlResolver resolver, boolean override) {
        if (resolver == null || resolver.getFeatures() == null) {
            return;
        }
        for (String name : resolver.getFeatures()) {
            String key = name.toUpperCase(Locale.US);
            if (override || !map.containsKey(key)) {
                map.put(key, resolver);
            }
        }
    }

    private AbstractYcUrlResolver resolverFor(YCUrl ycUrl) {
        if (ycUrl == null || !ycUrl.isYCLink()) {
            return null;
        }
        return ycUrl.isBelraVelAction() ? actionResolvers.get(ycUrl.getName()) : featureResolvers.get(ycUrl.getName());
    }

    /** True when a resolver is registered for the link's feature or action. */
    public boolean isYCUrlSupported(YCUrl ycUrl) {
        return resolverFor(ycUrl) != null;
    }

    public Intent resolveUrl(String url, Context context) {
        return resolveUrl(new YCUrl(url), context);
    }

    public Intent resolveUrl(String url, Context context, LaunchType launchType) {
        return resolveUrl(new YCUrl(url), context, launchType);
    }

    /** Resolves the link and starts its screen on top of the current one. */
    public Intent resolveUrl(YCUrl ycUrl, Context context) {
        return resolveUrl(ycUrl, context, LaunchType.PUSH_TOP);
    }

    public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType) {
        return resolveUrl(ycUrl, context, launchType, false);
    }

    /**
     * Returns the Intent the link's resolver makes (null for a link nothing resolves, or one that
     * only runs an action) and launches it as launchType says. noAnalytics is for callers that only
     * look the Intent up (menus building their entries): the launch is then not reported.
     */
    public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType, boolean noAnalytics) {
        AbstractYcUrlResolver resolver = resolverFor(ycUrl);
        if (resolver == null) {
            Log.v(TAG, "No resolver for " + (ycUrl == null ? null : ycUrl.toStringUrl()));
            return null;
        }
        Intent intent = resolver.resolve(ycUrl, context);
        if (intent == null || AbstractYcUrlResolver.isDeferToIntegrationIntent(intent)) {
            return null;
        }
        if (!intent.hasExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP)) {
            intent.putExtra(AbstractYcUrlResolver.EXTRA_YCURL_BACKUP, ycUrl.toStringUrl());
        }
        launch(intent, context, launchType);
        return intent;
    }

    private static void launch(Intent intent, Context context, LaunchType launchType) {
        if (launchType == null || launchType == LaunchType.DO_NOT_LAUNCH || context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (launchType == LaunchType.REPLACE_TOP && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The link's screen as a Fragment, from its resolver; null when it has none. */
    public Fragment resolveUrlFragment(YCUrl ycUrl, Context context) {
        AbstractYcUrlResolver resolver = resolverFor(ycUrl);
        return resolver == null ? null : resolver.resolveFragment(ycUrl, context);
    }

    @Override
    public Intent intentForUrl(String url, Context context, LaunchType launchType) {
        return resolveUrl(url, context, launchType);
    }
}
