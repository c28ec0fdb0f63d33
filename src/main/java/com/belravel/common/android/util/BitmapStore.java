package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A memory cache of downloaded bitmaps, limited to a share of the heap, with downloads through
 * Picasso scaled down to a maximum edge. ImageCache and ThumbnailCache each keep one.
 */
class BitmapStore {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

    private final LruCache<String, Bitmap> cache;
    private volatile int maxImageSize;

    BitmapStore(int heapDivisor, int maxImageSize) {
        this.maxImageSize = maxImageSize;
        int kb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / heapDivisor);
        cache = new LruCache<String, Bitmap>(Math.max(kb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    void setMaxImageSize(int size) {
        maxImageSize = size;
    }

    boolean contains(String url) {
        return url != null && cache.get(url) != null;
    }

    Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    void clear() {
        cache.evictAll();
    }

    /**
     * Delivers the cached bitmap, or downloads it on a worker thread; the listener gets null when
     * the URL is empty or the download fails. The result is posted to the handler when one is
     * given, otherwise it is delivered on the worker thread.
     */
    void retrieve(final Handler handler, final String url, final ImageCache.ImageCacheListener listener, final Object data) {
        LOADER.execute(new Runnable() {
            public void run() {
                Bitmap bitmap = get(url);
                if (bitmap == null && !TextUtils.isEmpty(url)) {
                    try {
                        RequestCreator request = Picasso.get().load(url);
                        if (maxImageSize > 0)
                            request = request.resize(maxImageSize, maxImageSize).centerInside().onlyScaleDown();
                        bitmap = request.get();
                    } catch (Exception e) {
                        DLog.e("Unable to load image " + url, e);
                    }
                    if (bitmap != null)
                        cache.put(url, bitmap);
                }
                deliver(handler, listener, url, bitmap, data);
            }
        });
    }

    static void deliver(Handler handler, final ImageCache.ImageCacheListener listener, final String url, final Bitmap bitmap, final Object data) {
        if (listener == null)
            return;
        Runnable callback = new Runnable() {
            public void run() {
                listener.onImageRetreived(url, bitmap, data);
            }
        };
        if (handler != null)
            handler.post(callback);
        else
            callback.run();
    }
}
