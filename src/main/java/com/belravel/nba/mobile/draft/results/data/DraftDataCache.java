package com.belravel.nba.mobile.draft.results.data;

import android.app.Application;

import java.util.ArrayList;

/** The app-wide holder of the draft results and of the screens waiting for them; the home screen lets them go when it closes. */
public class DraftDataCache {

    private final Application application;
    private final ArrayList<Object> listeners = new ArrayList<>();

    public DraftDataCache(Application application) {
        this.application = application;
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
