package com.belravel.nba.mobile.home.data;

/**
 * How the home list's filter buttons are drawn: with an icon, or as text only.
 */
public enum FilterBarTabType {
    ICON, TEXT;

    /** "Text" in any case gives TEXT; anything else, ICON. */
    public static FilterBarTabType fromString(String value) {
        return "text".equalsIgnoreCase(value == null ? null : value.trim()) ? TEXT : ICON;
    }
}
