package com.belravel.common.android.util;

import android.text.TextUtils;

/**
 * The signed-in user's profile picture, which the bottom tab bar shows on its profile tab.
 * The account code sets it once the user's profile has loaded.
 */
public class ProfileHeadShotManager {

    private static volatile String profileHeadShotUrl;

    public static String getProfileHeadShotUrl() {
        return profileHeadShotUrl;
    }

    public static void setProfileHeadShotUrl(String url) {
        profileHeadShotUrl = url;
    }

    public static boolean profileHeadshotIsEmpty() {
        return TextUtils.isEmpty(profileHeadShotUrl);
    }
}
