package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;

import java.io.Serializable;

/** The parts of a media item that the audio screen plays and shows, passed to it as an extra. */
public class SerializableMediaItem implements Serializable {

    public String id;
    public String title;
    public String description;
    public String url;
    public String thumbUrl;
    public String timestamp;

    public SerializableMediaItem(MediaItem item) {
        id = item.id;
        title = item.title;
        description = item.description;
        url = item.url;
        thumbUrl = item.thumbUrl;
        timestamp = item.timestamp;
    }
}
