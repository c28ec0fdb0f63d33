package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.belravel.nba.mobile.media.db.ViewedMediaDbHelper;

import java.lang.ref.WeakReference;

/**
 * Looks a media item's id up in the viewed media database, off the main thread, and shows the
 * card's read overlay when the item has been opened (hides it when not).
 */
public class IsItemReadTask extends AsyncTask<String, Void, Boolean> {

    private final WeakReference<View> overlay;
    private final Context context;

    public IsItemReadTask(View overlay, Context context) {
        this.overlay = new WeakReference<>(overlay);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... ids) {
        SQLiteDatabase db = new ViewedMediaDbHelper(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT isread FROM entry WHERE mediaid = ?", new String[]{ids[0]})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            db.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean read) {
        View view = overlay.get();
        if (view != null) {
            view.setVisibility(read ? View.VISIBLE : View.GONE);
        }
    }
}
