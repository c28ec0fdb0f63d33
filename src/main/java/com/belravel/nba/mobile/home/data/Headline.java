package com.belravel.nba.mobile.home.data;

/**
 * A page of the home headline. The default one is shown first.
 */
public interface Headline {
    boolean isDefault();
}
