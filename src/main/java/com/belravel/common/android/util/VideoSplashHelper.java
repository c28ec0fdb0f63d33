package com.belravel.common.android.util;

import android.content.Context;

import java.io.File;

/**
 * The second splash's videos, kept in the app's files under "VideoSplash" once downloaded.
 */
public class VideoSplashHelper {

    public static final String DIRECTORY = "VideoSplash";

    private final File directory;

    public VideoSplashHelper(Context context) {
        directory = FileSystemUtils.getApplicationFileDirectory(context, DIRECTORY);
    }

    /** True when at least one non-empty video file is stored. */
    public boolean hasVideoSplashesReady() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.length() > 0)
                    return true;
            }
        }
        return false;
    }
}
