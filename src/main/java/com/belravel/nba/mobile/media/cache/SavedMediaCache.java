package com.belravel.nba.mobile.media.cache;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * The media items the user saved for later, by id, in the order saved. They are kept in a file of
 * the app's, so they stay saved across launches.
 */
public class SavedMediaCache {

    private static final String FILE_NAME = "saved_media";
    private static SavedMediaCache instance;

    private final File file;
    private LinkedHashMap<String, MediaItem> items = new LinkedHashMap<>();

    public static synchronized SavedMediaCache getInstance(Context context) {
        if (instance == null) {
            instance = new SavedMediaCache(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private SavedMediaCache(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                items = (LinkedHashMap<String, MediaItem>) in.readObject();
            } catch (Exception e) {
                DLog.e("Saved media unreadable, starting empty", e);
            }
        }
    }

    public synchronized boolean isMediaItemSaved(String id) {
        return id != null && items.containsKey(id);
    }

    public synchronized void storeSelectedMedia(MediaItem item, Context context) {
        items.put(item.id, item);
        write();
    }

    public synchronized void removeMediaItem(String id, Context context) {
        if (items.remove(id) != null) {
            write();
        }
    }

    private void write() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(items);
        } catch (Exception e) {
            DLog.e("Saved media not written", e);
        }
    }
}
