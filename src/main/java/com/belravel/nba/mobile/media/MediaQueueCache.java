package com.belravel.nba.mobile.media;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.util.SavedItemFile;

import java.util.ArrayList;

/**
 * The media items the user queued to play next, by id, in the order queued; the queue stays
 * across launches until it is cleared.
 */
public class MediaQueueCache {

    private static MediaQueueCache instance;

    private final SavedItemFile<MediaItem> queue;

    public static synchronized MediaQueueCache getInstance(Context context) {
        if (instance == null) {
            instance = new MediaQueueCache(context.getApplicationContext());
        }
        return instance;
    }

    private MediaQueueCache(Context context) {
        queue = new SavedItemFile<>(context, "media_queue");
    }

    public boolean isMediaItemQueued(String id) {
        return queue.contains(id);
    }

    public void storeMediaQueue(MediaItem item, Context context) {
        queue.put(item.id, item);
    }

    public void removeMediaItem(String id, Context context) {
        queue.remove(id);
    }

    public void clearMediaQueue(Context context) {
        queue.clear();
    }

    /** The queued items, first queued first. */
    public ArrayList<MediaItem> getMediaQueueList() {
        return queue.values();
    }
}
