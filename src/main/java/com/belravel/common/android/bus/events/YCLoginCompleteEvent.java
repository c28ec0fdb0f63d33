package com.belravel.common.android.bus.events;

/** Posted when a sign-on has completed. */
public class YCLoginCompleteEvent {
}
