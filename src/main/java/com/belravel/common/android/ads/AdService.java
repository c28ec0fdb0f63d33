package com.belravel.common.android.ads;

import android.content.Context;

import rx.Observable;

/**
 * The client of the ad server. The ad server is not part of this project and is not rebuilt
 * (stand-in behaviour): the settings are kept as Config sets them, and no ads are delivered, so
 * screens show their content without inline ads.
 */
public class AdService {

    public static String AD_SERVER_BASE_URL = "";
    public static String AD_SERVER_VERSION = "";
    public static String PARAM_VALUE_APP_ID = "";
    public static String PARAM_VALUE_APP_VERSION = "";
    public static boolean STATIC_ADS = false;
    public static boolean LOCATION_ADS_ENABLED = false;
    public static int FREQUENCY_FACTOR = 1;

    private static Context context;

    /** Told when the user taps a video, audio or YouTube ad. */
    public interface AdMediaListener {
        void onMediaAdClicked(AdsData.Ad ad);
    }

    public static void loadService(Context c, int flags) {
        context = c == null ? null : c.getApplicationContext();
    }

    /**
     * The inline ads of a section (analytics major and minor resource). With no ad server, the
     * observable completes without delivering ads.
     */
    public static Observable<AdsData.InlineAds> getInlineAdsObservable(String major, String minor) {
        return Observable.empty();
    }
}
