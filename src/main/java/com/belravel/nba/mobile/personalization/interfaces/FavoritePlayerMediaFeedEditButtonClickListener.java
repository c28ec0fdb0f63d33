package com.belravel.nba.mobile.personalization.interfaces;

/** Told when the favourite players media feed's edit button is tapped (to pick the favourites). */
public interface FavoritePlayerMediaFeedEditButtonClickListener {
    void onEditButtonClicked();
}
