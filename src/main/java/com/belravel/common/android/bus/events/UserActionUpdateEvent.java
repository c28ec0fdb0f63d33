package com.belravel.common.android.bus.events;

/** Posted when the user's actions (e.g. the DMA choice) changed what the screens show. */
public class UserActionUpdateEvent {
}
