package com.belravel.nba.mobile.media.audio.redesignaudio.view;

/** An audio player fragment as its host's controls drive it. */
public interface AudioPlayerClientInterface {

    void playPauseAudio();

    void rewindAudio();

    void forwardAudio();

    /** Plays another track (by media id); isAutoplay: it follows the one that ended. */
    void playNextAudio(String mediaId, boolean isAutoplay);

    /** Stops playback and lets the player go. */
    void playerCleanup();
}
