package com.belravel.nba.mobile.accounts.events;

/** Posted on the RxBus when the signed-in user's profile has been fetched from the sign-on server. */
public class UserProfileLoadedEvent {
}
