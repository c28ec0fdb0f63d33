package com.belravel.common.android.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.belravel.common.android.util.CarrierData;

import java.util.Calendar;
import java.util.Stack;

/**
 * The framework's process-wide settings. The app's Config extends it: loadStaticConfig first, then
 * loadContextConfig with the Application, then the values that the config feeds give.
 */
public class BaseConfig {

    /** Selects the resource set of the titlebar buttons; the app sets it before loadStaticConfig. */
    public static int RESOURCE_VERSION = 1;
    public static int MARKET_CHECK_VERSION;
    public static int VENUE_CHECK_VERSION;

    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    /** The Android release as a number, such as 14.0 or 4.4. */
    public static double OS_VERSION;
    public static boolean IS_GINGERBREAD;
    public static boolean HAS_CAMERA;

    public static boolean isTABLET;
    public static boolean isTabletApp;
    public static boolean isBB10;
    public static boolean isFromPlayStore;
    public static boolean isFromAmazonStore;

    /** The app id used in URLs; leagueOverrides, when not empty, names another one on top. */
    public static String CURRENT_URL_ID;
    public static final Stack<String> leagueOverrides = new Stack<>();

    public static boolean CANNED;
    public static String CANNED_ID;
    public static boolean SIMULATE_SLOW_NETWORK;

    public static boolean EXCLUSIVE_CARRIER_ENABLED;
    public static CarrierData.WirelessCarrier EXCLUSIVE_CARRIER;
    public static String EXCLUSIVE_CARRIER_BADGE_URL;

    public static boolean IN_MARKET_SPONSOR;
    public static boolean SERVER_GEO_REPORTING_ENABLED;
    public static boolean MODE_4G_VENUE_CHECK = true;
    public static boolean VENUE_HAS_4G;
    public static boolean VENUE_IS_HYBRID;
    public static boolean CHROMECAST_ENABLED;

    /** The device's best known location; bestLocationTime is null while there is none. */
    public static double bestLatitude;
    public static double bestLongitude;
    public static float bestAccuracy;
    public static Calendar bestLocationTime;

    private static String baseUrl;

    public static void loadStaticConfig() {
        OS_VERSION = parseVersion(Build.VERSION.RELEASE);
        IS_GINGERBREAD = Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static void loadContextConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        PackageManager packageManager = context.getPackageManager();
        HAS_CAMERA = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        String installer = null;
        try {
            installer = packageManager.getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            // not installed through a package manager
        }
        isFromPlayStore = "com.android.vending".equals(installer);
        isFromAmazonStore = "com.amazon.venezia".equals(installer);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The base URL with the given url id in place of CURRENT_URL_ID (none given: the base URL). */
    public static String getBaseUrl(String urlId) {
        if (urlId == null || urlId.isEmpty() || CURRENT_URL_ID == null || CURRENT_URL_ID.isEmpty() || baseUrl == null) {
            return baseUrl;
        }
        return baseUrl.replace(CURRENT_URL_ID, urlId);
    }

    public static String urlWithPath(String path) {
        return getBaseUrl() + path;
    }

    public static String urlWithPath(Context context, int pathResourceId) {
        return urlWithPath(context.getString(pathResourceId));
    }

    /** An NBA league app (the top league override, else the app's url id, starts with "NBA"). */
    public static boolean isNBAFeature() {
        return currentLeagueId().startsWith("NBA");
    }

    public static boolean isNZLFeature() {
        return currentLeagueId().startsWith("NZL");
    }

    private static String currentLeagueId() {
        if (!leagueOverrides.empty()) return leagueOverrides.peek();
        return CURRENT_URL_ID == null ? "" : CURRENT_URL_ID;
    }

    public static void updateBestLocation(double latitude, double longitude, float accuracy, Calendar time) {
        bestLatitude = latitude;
        bestLongitude = longitude;
        bestAccuracy = accuracy;
        bestLocationTime = time;
    }

    /** The most memory this process may use, in kilobytes. */
    public static long maxMemory() {
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    public static boolean memoryGreaterThan(int kilobytes) {
        return maxMemory() > kilobytes;
    }

    /** Enough memory (over 64 MB) for the image-heavy layouts. */
    public static boolean memoryRichDevice() {
        return memoryGreaterThan(64000);
    }

    private static double parseVersion(String release) {
        String[] parts = release == null ? new String[0] : release.split("\\.");
        try {
            return Double.parseDouble(parts.length == 0 ? "0" : parts.length == 1 ? parts[0] : parts[0] + "." + parts[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
