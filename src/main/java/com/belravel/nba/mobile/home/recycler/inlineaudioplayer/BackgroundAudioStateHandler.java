package com.belravel.nba.mobile.home.recycler.inlineaudioplayer;

/**
 * Audio that plays on while its card is scrolled away; screens stop it when they leave.
 */
public interface BackgroundAudioStateHandler {
    void stopAudioPlayBack();
}
