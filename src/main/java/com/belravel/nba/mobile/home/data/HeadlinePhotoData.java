package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The home screen's rotating headline photos ({@code <Photo><Url/><BlurredUrl/></Photo>} children, at most
 * MAX_COUNT of them) and the blur radius used when a photo has no blurred version.
 */
public class HeadlinePhotoData implements Iterable<HeadlinePhotoData.HeadlinePhoto> {

    /** Set by Config from the device's memory class. */
    public static int MAX_COUNT = 5;

    public static class HeadlinePhoto {
        public final String url;
        public final String blurredUrl;

        public HeadlinePhoto(Node node) {
            url = node.getTextForChild("Url");
            blurredUrl = node.getTextForChild("BlurredUrl");
        }
    }

    public int blurRadius;
    private final ArrayList<HeadlinePhoto> photos = new ArrayList<>();
    private int next;

    public HeadlinePhotoData(Node node) {
        blurRadius = node.getIntChildWithName("BlurRadius", 10);
        for (Node photo : node.getChildrenWithName("Photo")) {
            if (photos.size() >= MAX_COUNT) break;
            photos.add(new HeadlinePhoto(photo));
        }
    }

    public int size() {
        return photos.size();
    }

    /** The photos in turn, starting over after the last; null when there are none. */
    public HeadlinePhoto nextPhoto() {
        if (photos.isEmpty()) return null;
        HeadlinePhoto photo = photos.get(next);
        next = (next + 1) % photos.size();
        return photo;
    }

    @Override
    public Iterator<HeadlinePhoto> iterator() {
        return photos.iterator();
    }
}
