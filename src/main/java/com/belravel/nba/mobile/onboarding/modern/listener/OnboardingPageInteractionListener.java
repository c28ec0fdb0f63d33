package com.belravel.nba.mobile.onboarding.modern.listener;

import java.util.HashMap;
import java.util.List;

/**
 * Implemented by the onboarding screen: its pages report the actions they run when shown, a button
 * tapped (the page it leads to, its actions) and the skip link.
 */
public interface OnboardingPageInteractionListener {
    void onButtonClick(String type, List<HashMap<String, String>> actions);

    void onSkipClick(String type);

    void onLaunchActions(String type, List<HashMap<String, String>> actions);
}
