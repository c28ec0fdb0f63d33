/*
 * XFL application that runs the base startup first, then turns on hero-player and redesigned
 * feature pages and turns off cards media options. It starts the Facebook SDK if needed and sets
 * up the Ticketmaster config and the Ignite integration. Onboarding is driven by
 * ModernOnboardingManager.getInstance(): onboardingNeedsShown and provideInstance read its current
 * value, and doOnOnboardingNeedsShown observes its changes. It also puts the cards list into the
 * home activity's frame after the splash, or at once for a home screen opened by a link.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.FacebookSdk;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.OnSplashGoneInterface;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import kotlin.jvm.functions.Function0;

/**
 * Application subclass for XFL. Initializes SDKs etc.
 */
public class XFLApplication extends NBAMobileApplication implements ProvideOnboardingConfig, OnSplashGoneInterface {
    public static final String TAG = XFLApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        // The base onCreate runs first, so anything it reads from these three Config flags sees
        // their earlier values.
        super.onCreate();
        Config.USE_HERO_PLAYER = true;
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        Config.USE_CARDS_MEDIA_OPTIONS = false;
        // The guard keeps a second sdkInitialize call off an SDK that is already set up.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(XFLApplication.this);
        }

        TMConfigManager.init(getString(R.string.config_base_url), getString(R.string.TM_CONFIG), ContextCompat.getColor(this, R.color.team_primary), "");
        // Ignite gets the application wrapped in a MutableContextWrapper rather than the
        // application itself.
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));

    }

    /** The home screen shows the cards list (its default path) once its splash is gone. */
    @Override
    public void onSplashGone(Activity activity, int rootFrameId) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(rootFrameId, CardListFragment.newInstance("/Card/Index")).commit();
    }

    /** A home screen that a link opened shows no splash: it gets the cards list at once. */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        // Both the action and the data URI must be present; a launch lacking either one is left
        // alone here.
        if (activity instanceof NBAHomeActivity && intent.getAction() != null && intent.getData() != null)
            onSplashGone(activity, R.id.content_frame);
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // Returns false while the manager holds no value yet, so a config that has not loaded
        // never triggers onboarding.
        return ModernOnboardingManager.getInstance().getValue() != null && ModernOnboardingManager.getInstance().getValue().hasOnBoardingPagesToShow();
    }

    @Override
    public void doOnOnboardingNeedsShown(LifecycleOwner lifecycleOwner, Function0 callback) {
        ModernOnboardingManager.getInstance().observe(lifecycleOwner, new Observer<ModernOnboardingManager>() {
            @Override
            public void onChanged(ModernOnboardingManager modernOnboardingManager) {
                // The observer stays registered for the owner's lifecycle, so each later change
                // that has pages calls the callback again.
                if (modernOnboardingManager != null && modernOnboardingManager.hasOnBoardingPagesToShow()) {
                    callback.invoke();
                }
            }
        });
    }

    @Override
    public OnboardingConfig provideInstance() {
        // May return null before the manager holds a value.
        return ModernOnboardingManager.getInstance().getValue();
    }
}
