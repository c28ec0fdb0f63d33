/*
 * Checks whether the photo permission that fits the device's API level is granted. It asks
 * ContextCompat for this process's current status of that permission, once per call.
 */
package com.belravel.common.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may write photos: READ_MEDIA_IMAGES from API 33 on, WRITE_EXTERNAL_STORAGE before.
 */
public class MediaPermissionUtil {

    private final Context context;

    public MediaPermissionUtil(Context context) {
        this.context = context;
    }

    public boolean checkPhotoFilePermissionGranted() {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Only PERMISSION_GRANTED gives true; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
