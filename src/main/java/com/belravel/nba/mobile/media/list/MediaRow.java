package com.belravel.nba.mobile.media.list;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.data.MediaGroup;

/**
 * One row of a media list: a group's header, a media item (in its large form when the feed asks
 * for large images), an inline ad, or the placeholder of an empty list.
 */
public class MediaRow {

    public enum Type {
        HEADER, NO_MEDIA, INLINE_AD,
        NEWS, NEWS_LG, AUDIO, AUDIO_LG, VIDEO, VIDEO_LG, PHOTOS, PHOTOS_LG, BLOG, BLOG_LG, MULTIPLE
    }

    public final Type type;
    public MediaGroup group;
    public MediaItem item;
    public AdsData.Ad ad;
    public boolean topCrop;

    public MediaRow(Type type) {
        this.type = type;
    }

    public MediaRow(MediaGroup group) {
        this.type = Type.HEADER;
        this.group = group;
    }

    public MediaRow(AdsData.Ad ad) {
        this.type = Type.INLINE_AD;
        this.ad = ad;
    }

    public MediaRow(MediaItem item, boolean large, boolean topCrop) {
        this.item = item;
        this.topCrop = topCrop;
        this.type = typeOf(item.type.name(), large);
    }

    private static Type typeOf(String itemType, boolean large) {
        switch (itemType) {
            case "NEWS": return large ? Type.NEWS_LG : Type.NEWS;
            case "AUDIO": return large ? Type.AUDIO_LG : Type.AUDIO;
            case "VIDEO": return large ? Type.VIDEO_LG : Type.VIDEO;
            case "PHOTOS": return large ? Type.PHOTOS_LG : Type.PHOTOS;
            case "BLOG": return large ? Type.BLOG_LG : Type.BLOG;
            default: return Type.MULTIPLE;
        }
    }

    /** Whether the row shows the large image form. */
    public boolean isLarge() {
        switch (type) {
            case NEWS_LG: case AUDIO_LG: case VIDEO_LG: case PHOTOS_LG: case BLOG_LG:
                return true;
            default:
                return false;
        }
    }
}
