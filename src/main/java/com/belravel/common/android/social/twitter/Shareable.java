package com.belravel.common.android.social.twitter;

/**
 * A screen or helper that can share its content; Popup.sharePopup offers these four ways.
 */
public interface Shareable {

    void shareOnFacebook();

    void shareInEmail();

    void shareInTextMessage();

    void systemShare();
}
