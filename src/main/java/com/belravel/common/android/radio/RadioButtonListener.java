package com.belravel.common.android.radio;

/**
 * The radio button of the title bar: the animation it runs while a stream plays, set by Config.
 */
public class RadioButtonListener {
    public static int RESOURCE_ID_RADIO_ANIMATION;
}
