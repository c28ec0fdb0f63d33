package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads images to be saved as files: it keeps the original bytes (the last few images),
 * which cachedBytesForUrl hands back once retreiveImage has reported the image.
 */
public class WallpaperCache {

    private static final int KEEP = 3;
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, byte[]> bytes = new LinkedHashMap<String, byte[]>(KEEP, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > KEEP;
        }
    };

    /** The listener gets the decoded image, or null when the download or decoding fails. */
    public static void retreiveImage(final Handler handler, final String url, final ImageCache.ImageCacheListener listener, final Object data) {
        new Thread() {
            public void run() {
                Bitmap bitmap = null;
                byte[] body = TextUtils.isEmpty(url) ? null : cachedBytesForUrl(url);
                if (body == null && !TextUtils.isEmpty(url)) {
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null)
                            body = response.body().bytes();
                    } catch (Exception e) {
                        DLog.e("Unable to download " + url, e);
                    }
                }
                if (body != null)
                    bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap != null) {
                    synchronized (bytes) {
                        bytes.put(url, body);
                    }
                }
                BitmapStore.deliver(handler, listener, url, bitmap, data);
            }
        }.start();
    }

    /** The bytes of an image that retreiveImage has delivered, or null. */
    public static byte[] cachedBytesForUrl(String url) {
        synchronized (bytes) {
            return bytes.get(url);
        }
    }
}
