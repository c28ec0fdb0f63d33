package com.belravel.common.android.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Which of the app's url ids (leagues/teams of a multi-theme app) use the dark theme, as the
 * configuration marks them.
 */
public class ThemeManager {

    private static final Set<String> darkThemedIds = new HashSet<>();

    public static synchronized void setDarkThemed(String urlId, boolean dark) {
        if (dark)
            darkThemedIds.add(urlId);
        else
            darkThemedIds.remove(urlId);
    }

    public static synchronized boolean darkThemed(String urlId) {
        return urlId != null && darkThemedIds.contains(urlId);
    }
}
