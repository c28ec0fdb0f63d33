package com.belravel.common.android.bus.events;

/** Posted when the sign-on config of the user has been loaded. */
public class UserSSOConfigLoadedEvent {
}
