package com.belravel.nba.mobile.media.audio.redesignaudio.view;

import android.widget.SeekBar;

/** The screen that shows an audio player fragment's controls: the fragment reports its state through it. */
public interface AudioPlayerHostInterface {

    void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener);

    void updatePlayerElapsedTime(String time);

    void updatePlayerRemainingTime(String time);

    void updatePlayerProgress(int progress);

    void updatePlayerSeekBarMax(int max);

    /** true: the play/pause button offers play (the track is not playing); false: it offers pause. */
    void setPlayPauseState(boolean showPlay);

    /** The track ended: the host plays its next one, if any. */
    void onNextAudioRequested();

    /** The page of the track info pager now shown. */
    void updateInfoPager(int page);
}
