/*
 * Keeps one shared store of saved media items keyed by id, backed by a SavedItemFile named
 * "saved_media". Callers get it through getInstance, then check, add or remove items by id.
 */
package com.belravel.nba.mobile.media.cache;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.util.SavedItemFile;

/**
 * The media items the user saved for later, by id, in the order saved; they stay saved across launches.
 */
public class SavedMediaCache {

    private static SavedMediaCache instance;

    private final SavedItemFile<MediaItem> saved;

    /**
     * Synchronized so two threads calling first can't build two stores. The application context is
     * kept so the static instance holds no activity.
     */
    public static synchronized SavedMediaCache getInstance(Context context) {
        if (instance == null) {
            instance = new SavedMediaCache(context.getApplicationContext());
        }
        return instance;
    }

    private SavedMediaCache(Context context) {
        saved = new SavedItemFile<>(context, "saved_media");
    }

    public boolean isMediaItemSaved(String id) {
        return saved.contains(id);
    }

    public void storeSelectedMedia(MediaItem item, Context context) {
        saved.put(item.id, item);
    }

    public void removeMediaItem(String id, Context context) {
        saved.remove(id);
    }
}
