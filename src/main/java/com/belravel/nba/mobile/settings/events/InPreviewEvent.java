package com.belravel.nba.mobile.settings.events;

/** Posted on the RxBus when preview mode is switched in the hidden settings. */
public class InPreviewEvent {

    public final boolean inPreview;

    public InPreviewEvent(boolean inPreview) {
        this.inPreview = inPreview;
    }
}
