package com.belravel.nba.mobile.home.recycler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioManager;

import java.util.Map;

/**
 * What the cards list gives its view holders: the hosting activity and fragment, the inline audio
 * player, the media action sheet, extra request parameters and the title bar data.
 */
public interface MiscDataProvider {
    FragmentActivity getActivityRef();

    Fragment getParentFragmentRef();

    InlineAudioManager getInlineAudioManager();

    /** The share/save/queue (or event) options of item, in a bottom sheet. */
    void showCardMediaActionSheet(Object item, Style style);

    /** Parameters the hosting activity adds to the cards' requests, or null. */
    Map<String, String> getInjectedParameters();

    DynamicTitleBarData getDynamicTitleBarData();
}
