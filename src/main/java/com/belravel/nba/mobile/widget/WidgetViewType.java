package com.belravel.nba.mobile.widget;

/**
 * What a slot of the home screen widget shows; LOADING until the home feed says.
 */
public enum WidgetViewType {
    LOADING, MEDIA, SCHEDULE, SCOREBOARD, DRAFT;

    /** The constant named, ignoring case; LOADING for anything else. */
    public static WidgetViewType fromString(String value) {
        for (WidgetViewType type : values()) {
            if (type.name().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return type;
            }
        }
        return LOADING;
    }
}
