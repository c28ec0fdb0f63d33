package com.belravel.nba.mobile.media;

import com.belravel.common.android.model.MediaItem;

/** Posted on the "MEDIA_PLAYER_OPTIONS" bus when the options of an up-next row are asked for: the row's item. */
public class MediaOptionClickEvent {
    public final MediaItem item;

    public MediaOptionClickEvent(MediaItem item) {
        this.item = item;
    }
}
