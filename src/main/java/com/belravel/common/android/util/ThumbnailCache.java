/*
 * A static front for one BitmapStore: each method passes straight through, so thumbnails live in a
 * store of their own.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Like ImageCache, for small images (thumbnails, icons, logos), in a cache of its own.
 */
public class ThumbnailCache {

    private static final BitmapStore store = new BitmapStore(16, 300);

    public static void setMaxImageSize(int size) {
        store.setMaxImageSize(size);
    }

    public static boolean containsImageForUrl(String url) {
        return store.contains(url);
    }

    public static Bitmap cachedImageForUrl(String url) {
        return store.get(url);
    }

    public static void retreiveImage(Handler handler, String url, ImageCache.ImageCacheListener listener, Object data) {
        store.retrieve(handler, url, listener, data);
    }
}
