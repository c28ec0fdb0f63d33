package com.belravel.nba.mobile.media;

/** Posted on the "VIDEO_Q_BUS" bus when a row of the player's up-next list is tapped: the row's index in that list. */
public class VideoClickedEvent {
    public final int index;

    public VideoClickedEvent(int index) {
        this.index = index;
    }
}
