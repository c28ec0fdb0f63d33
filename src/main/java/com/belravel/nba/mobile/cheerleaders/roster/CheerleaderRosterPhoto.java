package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;

/**
 * A cheerleader's photo of the roster or gallery feed: {@code <Photo><Id/><Name/><Caption/><ThumbUrl/><ImageUrl/></Photo>}.
 * It is a slideshow photo too, so the roster can hand its photos to the slideshow as they are; the
 * caption defaults to the name.
 */
public class CheerleaderRosterPhoto extends SlideshowPhoto {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final String thumbUrl;

    public CheerleaderRosterPhoto(Node node) {
        super(node.getTextForChild("Id"), node.getTextForChild("ImageUrl"),
                node.hasChildWithName("Caption") ? node.getTextForChild("Caption") : node.getTextForChild("Name"));
        name = node.getTextForChild("Name");
        String thumb = node.getTextForChild("ThumbUrl");
        thumbUrl = thumb.length() > 0 ? thumb : imageUrl;
    }
}
