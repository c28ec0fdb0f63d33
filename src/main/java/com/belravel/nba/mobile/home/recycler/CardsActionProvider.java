package com.belravel.nba.mobile.home.recycler;

/**
 * What a card may do to the list it is in.
 */
public interface CardsActionProvider {
    /** Takes the card out of the list (a dismissed or answered card). */
    void removeCardAtPosition(int position);
}
