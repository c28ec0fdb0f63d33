package com.belravel.common.android.bus.events;

/** Asks Config to load the navigation menu again. */
public class ForceRefreshNavMenuEvent {
}
