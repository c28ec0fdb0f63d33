package com.belravel.nba.mobile.media.photos;

/**
 * The photo thumbnails' settings that the redesigned gallery screens (RedesignPhotoThumbsActivity,
 * RedesignPhotoGridThumbsActivity) and their callers share: how many thumbs a page holds, and the kinds of gallery.
 */
public class PhotoThumbsActivity {

    /** Set by Config from the device's memory class. */
    public static int PAGE_MAX_THUMB_COUNT = 12;

    public enum GalleryType {
        MEDIA, PLAYER, INSTAGRAM, CHEER_GALLERY, CHEER_ROSTER;

        /** The type named (as toString gives it, in any case); MEDIA for a missing or unknown name. */
        public static GalleryType fromString(String name) {
            if (name != null) {
                for (GalleryType type : values()) {
                    if (type.name().equalsIgnoreCase(name)) return type;
                }
            }
            return MEDIA;
        }
    }
}
