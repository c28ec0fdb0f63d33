package com.belravel.nba.mobile.home.recycler;

/**
 * The owner of the cards' view holders (the cards adapter), handed to the holders that keep state
 * across rebinds.
 */
public interface ViewHolderCacheProvider {
}
