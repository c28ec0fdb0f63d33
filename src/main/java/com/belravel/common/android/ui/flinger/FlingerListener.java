package com.belravel.common.android.ui.flinger;

/**
 * Hears a {@link HorizontalFlingerLayout}: its page count, the page shown, and taps.
 */
public interface FlingerListener {

    /** The pages were added or removed; newSelectedIndex is the page shown now. */
    void onChildCountChanged(int newCount, int newSelectedIndex);

    /** The page shown is now newIndex. */
    void onSelectedChildChanged(int newIndex);

    /** The flinger was tapped. */
    void onFlingerClicked();
}
