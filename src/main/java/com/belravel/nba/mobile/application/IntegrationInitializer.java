/*
 * Plugs this app's deep-link handlers into the shared YCUrlResolver and starts the onboarding
 * manager. init takes an activity only to reach its Application. It hands ModernOnboardingManager
 * the base URL from string resources. It then registers feature resolvers for D-League team,
 * player, prospect, personalization and transaction pages and for several ticket links, plus one
 * action resolver for favorite teams.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.ticketmaster.TMPurchaseUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.application.resolvers.DLeaguePersonalizationResolver;
import com.belravel.nba.mobile.application.resolvers.DLeaguePlayerListResolver;
import com.belravel.nba.mobile.application.resolvers.DLeagueProspectWatchResolver;
import com.belravel.nba.mobile.application.resolvers.DLeagueTeamListResolver;
import com.belravel.nba.mobile.application.resolvers.DLeagueTransactionsResolver;
import com.belravel.nba.mobile.application.resolvers.FavoriteTeamActionResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

public class IntegrationInitializer {

    private static final int YOUTUBE_VIEW_TYPE = 1000;

    /**
     * Each registration goes to the instance returned by YCUrlResolver.get(), which
     * NBAMobileApplication.onCreate first sets up with YCUrlResolver.init.
     */
    public void init(Activity activity) {
        Application application = activity.getApplication();
        // The base URL comes from the config_base_url string resource, and the application rather
        // than the activity is passed as the context.
        ModernOnboardingManager.init(application, application.getString(R.string.config_base_url));
        YCUrlResolver.get().addOrOverrideFeatureResolver(new DLeagueTeamListResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new DLeaguePlayerListResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new DLeagueProspectWatchResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new DLeaguePersonalizationResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new DLeagueTransactionsResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        // This is the only action resolver; every other registration here is a feature resolver.
        YCUrlResolver.get().addorOverrideActionResolver(new FavoriteTeamActionResolver());
        // The team_primary color is resolved to an int color value from the application's
        // resources before the purchase resolver is built.
        YCUrlResolver.get().addOrOverrideFeatureResolver(
            new TMPurchaseUrlResolver(ContextCompat.getColor(application, R.color.team_primary))
        );
    }
}
