package com.belravel.nba.mobile.home.fragment;

/**
 * A host (activity or parent fragment) that fetches inline ads once and hands them to the screens
 * registered with it.
 */
public interface InlineAdsProvider {
    void registerInlineAdsConsumer(InlineAdConsumer consumer);

    void unregisterInlineAdsConsumer(InlineAdConsumer consumer);
}
