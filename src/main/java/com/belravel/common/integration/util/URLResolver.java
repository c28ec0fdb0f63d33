package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a link into the Intent of the screen it names. Framework code holds the app's resolver
 * through this interface (BaseApplication.urlResolver).
 */
public interface URLResolver {

    /**
     * What the resolver does with the Intent it found: only return it, start it on top of the
     * calling screen, or start it in place of the calling screen (which is finished).
     */
    enum LaunchType {
        DO_NOT_LAUNCH,
        PUSH_TOP,
        REPLACE_TOP
    }

    /**
     * Returns the Intent for url (null when nothing resolves it), launched as launchType says.
     */
    Intent intentForUrl(String url, Context context, LaunchType launchType);
}
