package com.belravel.common.android.radio;

/**
 * The radio player's resources, set by Config: the notification icons and the string resource of
 * the stream URL (0 when the stream comes from the radio feed).
 */
public class RadioService {
    public static int APP_ICON_ID;
    public static int STOP_ICON_ID;
    public static int RESOURCE_ID_URL;
}
