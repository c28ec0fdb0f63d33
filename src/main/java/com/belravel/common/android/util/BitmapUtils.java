package com.belravel.common.android.util;

/**
 * Memory checks for decoding bitmaps.
 */
public class BitmapUtils {

    /** Measures the heap still available (max - used), logs it and returns it. */
    public static long memoryCheck() {
        Runtime runtime = Runtime.getRuntime();
        long availableMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        DLog.v("BitmapUtils", "Available heap: " + availableMemory / 1024 + " KB of " + runtime.maxMemory() / 1024 + " KB");
        return availableMemory;
    }
}
