package com.belravel.common.android.onboarding.interfaces;

import com.belravel.common.android.onboarding.OnboardingPage;

/**
 * A loaded onboarding: whether it still has pages for this user, and whether it has a page of a
 * given kind (so the home screen does not ask again what onboarding will ask).
 */
public interface OnboardingConfig {
    boolean hasOnBoardingPagesToShow();

    boolean hasPage(OnboardingPage.PageActionType type);
}
