package com.belravel.common.android.model;

import android.text.TextUtils;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One piece of media in the feeds (video, audio, news story, photo gallery or blog post), read
 * from an item node such as
 * <pre>
 * &lt;Item&gt;&lt;Id&gt;..&lt;/Id&gt;&lt;Type&gt;VIDEO&lt;/Type&gt;&lt;Subtype&gt;WEBSITE&lt;/Subtype&gt;&lt;VideoType&gt;YOUTUBE&lt;/VideoType&gt;
 *   &lt;Title/&gt;&lt;Description/&gt;&lt;Author/&gt;&lt;URL/&gt;&lt;Timestamp&gt;2020-02-08T14:00:00Z&lt;/Timestamp&gt;
 *   &lt;Social&gt;..&lt;/Social&gt;&lt;CardData&gt;..&lt;/CardData&gt;&lt;Alert&gt;..&lt;/Alert&gt;&lt;/Item&gt;
 * </pre>
 * Sorting puts the newest first.
 */
public class MediaItem implements Serializable, ShareData, Comparable<MediaItem> {

    public enum Type {
        AUDIO(1), VIDEO(2), NEWS(4), PHOTOS(8), BLOG(16), MULTIPLE(31);

        private final int bitmask;

        Type(int bitmask) {
            this.bitmask = bitmask;
        }

        /** One bit per media list the item belongs in; a MULTIPLE item belongs in every list. */
        public int getBitmask() {
            return bitmask;
        }

        /** A type name in any case; anything else is NEWS. */
        static Type fromString(String s) {
            try {
                return valueOf(s.trim().toUpperCase(Locale.US));
            } catch (Exception e) {
                return NEWS;
            }
        }

        /** The label a media card shows, e.g. "VIDEO". */
        public static String toCardLabel(Type type) {
            if (type == null) return "";
            switch (type) {
                case PHOTOS: return "GALLERY";
                default: return type.name();
            }
        }

        /** e.g. "Video", "Photos". */
        public static String toReadableType(Type type) {
            if (type == null) return "";
            return type.name().charAt(0) + type.name().substring(1).toLowerCase(Locale.US);
        }
    }

    /** Where the item opens: in the app (NONE), a web page (WEBSITE), or a YCUrl deep link (YCURL). */
    public enum Subtype { NONE, WEBSITE, YCURL }

    public enum VideoType { NATIVE, YOUTUBE, DAILYMOTION, TURNER, OOYALA, FACEBOOK }

    public enum ThumbnailType { SMALL, LARGE }

    /** A coloured label over the item, e.g. "BREAKING". */
    public static class AlertData implements Serializable {
        public final boolean isPresent;
        public final String label;
        public final String bgColor;
        public final String textColor;

        AlertData(Node node) {
            label = node.getTextForChild("Label");
            bgColor = node.getTextForChild("BackgroundColor");
            textColor = node.getTextForChild("TextColor");
            isPresent = !TextUtils.isEmpty(label);
        }
    }

    public String id;
    public String groupId;
    public Type type;
    public Subtype subtype;
    public VideoType video_type;
    public String video_id;
    public ThumbnailType thumbnailType;
    public String title;
    public String description;
    public String author;
    public String url;
    public String thumbUrl;
    public String featureImageUrl;
    public String fullImageUrl;
    public String timestamp;
    /** The feed's date text. */
    public String date;
    /** The date as shown, e.g. "Feb 8, 2020"; the feed's date text when the timestamp is unreadable. */
    public String date_string;
    public String time_formatted;
    public long durationMillis;
    public boolean exclusive;
    public boolean live_now;
    public boolean live_event;
    public String adobeAnalyticsId;
    public String ad_channel;
    public String sourceListPath;
    public ArrayList<String> tagList = new ArrayList<>();
    public SocialShareData social;
    public CardData cardData;
    public AlertData alertData;

    // Set by the screens that list or queue the items.
    public MediaItem prevItem;
    public MediaItem nextItem;
    public boolean isPlayingNext;
    public boolean isMediaQueued;
    public boolean isMediaListHeader;
    public boolean isMediaAutoplayItem;
    public boolean hasHeaderAction;
    /** Whether its row currently shows a sponsor (counted as a sponsored impression). */
    public boolean showingSponsor;

    private String resourceMajor;
    private String resourceMinor;

    public MediaItem(Node node) {
        id = node.getTextForChild("Id");
        groupId = node.getTextForChild("GroupId");
        type = Type.fromString(node.getTextForChild("Type"));
        subtype = node.hasChildWithName("Subtype") ? parse(Subtype.class, node.getTextForChild("Subtype"), Subtype.NONE) : Subtype.NONE;
        video_type = parse(VideoType.class, node.getTextForChild("VideoType"), VideoType.NATIVE);
        video_id = node.getTextForChild("VideoId");
        thumbnailType = parse(ThumbnailType.class, node.getTextForChild("ThumbnailType"), null);
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        author = node.getTextForChild("Author");
        url = node.getTextForChild("URL");
        thumbUrl = node.getTextForChild("ThumbUrl");
        featureImageUrl = node.getTextForChild("FeatureImageUrl");
        fullImageUrl = node.getTextForChild("FullImageUrl");
        timestamp = node.getTextForChild("Timestamp");
        date = node.getTextForChild("Date");
        durationMillis = node.getLongChildWithName("DurationMillis", 0);
        exclusive = node.getBooleanChildWithName("Exclusive");
        live_now = node.getBooleanChildWithName("LiveNow");
        live_event = node.getBooleanChildWithName("LiveEvent");
        adobeAnalyticsId = node.getTextForChild("AdobeAnalyticsId");
        ad_channel = node.getTextForChild("AdChannel");
        sourceListPath = node.getTextForChild("SourceListPath");
        for (Node tag : node.getChildWithName("Tags").getChildrenWithName("Tag"))
            tagList.add(tag.text);
        social = new SocialShareData(node.getChildWithName("Social"));
        cardData = new CardData(node.getChildWithName("CardData"));
        alertData = new AlertData(node.getChildWithName("Alert"));
        try {
            Date when = getDateObject();
            time_formatted = DateFormatter.formatTime(when, false);
            date_string = DateFormatter.formatDate(when, DateFormatter.DATE_FORMATTER_MONTH_SHORT);
        } catch (ParseException e) {
            time_formatted = "";
            date_string = date;
        }
    }

    /** A video played straight from its URL. */
    public MediaItem(String url) {
        this(new Node());
        this.type = Type.VIDEO;
        this.url = url;
    }

    /** A media ad, played like a video (an audio ad like audio): the ad's clickthrough URL is the media. */
    public MediaItem(AdsData.Ad ad) {
        this(new Node());
        this.id = ad.id;
        this.type = "AUDIO".equalsIgnoreCase(ad.type == null ? null : ad.type.trim()) ? Type.AUDIO : Type.VIDEO;
        this.url = ad.clickthrough_url;
        this.featureImageUrl = ad.image_url;
    }

    /** An item known only by its id, e.g. a photo gallery. */
    public MediaItem(String id, Type type) {
        this(new Node());
        this.id = id;
        this.type = type;
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String value, E fallback) {
        try {
            return Enum.valueOf(type, value.trim().toUpperCase(Locale.US));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The item's time, read from its ISO 8601 timestamp; throws when that is missing or malformed. */
    public Date getDateObject() throws ParseException {
        return DateFormatter.parseIso8601(timestamp);
    }

    /** Duration as "m:ss", or "h:mm:ss" from an hour on. */
    public String getFormattedMediaDuration() {
        long s = durationMillis / 1000;
        if (s >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public String getResourceMajor() {
        return resourceMajor;
    }

    public void setResourceMajor(String resourceMajor) {
        this.resourceMajor = resourceMajor;
    }

    public String getResourceMinor() {
        return resourceMinor;
    }

    public void setResourceMinor(String resourceMinor) {
        this.resourceMinor = resourceMinor;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }

    /** The picture shared with the item: the feature image, else the full image, else the thumbnail. */
    @Override
    public String getImageUrl() {
        if (!TextUtils.isEmpty(featureImageUrl)) return featureImageUrl;
        if (!TextUtils.isEmpty(fullImageUrl)) return fullImageUrl;
        return thumbUrl;
    }

    /** The same media (type and id) as another item, as when several feeds return it; an item without an id is only itself. */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaItem) || TextUtils.isEmpty(id)) return false;
        MediaItem item = (MediaItem) other;
        return id.equals(item.id) && type == item.type;
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id) ? System.identityHashCode(this) : id.hashCode();
    }

    /** Newest first; items without a readable timestamp go last. */
    @Override
    public int compareTo(MediaItem other) {
        long mine = time(this), theirs = time(other);
        return Long.compare(theirs, mine);
    }

    private static long time(MediaItem item) {
        try {
            return item.getDateObject().getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
