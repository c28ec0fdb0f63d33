package com.belravel.nba.mobile.video;

import com.belravel.common.android.model.MediaItem;

/** A video player fragment as its host drives it. */
public interface VideoPlayerClientInterface {

    /** Plays another item in the same player. */
    void playMedia(MediaItem item);

    /** Stops playback and lets the player go. */
    void cleanup();
}
