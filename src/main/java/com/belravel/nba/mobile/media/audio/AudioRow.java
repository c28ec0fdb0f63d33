package com.belravel.nba.mobile.media.audio;

import com.belravel.nba.mobile.wallpapers.Downloadable;

/** A row of the audio downloads list: one downloadable sound. */
public class AudioRow {

    public final Downloadable item;

    public AudioRow(Downloadable item) {
        this.item = item;
    }
}
