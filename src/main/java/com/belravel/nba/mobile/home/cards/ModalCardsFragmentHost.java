package com.belravel.nba.mobile.home.cards;

/**
 * A (bottom sheet) fragment hosting a cards list, which styles its sheet as the list says.
 */
public interface ModalCardsFragmentHost {
    void applyModalSheetStyle(int titlebarBackgroundColor, int titlebarTextColor, int backgroundColor, boolean showTitlebar);
}
