package com.belravel.nba.mobile.home.data;

import java.io.Serializable;

/**
 * A category of the top-categories card, one that the user may follow; CardListFragment's edit dialog lists
 * them (the followed ones among all).
 */
public class TopCategoriesCardItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
