package com.belravel.common.android.location.events;

/**
 * Posted on the RxBus once the user has been asked for the location permission (or the ask was
 * skipped because it is already granted).
 */
public class LocationPermissionAskedEvent {
}
