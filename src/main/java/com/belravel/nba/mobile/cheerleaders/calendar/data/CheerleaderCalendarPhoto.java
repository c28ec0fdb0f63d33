package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A photo of the cheerleader calendar feed:
 * {@code <Photo><Id/><ThumbUrl/><ImageUrl/><SlideUrl/><OverlayUrl/><DownloadUrl/><Social>..</Social></Photo>}.
 * The slide is the calendar page's picture, the overlay is drawn over it; counter is the photo's place
 * in the slideshow showing it.
 */
public class CheerleaderCalendarPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String thumbUrl;
    public String imageUrl;
    public String slideUrl;
    public String overlayUrl;
    public String downloadUrl;
    public SocialShareData social;
    public int counter;

    public CheerleaderCalendarPhoto(Node node) {
        id = node.getTextForChild("Id");
        thumbUrl = node.getTextForChild("ThumbUrl");
        imageUrl = node.getTextForChild("ImageUrl");
        slideUrl = node.getTextForChild("SlideUrl");
        overlayUrl = node.getTextForChild("OverlayUrl");
        downloadUrl = node.getTextForChild("DownloadUrl");
        social = new SocialShareData(node.getChildWithName("Social"));
        if (slideUrl.length() == 0) slideUrl = imageUrl;
    }
}
