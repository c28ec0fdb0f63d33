/*
 * Holds what the categories editor needs: all the card's categories, the followed ones, the card's
 * list position and its internal name. newInstance also sets a style. set fills the fields shared
 * with F6BTopCategoriesDialogFragment, which passes colours instead, so style stays null there.
 */
package com.belravel.nba.mobile.home.recycler.fragment;

import androidx.fragment.app.DialogFragment;

import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem;

import java.util.ArrayList;

/**
 * The edit dialog of a top-categories card (CardListFragment.showEditCategoriesPopup): all the card's
 * categories and the followed ones, for the card at adapterPosition, drawn in the card's style.
 */
public class TopCategoriesDialogFragment extends DialogFragment {

    /**
     * Both lists are kept as passed, not copied.
     */
    protected ArrayList<TopCategoriesCardItem> allCategories;
    protected ArrayList<TopCategoriesCardItem> followedCategories;
    /**
     * The position in the cards list of the card that opened the dialog.
     */
    protected int adapterPosition;
    protected Style style;
    protected String internalName;

    public static TopCategoriesDialogFragment newInstance(ArrayList<TopCategoriesCardItem> allCategories,
            ArrayList<TopCategoriesCardItem> followedCategories, int adapterPosition, Style style, String internalName) {
        TopCategoriesDialogFragment fragment = new TopCategoriesDialogFragment();
        fragment.set(allCategories, followedCategories, adapterPosition, internalName);
        fragment.style = style;
        return fragment;
    }

    /**
     * Protected so that subclass factories can fill the shared fields.
     */
    protected void set(ArrayList<TopCategoriesCardItem> allCategories, ArrayList<TopCategoriesCardItem> followedCategories,
            int adapterPosition, String internalName) {
        this.allCategories = allCategories;
        this.followedCategories = followedCategories;
        this.adapterPosition = adapterPosition;
        this.internalName = internalName;
    }
}
