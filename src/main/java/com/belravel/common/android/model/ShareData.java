package com.belravel.common.android.model;

/**
 * Content that can be shared: its share text and link, and the picture shown with it.
 */
public interface ShareData {

    SocialShareData getSocial();

    String getImageUrl();
}
