package com.belravel.common.android.util;

import android.text.TextUtils;

/**
 * The signed-in user's profile picture, which the bottom tab bar shows on its profile tab; the
 * profile the sign-on server sends holds none, so the tab keeps its icon.
 */
public class ProfileHeadShotManager {

    private static final String profileHeadShotUrl = null;

    public static String getProfileHeadShotUrl() {
        return profileHeadShotUrl;
    }

    public static boolean profileHeadshotIsEmpty() {
        return TextUtils.isEmpty(profileHeadShotUrl);
    }
}
