package com.belravel.nba.mobile.geofence.model;

import java.util.HashMap;

/**
 * Posted on the RxBus when the user enters or leaves a geofence: whether the geofenced content is
 * on, and the state entries (key/value pairs, such as the home geo drawer's clickthrough url) that
 * hold inside it.
 */
public class GeofenceStateChangeEvent {

    /** The entries of the geofence state the user is in. */
    public static class State {
        public final HashMap<String, String> entries;

        public State(HashMap<String, String> entries) {
            this.entries = entries;
        }
    }

    public final boolean enable;
    public final State state;

    public GeofenceStateChangeEvent(boolean enable, HashMap<String, String> entries) {
        this.enable = enable;
        this.state = new State(entries);
    }
}
