package com.belravel.common.android.ads;

import java.util.Locale;

/**
 * The kinds of media ad the ad feed names in an ad's type.
 */
public class AdData {

    public enum Type {
        IMAGE,
        VIDEO,
        AUDIO,
        YOUTUBE,
        UNKNOWN;

        /** The type named by s, without regard to case; UNKNOWN for null or any other name. */
        public static Type fromString(String s) {
            if (s != null) {
                for (Type type : values()) {
                    if (type.name().equals(s.trim().toUpperCase(Locale.US))) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        }
    }
}
