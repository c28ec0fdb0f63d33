package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Keeps an app page's links in its web view; a yc:// link opens the app's screen for it instead.
 */
public class YinzWebViewClient extends WebViewClient {

    private final Activity activity;
    private final WebView webView;

    public YinzWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        YCUrl ycUrl = new YCUrl(url);
        if (ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(ycUrl, activity, URLResolver.LaunchType.PUSH_TOP);
            return true;
        }
        webView.loadUrl(url);
        return true;
    }
}
