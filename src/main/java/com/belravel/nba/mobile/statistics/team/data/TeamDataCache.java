package com.belravel.nba.mobile.statistics.team.data;

import android.app.Application;

import java.util.ArrayList;

/** The app-wide holder of the team screens' data and of the screens waiting for it; the home screen lets them go when it closes. */
public class TeamDataCache {

    private final Application application;
    private final ArrayList<Object> listeners = new ArrayList<>();

    public TeamDataCache(Application application) {
        this.application = application;
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
