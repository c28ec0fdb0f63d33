package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The media feed: its groups ({@code <Group>} children), the filter buttons of the media screen ({@code <Buttons>}),
 * and how the items' pictures are shown (large, cropped at the top).
 */
public class MediaData extends ArrayList<MediaGroup> {

    public ButtonData buttons;
    public boolean hasLargeImages;
    public boolean topCropImages;

    public MediaData(Node node) {
        hasLargeImages = node.getBooleanAttributeWithName("LargeImages");
        topCropImages = node.getBooleanAttributeWithName("TopCropImages");
        buttons = new ButtonData(node.getChildWithName("Buttons"));
        for (Node group : node.getChildrenWithName("Group")) {
            add(new MediaGroup(group));
        }
    }
}
