package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A group of the media feed ({@code <Group Title="..."><Item .../>...</Group>}): its title, its items, and which
 * kinds of media it holds (the media screen's tabs list a group under each kind it has).
 */
public class MediaGroup extends ArrayList<MediaItem> {

    public String title;
    public boolean hasAudio, hasBlogs, hasNews, hasPhotos, hasVideo;

    public MediaGroup(Node node) {
        title = node.getAttributeWithName("Title");
        for (Node itemNode : node.getChildrenWithName("Item")) {
            MediaItem item = new MediaItem(itemNode);
            add(item);
            if (item.type == null) continue;
            // by the item's bits: a MULTIPLE item puts its group under every kind
            int bits = item.type.getBitmask();
            hasAudio |= (bits & MediaItem.Type.AUDIO.getBitmask()) != 0;
            hasBlogs |= (bits & MediaItem.Type.BLOG.getBitmask()) != 0;
            hasNews |= (bits & MediaItem.Type.NEWS.getBitmask()) != 0;
            hasPhotos |= (bits & MediaItem.Type.PHOTOS.getBitmask()) != 0;
            hasVideo |= (bits & MediaItem.Type.VIDEO.getBitmask()) != 0;
        }
    }
}
