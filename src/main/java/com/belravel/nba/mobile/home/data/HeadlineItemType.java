/*
 * Names the kinds of headline items; fromValue matches a name ignoring case and returns null for
 * null or any unmatched value.
 */
package com.belravel.nba.mobile.home.data;

public enum HeadlineItemType {
    EVENT, BOXSCORE, HEADLINELINK, BLANK, MEDIA, KEYDATES, DRAFT, LEAGUEGAMES, WEBSITE;
    public static HeadlineItemType fromValue(String value) {
        if(value == null)
            return null;
        for(HeadlineItemType result : HeadlineItemType.values()) {
            if(value.equalsIgnoreCase(result.name())) {
                return result;
            }
        }
        return null;
    }
}
