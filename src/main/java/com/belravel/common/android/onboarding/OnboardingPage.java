package com.belravel.common.android.onboarding;

import java.util.Locale;

/**
 * The kinds of action an onboarding page or button runs.
 */
public class OnboardingPage {

    public enum PageActionType {
        PUSH,
        BEACON,
        GIMBAL,
        LOCATION,
        MICROPHONE,
        NEXT_PAGE,
        END_ONBOARDING;

        /** The type named by s, without regard to case; null for null or any other name. */
        public static PageActionType fromString(String s) {
            if (s != null) {
                for (PageActionType type : values()) {
                    if (type.name().equals(s.trim().toUpperCase(Locale.US))) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
}
