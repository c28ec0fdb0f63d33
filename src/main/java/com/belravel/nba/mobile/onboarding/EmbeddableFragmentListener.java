package com.belravel.nba.mobile.onboarding;

/**
 * Implemented by a screen that hosts a fragment embedded as one step of a flow (onboarding,
 * personalization): the fragment asks it to move on, or back.
 */
public interface EmbeddableFragmentListener {
    void embeddedSendToNextPage();

    void embeddedReturnToPreviousPage();
}
