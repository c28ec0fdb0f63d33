package com.belravel.nba.mobile.video;

/** The screen that holds a video player fragment: it decides what plays after the current video. */
public interface VideoPlayerHostInterface {

    /** The video ended; true when the host has another one to play. */
    boolean onMediaCompleted();

    /** Plays the host's next video. */
    void onNextVideoRequested();
}
