package com.belravel.nba.mobile.live.cameras.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * One camera of a live cameras feed, read from a {@code <Camera>} node:
 * {@code <Camera><Id/><Title/><URL/><ThumbUrl/><Multicast>true</Multicast></Camera>}.
 * The screens keep its thumbnail once loaded, and a position when they number the cameras.
 */
public class CameraAngle {

    public String id;
    public String title;
    public String url;
    public String thumbUrl;
    public boolean useMulticastPlayer;
    public Bitmap thumb;
    public int index;

    public CameraAngle(Node node) {
        id = node.getTextForChild("Id");
        title = node.getTextForChild("Title");
        url = node.getTextForChild("URL");
        thumbUrl = node.getTextForChild("ThumbUrl");
        useMulticastPlayer = node.getBooleanChildWithName("Multicast");
    }
}
