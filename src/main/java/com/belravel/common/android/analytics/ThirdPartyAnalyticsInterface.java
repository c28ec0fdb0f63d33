package com.belravel.common.android.analytics;

import java.util.ArrayList;

/**
 * Implemented by an application that reports to a third-party analytics service of its own.
 */
public interface ThirdPartyAnalyticsInterface {
    void trackEvent(String event);

    /** extras alternate key and value: key1, value1, key2, value2... */
    void trackEventWithExtras(String event, ArrayList<String> extras);

    void startTrackingMediaItem(String mediaKey, double duration, String name, String type);

    void trackMediaEvent(String event, String mediaKey, double timestamp);
}
