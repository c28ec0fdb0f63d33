package com.belravel.nba.mobile.web;

/**
 * Plays a video page (a web or YouTube video of the media list) in the in-app browser; the page's
 * player may start without a tap.
 */
public class NBAVideoWebActivity extends WebActivity {

    @Override
    protected void loadPage() {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        super.loadPage();
    }
}
