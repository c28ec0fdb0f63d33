/*
 * Application base that loads static config when the class loads. In onCreate it starts the ad,
 * Firebase and Crashlytics SDKs and builds the shared YCUrlResolver with the home and box-score
 * activity classes. It then adds a vertical video resolver whose activity depends on whether
 * Config reports the NFL app. Most other methods answer UI and feature questions by checking which
 * league Config reports, and the analytics and media-tracking hooks are empty. Subclasses adjust
 * startup through shouldEnableCrashlyitcs, unitTestGatedInit and the two activity-class getters,
 * while isUnitTesting keeps Robolectric runs away from the launcher-intent lookup and from
 * unitTestGatedInit.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

/**
 * Base application for setting up global config settings.
 */
public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface, YinzLifecycleCallbacks {
    private static final String TAG = NBAMobileApplication.class.getSimpleName();

    // load static config
    static {
        // Runs once when the class is loaded, so static config exists before onCreate; loadConfig
        // later repeats it together with the context config.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");

    }

    /**
     * Shared across the process and replaced by a new empty map on every onCreate.
     */
    public static HashMap<String, String> inlineVideosViewed;

    @Override
    public void onCreate() {
        Configuration config = new Configuration();
        config.setLocale(Locale.ENGLISH);

        YinzThirdPartyIntegrationManager.init();

        // Assigned before super.onCreate so the map already exists while the base class starts up.
        inlineVideosViewed = new HashMap<>();
        super.onCreate();

        // Holds a color resource id, not a resolved color value.
        YinzActivity.STATUS_BAR_COLOR = R.color.team_primary;

        //initialize the Google Mobile Ads SDK
        MobileAds.initialize(this);

        // Any exception from Firebase setup or from the Crashlytics switch is logged, and startup
        // goes on without it.
        try{
            FirebaseApp.initializeApp(this);

            // Collection is set explicitly both ways: on for the NBA, D-League and WNBA configs
            // and off for every other one.
            if (shouldEnableCrashlyitcs()) {
                Log.d(TAG, "onCreate() called crashlytics logging enabled");
                // enable crashlytics
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            } else {
                Log.d(TAG, "onCreate() called crashlytics logging disabled");
                // disable crashlytics
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }
        }catch(Exception e){
            DLog.v("Caught Firebase exception "+e);
        }


        // init runs before get(), so urlResolver and the vertical video resolver added next use
        // the instance built with the chosen home and box-score classes.
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());
        urlResolver = YCUrlResolver.get();
        if (Config.isNFLApp()) {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
        } else {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
        }

        // Under Robolectric the hook is skipped; in this class it is empty anyway.
        if (!isUnitTesting()) {
            unitTestGatedInit();
        }

        GeofenceManager.init(this, true);

        BelravelAccountManager.getValidDeviceToken();
    }


    protected boolean shouldEnableCrashlyitcs() {
        return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp();
    }

    protected void unitTestGatedInit() {
    }

    @Override
    public void loadConfig(){
        DLog.v("Calling laodConfig()in NBAApplication");
        Config.loadStaticConfig();
        Config.loadContextConfig(this);

    }

    public boolean isUnitTesting() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    /**
     * Outside tests the home class is whatever activity the package's launch intent names, so the
     * resolver opens the manifest's launcher activity. Every failure falls back to NBAHomeActivity
     * for cards-style configs and to HomeActivity otherwise.
     */
    protected Class getHomeActivityClass() {
        if (isUnitTesting()) {
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        } else {
            //Here we dynamically setup the Home Activity for the deeplink resolver
            Intent intent = getBaseContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(
                            getBaseContext().getPackageName()
                    );
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // which lands in the NullPointerException case. A class name that cannot be loaded
            // lands in the ClassNotFoundException case.
            try {
                return Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                Log.d("HomeClass", "getHomeActivityClass: Not found  ClassCastException");
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            } catch (NullPointerException e) {
                Log.d("HomeClass", "getHomeActivityClass: Not found NPE");
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            } catch (Exception e) {
                Log.e("HomeClass", "getHomeActivityClass: Not found OTHER EXCEPTION", e);
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            }
        }
    }

    /**
     * Returns GameStatsTabActivity for NBA-feature, WNBA and NHL configs and BoxScoreActivity for
     * every other league.
     */
    protected Class getBoxScoreActivityClass() {
        if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp()) {
            return GameStatsTabActivity.class;
        } else {
            return BoxScoreActivity.class;
        }
    }

    /**
     * Both analytics hooks drop their events.
     */
    @Override
    public void trackEvent(String event){}
    @Override
    public void trackEventWithExtras(String event, ArrayList<String> headers){}
    /**
     * Hides the download for the D-League, WNBA and NBL configs.
     */
    @Override
    public boolean includeScheduleDownloadOnCalendarActivity(){
        return !(Config.isNBADLeagueApp() || Config.isWNBAApp() || Config.isNBLApp());
    };
    /**
     * Hides the download for the WNBA and NCAA configs.
     */
    @Override
    public boolean includeScheduelDownloadOnScheduleActivity(){
        return !(Config.isWNBAApp() || Config.isNCAAApp());
    };
    @Override
    public boolean noTabsOnPlayerStatsPage(){
        return Config.isNHLApp() || Config.isAHLApp();
    }
    @Override
    public boolean useStandingsDivider(){
        return !(Config.isNFLApp() || Config.isWNBAApp());
    }
    @Override
    public Intent getOnboardingIntent(Context context) {
        return OnboardingActivity.createIntent(context);
    }
    /**
     * True only when the running application also implements ProvideOnboardingConfig and its
     * config has pages to show. An instance of exactly this class does not implement it, so it
     * gets false.
     */
    @Override
    public boolean onboardingNeedsShown() {
        if(this instanceof ProvideOnboardingConfig && ((ProvideOnboardingConfig)this).provideInstance().hasOnBoardingPagesToShow()){
            return true;
        }
        return false;
    }

    /**
     * The callback is never called here.
     */
    @Override
    public void doOnOnboardingNeedsShown(LifecycleOwner lifecycleOwner, Function0 function) {}

    @Override
    public void startTrackingMediaItem(String mediakey, double duration, String name, String type){}
    @Override
    public void trackMediaEvent(String event, String mediakey, double timestamp){}
    @Override
    public String getSSOPasswordNextButtonText(){
        return "NEXT";
    };

    /**
     * Only the headline at position zero is hidden.
     */
    @Override
    public boolean hideHeadlineArea(int titlePosition) {
        return titlePosition == 0;
    }
    @Override
    public boolean hideTurnerVideos(){
        return false;
    }
    @Override
    public boolean showAllGamesInHomeFragment(){
        return false;
    }
    @Override
    public void setLocation(Location location){}
    @Override
    public void overrideTextColor(TextView view){}


}
