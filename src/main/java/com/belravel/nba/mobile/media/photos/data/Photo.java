package com.belravel.nba.mobile.media.photos.data;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;

/**
 * One entry of a photo gallery: a photo of the feed ({@code <Photo>}: Id, Caption, ThumbUrl,
 * ImageUrl), or an ad placed among the photos (an inline ad, or one image of a gallery tile ad),
 * which opens its clickthrough instead of the slideshow.
 */
public class Photo {

    public String id;
    public String caption;
    public String thumbUrl;
    public String imageUrl;
    public boolean isAd;
    public AdsData.Ad ad;
    public String clickthroughUrl;
    /** An ad's place among the ads added to the gallery (0 for the first). */
    public int adIndex;

    public Photo(Node node) {
        id = node.getTextForChild("Id");
        caption = node.getTextForChild("Caption");
        imageUrl = node.getTextForChild("ImageUrl");
        thumbUrl = node.getTextForChild("ThumbUrl");
        if (thumbUrl.isEmpty()) thumbUrl = imageUrl;
    }

    /** An inline ad. */
    public Photo(AdsData.Ad ad, int adIndex) {
        this.ad = ad;
        this.adIndex = adIndex;
        isAd = true;
        id = ad.id;
        imageUrl = thumbUrl = ad.image_url;
        clickthroughUrl = ad.clickthrough_url;
    }

    /** One image of a gallery tile ad. */
    public Photo(String imageUrl, String clickthroughUrl, String adId, int adIndex) {
        this.imageUrl = thumbUrl = imageUrl;
        this.clickthroughUrl = clickthroughUrl;
        this.id = adId;
        this.adIndex = adIndex;
        isAd = true;
    }
}
