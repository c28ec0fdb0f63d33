package com.belravel.nba.mobile.personalization.data;

import java.util.ArrayList;

/**
 * The filters of the favourite players media feed (favorite_player_filter_json), read with Gson:
 * {@code {"filters": [{"key": "Videos", "value": "video"}, {"key": "News", "value": "news"}]}}.
 * Each filter's key is the label its pill shows; its value is the media tag it keeps.
 */
public class FavoritePlayerMediaFilterData {

    private ArrayList<FilterItem> filters = new ArrayList<>();

    public ArrayList<FilterItem> getFilters() {
        return filters;
    }

    public static class FilterItem {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
