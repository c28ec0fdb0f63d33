package com.belravel.nba.mobile.util.urlresolver;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Opens a deep link from the started app, as its menu or another screen does. */
public final class Links {

    private Links() {
    }

    /** The intent of the screen that the link started (null when it started none). */
    public static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        YCUrlResolver.get().resolveUrl(link, app);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
