package com.belravel.nba.mobile.home.fragment;

import com.belravel.common.android.ads.AdsData;

/**
 * A list screen that mixes inline ads into its rows: it takes the ads its host fetched.
 */
public interface InlineAdConsumer {
    void setAdData(AdsData.InlineAds inlineAds);
}
