package com.belravel.nba.mobile.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.home.HomeActivity;

/**
 * A web page that must be completed before the app can be used (the home login): back does not
 * leave it. When the page goes to the callback url, the user counts as logged in and the screen
 * closes.
 */
public class BlockingWebActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "Blocking Web activity extra url";
    public static final String EXTRA_CALLBACK_URL = "Blocking Web activity extra callback url";

    private String callbackUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK_URL);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCallback(url);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** True (and the screen closes) when url is the callback url. */
    private boolean handleCallback(String url) {
        if (callbackUrl != null && callbackUrl.length() > 0 && url != null && url.startsWith(callbackUrl)) {
            DLog.v("Blocking web page reached its callback: " + url);
            HomeActivity.setLoggedIn(this, true);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Blocking: the page must be completed.
    }
}
