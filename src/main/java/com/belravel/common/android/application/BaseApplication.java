package com.belravel.common.android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.belravel.common.integration.util.URLResolver;

import kotlin.jvm.functions.Function0;

/**
 * The base of the app's Application: loads the app's config on create, holds the app's link
 * resolver, and answers the screens' questions about how this app differs (its customizations).
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    /** The app's link resolver, set by the application once it has made it. */
    public static URLResolver urlResolver;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    /** Loads the app's settings; runs in onCreate. */
    public abstract void loadConfig();

    public abstract boolean includeScheduleDownloadOnCalendarActivity();

    public abstract boolean includeScheduelDownloadOnScheduleActivity();

    public abstract boolean noTabsOnPlayerStatsPage();

    public abstract boolean useStandingsDivider();

    /** Whether player pages show the high-resolution player image when the feed has one. */
    public boolean useHiresPlayerImages() {
        return false;
    }

    /** Whether tablet player pages show the player card's stat boxes. */
    public boolean showPlayerCardStats() {
        return false;
    }

    public abstract Intent getOnboardingIntent(Context context);

    public abstract boolean onboardingNeedsShown();

    /** Calls function (on lifecycleOwner's lifecycle) whenever onboarding has pages to show. */
    public abstract void doOnOnboardingNeedsShown(LifecycleOwner lifecycleOwner, Function0 function);

    public abstract String getSSOPasswordNextButtonText();

    public abstract boolean hideHeadlineArea(int titlePosition);

    public abstract boolean hideTurnerVideos();

    public abstract boolean showAllGamesInHomeFragment();

    public abstract void setLocation(Location location);

    public abstract void overrideTextColor(TextView view);
}
