package com.belravel.nba.mobile.onboarding;

/** Implemented by a screen hosting an embedded fragment that sets the host's background and indicator colours. */
public interface EmbeddedFragmentColorChangeListener {
    void changeColorTo(int backgroundColor, int indicatorColor);
}
