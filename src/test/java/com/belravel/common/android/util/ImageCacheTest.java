package com.belravel.common.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /** A 4x3 PNG. */
    private static final byte[] PNG = ByteString.decodeHex("89504e470d0a1a0a0000000d4948445200000004000000030806000000b4f4aec60000001249444154789c63304e9bf91f1933101400008f591a4d27ed91e90000000049454e44ae426082").toByteArray();

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static class Result implements ImageCache.ImageCacheListener {
        final CountDownLatch done = new CountDownLatch(1);
        Bitmap image;
        Object data;

        public void onImageRetreived(String url, Bitmap image, Object data) {
            this.image = image;
            this.data = data;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void downloadedImagesAreCachedAndFailuresReportNull() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/logo.png").toString();
        String missing = server.url("/missing.png").toString();
        Object tag = new Object();

        Result loaded = new Result();
        ImageCache.retreiveImage(null, url, loaded, tag);
        assertNotNull(loaded.await().image);
        assertSame(tag, loaded.data);
        assertTrue(ImageCache.containsImageForUrl(url));
        assertSame(loaded.image, ImageCache.cachedImageForUrl(url));
        assertFalse(ThumbnailCache.containsImageForUrl(url));

        Result failed = new Result();
        ImageCache.retreiveImage(null, missing, failed, null);
        assertNull(failed.await().image);
        assertFalse(ImageCache.containsImageForUrl(missing));

        ImageCache.clearCache();
        assertFalse(ImageCache.containsImageForUrl(url));
    }

    @Test
    public void wallpaperKeepsTheOriginalBytesForSaving() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        server.enqueue(new MockResponse().setResponseCode(500));
        String url = server.url("/wallpaper.png").toString();
        String broken = server.url("/broken.png").toString();

        assertNotNull(wallpaper(url));
        assertArrayEquals(PNG, WallpaperCache.cachedBytesForUrl(url));

        assertNull(wallpaper(broken));
        assertNull(WallpaperCache.cachedBytesForUrl(broken));
    }

    private static Bitmap wallpaper(String url) throws InterruptedException {
        Result r = new Result();
        WallpaperCache.retreiveImage(null, url, r, null);
        return r.await().image;
    }
}
