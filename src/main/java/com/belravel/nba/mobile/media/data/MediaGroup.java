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
            switch (item.type) {
                case AUDIO:
                    hasAudio = true;
                    break;
                case BLOG:
                    hasBlogs = true;
                    break;
                case NEWS:
                    hasNews = true;
                    break;
                case PHOTOS:
                    hasPhotos = true;
                    break;
                case VIDEO:
                    hasVideo = true;
                    break;
                default:
                    break;
            }
        }
    }
}
