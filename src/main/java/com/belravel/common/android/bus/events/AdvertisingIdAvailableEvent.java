package com.belravel.common.android.bus.events;

/** Posted once the advertising id is known. */
public class AdvertisingIdAvailableEvent {
}
