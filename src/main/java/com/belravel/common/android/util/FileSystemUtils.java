package com.belravel.common.android.util;

import android.content.Context;

import java.io.File;

public class FileSystemUtils {

    /** A folder of that name in the app's private files, made when missing. */
    public static File getApplicationFileDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory() && !dir.mkdirs())
            DLog.v("FileSystemUtils", "Unable to create " + dir);
        return dir;
    }
}
