package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * An exclusive item of a ticket hub category:
 * {@code <Item Id=".." Type="IMAGE|VIDEO|YCURL"><Title/><PreviewUrl/><DownloadUrl/><AdChannel/></Item>}.
 * The download url is the image, the video, or the yc:// link the item opens.
 */
public class ExclusiveItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type { IMAGE, VIDEO, YCURL }

    public String id;
    public Type type;
    public String title;
    public String previewUrl;
    public String downloadUrl;
    public String ad_channel;

    public ExclusiveItem(Node node) {
        id = node.getAttributeWithName("Id");
        String typeName = node.getAttributeWithName("Type");
        type = "VIDEO".equalsIgnoreCase(typeName) ? Type.VIDEO : "YCURL".equalsIgnoreCase(typeName) ? Type.YCURL : Type.IMAGE;
        title = node.getTextForChild("Title");
        previewUrl = node.getTextForChild("PreviewUrl");
        downloadUrl = node.getTextForChild("DownloadUrl");
        ad_channel = node.getTextForChild("AdChannel");
    }
}
