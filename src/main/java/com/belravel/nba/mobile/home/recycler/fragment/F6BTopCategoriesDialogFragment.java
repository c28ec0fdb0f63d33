package com.belravel.nba.mobile.home.recycler.fragment;

import com.belravel.nba.mobile.home.data.TopCategoriesCardItem;

import java.util.ArrayList;

/** TopCategoriesDialogFragment as the F6B cards draw it: with the card's colours given one by one. */
public class F6BTopCategoriesDialogFragment extends TopCategoriesDialogFragment {

    /** Border, background, primary tint, primary text, secondary text, secondary tint, tertiary tint, tertiary text. */
    private int[] colors;
    private boolean imageMaskEnabled;

    public static F6BTopCategoriesDialogFragment newInstance(ArrayList<TopCategoriesCardItem> allCategories,
            ArrayList<TopCategoriesCardItem> followedCategories, int borderColor, int backgroundColor, int primaryTintColor,
            int primaryTextColor, int secondaryTextColor, int secondaryTintColor, int tertiaryTintColor, int tertiaryTextColor,
            int adapterPosition, boolean imageMaskEnabled, String internalName) {
        F6BTopCategoriesDialogFragment fragment = new F6BTopCategoriesDialogFragment();
        fragment.set(allCategories, followedCategories, adapterPosition, internalName);
        fragment.colors = new int[]{borderColor, backgroundColor, primaryTintColor, primaryTextColor, secondaryTextColor,
                secondaryTintColor, tertiaryTintColor, tertiaryTextColor};
        fragment.imageMaskEnabled = imageMaskEnabled;
        return fragment;
    }
}
