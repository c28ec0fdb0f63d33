package com.belravel.nba.mobile.home.cards;

/**
 * Loads the data of a card whose data isn't there yet; the card at atIndex is redrawn once it is.
 */
public interface RecyclerViewDataLoader {
    void loadDataFor(ShadowCard shadowCard, int atIndex);
}
