/*
 * Caches one decoded Bitmap per media type in a static EnumMap and decodes the matching generic
 * drawable on the first request. Every read and write of the map is synchronized on it, so
 * concurrent callers share one bitmap per type. init empties the cache and decodes the video
 * bitmap at once.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belravel.common.android.model.MediaItem;
import com.belravel.xfl.league.R;

import java.util.EnumMap;

/** The generic picture shown for a media item that has no image of its own, by the item's type. */
public class MediaIconFactory {

    private static final EnumMap<MediaItem.Type, Bitmap> bitmaps = new EnumMap<>(MediaItem.Type.class);

    public static void init(Context context) {
        synchronized (bitmaps) {
            bitmaps.clear();
        }
        getGenericBitmap(context, MediaItem.Type.VIDEO);
    }

    public static Bitmap getGenericBitmap(Context context, MediaItem.Type type) {
        // A null type is served and cached as VIDEO.
        if (type == null) type = MediaItem.Type.VIDEO;
        synchronized (bitmaps) {
            Bitmap bitmap = bitmaps.get(type);
            if (bitmap == null) {
                // Decoding happens inside the lock, so two threads asking for the same type decode
                // it only once.
                bitmap = BitmapFactory.decodeResource(context.getResources(), drawableFor(type));
                bitmaps.put(type, bitmap);
            }
            return bitmap;
        }
    }

    private static int drawableFor(MediaItem.Type type) {
        switch (type) {
            case AUDIO:
                return R.drawable.media_generic_audio;
            case NEWS:
                return R.drawable.media_generic_news;
            case PHOTOS:
                return R.drawable.media_generic_photos;
            case BLOG:
                return R.drawable.media_generic_blog;
            // Any type not named above, VIDEO included, gets the video drawable.
            default:
                return R.drawable.media_generic_video;
        }
    }
}
