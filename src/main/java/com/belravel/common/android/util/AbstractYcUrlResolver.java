package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * A resolver turns the links of the features (or actions) it lists in getFeatures() into the
 * Intent of their screen. One instance serves every link of its features, so resolve() starts
 * with parseYCUrl(), which reads the common parameters into the fields below.
 */
public abstract class AbstractYcUrlResolver {

    /** Intent extras every screen reads (the YinzMenuActivity params). */
    public static final String EXTRA_ID = "YinzMenuActivity id param";
    public static final String EXTRA_URL = "YinzMenuActivity url param";
    public static final String EXTRA_TITLE = "YinzMenuActivity title param";
    public static final String EXTRA_PATH = "YinzMenuActivity path param";
    public static final String EXTRA_MAJOR_RES = "YinzMenuActivity major res param";
    public static final String EXTRA_MINOR_RES = "YinzMenuActivity minor res param";
    /** The link an Intent was resolved from, as a String. */
    public static final String EXTRA_YCURL_BACKUP = "Extra YCUrl back up for the intent";

    private static final Intent DEFER_TO_INTEGRATION_INTENT = new Intent("com.belravel.common.android.util.DEFER_TO_INTEGRATION");

    /** The link's "id", "url", "title", "path", "majorResource" and "minorResource" parameters ("" when missing). */
    public String id = "";
    public String url = "";
    public String title = "";
    public String path = "";
    public String majorResource = "";
    public String minorResource = "";

    /** The feature (or action) names this resolver handles, upper case. */
    public abstract String[] getFeatures();

    /** The Intent for the link, or null when there is nothing to open. */
    public abstract Intent resolve(YCUrl ycUrl, Context context);

    /** The link as a Fragment, for resolvers whose feature can be shown inside a screen; null otherwise. */
    public Fragment resolveFragment(YCUrl ycUrl, Context context) {
        return null;
    }

    protected void parseYCUrl(YCUrl ycUrl) {
        id = ycUrl.getQueryParameter("id");
        url = ycUrl.getQueryParameter("url");
        title = ycUrl.getQueryParameter("title");
        path = ycUrl.getQueryParameter("path");
        majorResource = ycUrl.getQueryParameter("majorResource");
        minorResource = ycUrl.getQueryParameter("minorResource");
    }

    /**
     * Puts the parsed parameters (the fields, as the resolver may have changed them) into the
     * intent as the screens' standard extras, with the link itself as a back up. A null intent is
     * left alone.
     */
    protected void addDefaultIntentExtras(Intent intent, YCUrl ycUrl) {
        if (intent == null || intent == DEFER_TO_INTEGRATION_INTENT) {
            return;
        }
        putIfSet(intent, EXTRA_ID, id);
        putIfSet(intent, EXTRA_URL, url);
        putIfSet(intent, EXTRA_TITLE, title);
        putIfSet(intent, EXTRA_PATH, path);
        putIfSet(intent, EXTRA_MAJOR_RES, majorResource);
        putIfSet(intent, EXTRA_MINOR_RES, minorResource);
        if (ycUrl != null && !ycUrl.isEmpty()) {
            intent.putExtra(EXTRA_YCURL_BACKUP, ycUrl.toStringUrl());
        }
    }

    private static void putIfSet(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    /**
     * What a resolver returns when the link belongs to an integration rather than to a screen of
     * the app: the URL resolver then opens nothing for it.
     */
    public static Intent getDeferToIntegrationIntent() {
        return DEFER_TO_INTEGRATION_INTENT;
    }

    public static boolean isDeferToIntegrationIntent(Intent intent) {
        return intent == DEFER_TO_INTEGRATION_INTENT;
    }
}
