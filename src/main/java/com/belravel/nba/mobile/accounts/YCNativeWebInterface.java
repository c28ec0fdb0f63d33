package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The bridge an app page calls (as "YinzNativeApplication"): ycOpenUrl opens a yc:// link's screen,
 * or any other link in the app's browser.
 */
public class YCNativeWebInterface {

    private final Activity activity;
    private final WebView webView;

    public YCNativeWebInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void ycOpenUrl(final String url) {
        // Methods marked JavascriptInterface run on a background thread of the WebView, so the
        // work is posted to the web view's UI thread before it touches the activity.
        webView.post(new Runnable() {
            @Override
            public void run() {
                YCUrl ycUrl = new YCUrl(url);
                if (ycUrl.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ycUrl, activity, URLResolver.LaunchType.PUSH_TOP);
                } else {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, url);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
