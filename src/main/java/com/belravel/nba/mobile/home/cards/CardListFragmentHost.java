package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.model.DynamicTitleBarData;

/**
 * An activity hosting a cards list, which styles its title bar as the list says.
 */
public interface CardListFragmentHost {
    void applyTitlebarStyling(int backgroundColor, int textColor, boolean showTitlebar, DynamicTitleBarData dynamicTitleBarData);
}
