package com.belravel.nba.mobile.media.photos.slideshow;

import com.belravel.nba.mobile.media.photos.data.Photo;

import java.io.Serializable;

/** A photo as the slideshow gets it in its intent: its id, picture and caption. */
public class SlideshowPhoto implements Serializable {

    public final String id;
    public final String imageUrl;
    public final String caption;

    public SlideshowPhoto(Photo photo) {
        id = photo.id;
        imageUrl = photo.imageUrl;
        caption = photo.caption;
    }

    public SlideshowPhoto(SlideshowPhoto photo) {
        this(photo.id, photo.imageUrl, photo.caption);
    }

    protected SlideshowPhoto(String id, String imageUrl, String caption) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }
}
