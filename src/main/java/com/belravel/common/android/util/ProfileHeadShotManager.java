package com.belravel.common.android.util;

/**
 * The signed-in user's profile picture, which the bottom tab bar shows on its profile tab; the
 * profile the sign-on server sends holds none, so the tab keeps its icon.
 */
public class ProfileHeadShotManager {

    public static String getProfileHeadShotUrl() {
        return null;
    }

    public static boolean profileHeadshotIsEmpty() {
        return true;
    }
}
