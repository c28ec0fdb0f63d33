package com.belravel.common.android.bus.events;

/** Posted when a navigation menu from the network has been stored. */
public class NetworkMenuLoadComplete {
}
