/*
 * A single shared object through which screens ask about saved events and change them. Each method
 * passes straight through to EventDataHelper by event id, so both classes share one database.
 */
package com.belravel.nba.mobile.calendar.events.cache;

import android.content.Context;

import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.calendar.events.db.EventDataHelper;

/**
 * The events the user saved, by id; they stay saved across launches (in the app's database).
 */
public class SavedEventCache {

    private static SavedEventCache instance;

    private final EventDataHelper saved;

    /**
     * synchronized, so concurrent first calls still make only one instance. It keeps the
     * application context, never the caller's activity.
     */
    public static synchronized SavedEventCache getInstance(Context context) {
        if (instance == null) {
            instance = new SavedEventCache(context.getApplicationContext());
        }
        return instance;
    }

    private SavedEventCache(Context context) {
        saved = EventDataHelper.getInstance(context);
    }

    public boolean isEventSaved(String id) {
        return saved.isEventSaved(id);
    }

    /**
     * Saving an id that is already saved replaces its row.
     */
    public void storeSelectedEvent(VenueEvent item, Context context) {
        saved.saveEvent(item);
    }

    public void removeStoredEvent(String id, Context context) {
        saved.removeEvent(id);
    }
}
