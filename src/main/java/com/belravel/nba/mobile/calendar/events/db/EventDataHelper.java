/*
 * Stores saved events in one SQLite table keyed by event id. saveEvent inserts or replaces a row,
 * removeEvent deletes one, and isEventSaved checks whether one exists. updateEvents rewrites only
 * rows that already exist, so it refreshes saved events without saving new ones.
 * getUpdateEventListObservable wraps that update so it runs when subscribed. The values helper
 * builds the shared columns for both writes.
 */
package com.belravel.nba.mobile.calendar.events.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belravel.nba.mobile.calendar.events.VenueEvent;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The events the user saved, in the app's database (one row an event, by id). When a calendar day
 * shows events again, the saved ones among them get the feed's latest title, place and time.
 */
public class EventDataHelper extends SQLiteOpenHelper {

    /**
     * These names are used both in the CREATE statement and in every query, so they must stay in
     * step with the table.
     */
    public static final String DATABASE_NAME = "events.db";
    public static final String TABLE_SAVED_EVENTS = "saved_events";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SUB_VENUE = "sub_venue";
    public static final String COLUMN_TIME_FORMATTED = "time_formatted";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_IMAGE_URL = "image_url";

    private static EventDataHelper instance;

    /**
     * One helper for the whole process, built on the application context and created under the
     * class lock.
     */
    public static synchronized EventDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventDataHelper(context.getApplicationContext());
        }
        return instance;
    }

    private EventDataHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the TEXT PRIMARY KEY, so there is at most one row per event. timestamp holds the
        // start time in epoch milliseconds.
        db.execSQL("CREATE TABLE " + TABLE_SAVED_EVENTS + " (" + COLUMN_ID + " TEXT PRIMARY KEY, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_SUB_VENUE + " TEXT, " + COLUMN_TIME_FORMATTED + " TEXT, "
                + COLUMN_TIMESTAMP + " INTEGER, " + COLUMN_URL + " TEXT, " + COLUMN_IMAGE_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isEventSaved(String id) {
        // Only the id column is read; moveToFirst is true exactly when a row matched.
        Cursor cursor = getReadableDatabase().query(TABLE_SAVED_EVENTS, new String[]{COLUMN_ID},
                COLUMN_ID + " = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            // The cursor is closed even when the check throws.
            cursor.close();
        }
    }

    public void saveEvent(VenueEvent event) {
        ContentValues values = values(event);
        // values leaves out the id so updateEvents can reuse it without changing keys; the insert
        // needs the id, so it is added here.
        values.put(COLUMN_ID, event.id);
        // CONFLICT_REPLACE turns a second save of the same id into an overwrite instead of a
        // constraint failure.
        getWritableDatabase().insertWithOnConflict(TABLE_SAVED_EVENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeEvent(String id) {
        getWritableDatabase().delete(TABLE_SAVED_EVENTS, COLUMN_ID + " = ?", new String[]{id});
    }

    /** Updates the saved rows of these events; true when one was saved. */
    public boolean updateEvents(List<VenueEvent> events) {
        // An update that matches no row changes nothing, so unsaved events are left unsaved. For
        // example, with three events of which only the second is saved, the row counts are 0, 1
        // and 0, and the result is true.
        boolean updated = false;
        if (events == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        for (VenueEvent event : events) {
            updated |= db.update(TABLE_SAVED_EVENTS, values(event), COLUMN_ID + " = ?", new String[]{event.id}) > 0;
        }
        return updated;
    }

    private static ContentValues values(VenueEvent event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, event.title);
        values.put(COLUMN_SUB_VENUE, event.subVenue);
        values.put(COLUMN_TIME_FORMATTED, event.time_formatted);
        // Stored as milliseconds; event.date must be set, which the VenueEvent constructor always
        // does.
        values.put(COLUMN_TIMESTAMP, event.date.getTime());
        values.put(COLUMN_URL, event.url);
        values.put(COLUMN_IMAGE_URL, event.image_url);
        return values;
    }

    /** Updates the saved ones among a day's events when subscribed; emits whether one was saved. */
    public static Observable<Boolean> getUpdateEventListObservable(Context context, final List<VenueEvent> events) {
        // The helper is fetched when the Observable is built, but the update waits for
        // subscription.
        final EventDataHelper helper = getInstance(context);
        // fromCallable runs the update on the subscriber's scheduler and emits its one Boolean, or
        // the error if the database call throws.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return helper.updateEvents(events);
            }
        });
    }
}
