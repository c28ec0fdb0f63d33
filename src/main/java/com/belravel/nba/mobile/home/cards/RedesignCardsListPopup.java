package com.belravel.nba.mobile.home.cards;

import java.util.ArrayList;

/**
 * The popups a card of the cards list opens: a message, and the editor of a card's followed
 * categories (or players).
 */
public interface RedesignCardsListPopup {
    void showMessagePopup(String title, String message);

    void showEditCategoriesPopup(ArrayList<?> allCategoryItems, ArrayList<?> selectedCategoryItems, Style style,
                                 int adapterPosition, boolean isF6B, String internalName);
}
