package com.belravel.nba.mobile.accounts.events;

/** Posted on the RxBus when the home card list has to be fetched again (e.g. the account's segment changed). */
public class ForceRefreshCardsListEvent {
}
