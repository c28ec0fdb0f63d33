package com.belravel.nba.mobile.home.cards.view_extension;

import android.view.ViewGroup;

import com.belravel.nba.mobile.home.cards.View;

/**
 * Implemented by an application that draws a third party's card view (such as a ride share card)
 * into the card's layout.
 */
public interface RenderThirdPartyCard {
    void drawCard(View view, ViewGroup layout);
}
