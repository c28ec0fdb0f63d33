package com.belravel.common.android.onboarding.interfaces;

/**
 * Implemented by an application that has an onboarding; provideInstance() is null until it has
 * loaded.
 */
public interface ProvideOnboardingConfig {
    OnboardingConfig provideInstance();
}
