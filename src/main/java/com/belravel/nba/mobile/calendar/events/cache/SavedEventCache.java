package com.belravel.nba.mobile.calendar.events.cache;

import android.content.Context;

import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.util.SavedItemFile;

/**
 * The events the user saved, by id, in the order saved; they stay saved across launches.
 */
public class SavedEventCache {

    private static SavedEventCache instance;

    private final SavedItemFile<VenueEvent> saved;

    public static synchronized SavedEventCache getInstance(Context context) {
        if (instance == null) {
            instance = new SavedEventCache(context.getApplicationContext());
        }
        return instance;
    }

    private SavedEventCache(Context context) {
        saved = new SavedItemFile<>(context, "saved_events");
    }

    public boolean isEventSaved(String id) {
        return saved.contains(id);
    }

    public void storeSelectedEvent(VenueEvent item, Context context) {
        saved.put(item.id, item);
    }

    public void removeStoredEvent(String id, Context context) {
        saved.remove(id);
    }
}
