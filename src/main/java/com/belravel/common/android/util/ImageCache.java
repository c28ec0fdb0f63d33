package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * The app's cache of full-size images by URL (thumbnails have ThumbnailCache). Images are
 * downloaded through Picasso, no larger than setMaxImageSize on either edge.
 */
public class ImageCache {

    public interface ImageCacheListener {
        /** image is null when it could not be loaded; data is what the caller passed along. */
        void onImageRetreived(String url, Bitmap image, Object data);
    }

    private static final BitmapStore store = new BitmapStore(8, 1281);

    public static void setMaxImageSize(int size) {
        store.setMaxImageSize(size);
    }

    public static boolean containsImageForUrl(String url) {
        return store.contains(url);
    }

    public static Bitmap cachedImageForUrl(String url) {
        return store.get(url);
    }

    public static void clearCache() {
        store.clear();
    }

    /** Gets the image (from the cache or the network) and hands it to the listener through the handler. */
    public static void retreiveImage(Handler handler, String url, ImageCacheListener listener, Object data) {
        store.retrieve(handler, url, listener, data);
    }
}
