package com.belravel.common.android.bus.events;

/** Posted when the user's profile headshot changed. */
public class UserProfileImageUpdateEvent {
}
