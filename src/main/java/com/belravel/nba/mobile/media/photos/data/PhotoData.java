package com.belravel.nba.mobile.media.photos.data;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A photo gallery feed: its photos in feed order, with the gallery's title, description, date and
 * time, sponsor line and share data:
 * <pre>
 * &lt;Gallery&gt;&lt;Title/&gt;&lt;Description/&gt;&lt;Date/&gt;&lt;Time/&gt;&lt;SponsorAdImageUrl/&gt;&lt;SponsorAdText/&gt;
 *   &lt;Social&gt;&lt;Text/&gt;&lt;URL/&gt;&lt;/Social&gt;&lt;Photos&gt;&lt;Photo&gt;..&lt;/Photo&gt;&lt;/Photos&gt;&lt;/Gallery&gt;
 * </pre>
 * Photos may also be direct children of the root. The screens add ads into the list.
 */
public class PhotoData extends ArrayList<Photo> {

    public String title;
    public String description;
    public String date;
    public String time;
    public String sponsorAdImageUrl;
    public String sponsorAdText;
    public SocialShareData social;
    public String socialUrl;

    public PhotoData(Node node) {
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        date = node.getTextForChild("Date");
        time = node.getTextForChild("Time");
        sponsorAdImageUrl = node.getTextForChild("SponsorAdImageUrl");
        sponsorAdText = node.getTextForChild("SponsorAdText");
        social = new SocialShareData(node.getChildWithName("Social"));
        socialUrl = social.url;
        Node photos = node.hasChildWithName("Photos") ? node.getChildWithName("Photos") : node;
        for (Node photo : photos.getChildrenWithName("Photo")) {
            add(new Photo(photo));
        }
    }
}
