package com.belravel.nba.mobile.calendar.events.cache;

import android.content.Context;

import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.common.android.util.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * The events the user saved, by id, in the order saved. They are kept in a file of
 * the app's, so they stay saved across launches.
 */
public class SavedEventCache {

    private static final String FILE_NAME = "saved_events";
    private static SavedEventCache instance;

    private final File file;
    private LinkedHashMap<String, VenueEvent> items = new LinkedHashMap<>();

    public static synchronized SavedEventCache getInstance(Context context) {
        if (instance == null) {
            instance = new SavedEventCache(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private SavedEventCache(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                items = (LinkedHashMap<String, VenueEvent>) in.readObject();
            } catch (Exception e) {
                DLog.e("Saved events unreadable, starting empty", e);
            }
        }
    }

    public synchronized boolean isEventSaved(String id) {
        return id != null && items.containsKey(id);
    }

    public synchronized void storeSelectedEvent(VenueEvent item, Context context) {
        items.put(item.id, item);
        write();
    }

    public synchronized void removeStoredEvent(String id, Context context) {
        if (items.remove(id) != null) {
            write();
        }
    }

    private void write() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(items);
        } catch (Exception e) {
            DLog.e("Saved events not written", e);
        }
    }
}
