package com.belravel.common.android.ads;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Ads as the screens place them: single ads, and the inline ads of a section with the rule that
 * places them among a list's rows (first at starting_index, then every frequency rows).
 */
public class AdsData {

    public static class Ad implements Serializable {
        public String id;
        public String type;
        public String title;
        public String image_url;
        public String clickthrough_url;
        /** The ad unit of a banner served by the ad manager (DFP) instead of an image. */
        public String doubleclick_id;
        /** Gallery tile ads: their layout ("2x2" or "4x1"), first row and images. */
        public String configuration;
        public int start_row;
        public String[] images = new String[0];
    }

    public static class InlineAds {
        public Ad[] ads = new Ad[0];
        public int starting_index;
        public int frequency;
        /** Custom targeting for the ad manager (DFP) requests of these ads. */
        public final HashMap<String, String> dfpParameters = new HashMap<>();

        public boolean isEmpty() {
            return ads == null || ads.length == 0;
        }

        /** Adds the hosting screen's targeting, replacing values of the same keys. */
        public void overrideDFPParameters(Map<String, String> parameters) {
            if (parameters != null) {
                dfpParameters.putAll(parameters);
            }
        }
    }
}
