package com.belravel.common.android.bus.events;

/** Asks the card lists to redraw the card at position. */
public class CardRefreshEvent {
    public final int position;

    public CardRefreshEvent(int position) {
        this.position = position;
    }
}
