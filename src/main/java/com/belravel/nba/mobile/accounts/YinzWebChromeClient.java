/*
 * Shows at most one page video over the activity's whole window: onShowCustomView adds the page's
 * view to the window's decor view and keeps its callback, and onHideCustomView removes that view
 * and then tells the page it is gone. customView and customViewCallback are set and cleared
 * together, so a non-null customView means a callback is still owed.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of an app page: with fullScreenVideo a page's video may cover the screen
 * (until the page lets it go); with pageTitles the page's title becomes the screen's title.
 */
public class YinzWebChromeClient extends WebChromeClient {

    private final Activity activity;
    private final boolean fullScreenVideo;
    private final boolean pageTitles;
    private View customView;
    private CustomViewCallback customViewCallback;

    public YinzWebChromeClient(Activity activity, boolean fullScreenVideo, boolean pageTitles) {
        this.activity = activity;
        this.fullScreenVideo = fullScreenVideo;
        this.pageTitles = pageTitles;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (pageTitles && title != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A request made while full-screen video is off, or while a view already shows, is turned
        // down at once by reporting it hidden, so the page is not left waiting.
        if (!fullScreenVideo || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
