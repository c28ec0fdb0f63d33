package com.belravel.common.android.util;

/**
 * A screen that can save the image it shows.
 */
public interface ImageSaver {

    void saveImage();
}
