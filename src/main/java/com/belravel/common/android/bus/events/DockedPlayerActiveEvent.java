package com.belravel.common.android.bus.events;

/** Posted when the docked media player shows (active) or goes away. */
public class DockedPlayerActiveEvent {
    public final boolean active;

    public DockedPlayerActiveEvent(boolean active) {
        this.active = active;
    }
}
