/*
 * A general in-app browser that subclasses adapt by overriding loadPage. onCreate binds the web
 * view and spinner, resolves the URL from one of two extras and the title from another, and sets
 * JavaScript, DOM storage and the viewport options. It installs a client that shows the spinner
 * while a page loads and then calls loadPage. Up finishes the screen, back walks the page history
 * first, and onDestroy destroys the WebView.
 */
package com.belravel.nba.mobile.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.DLog;
import com.belravel.xfl.league.R;

/**
 * The in-app browser: shows the page at the url extra ("YinzMenuActivity url param", or "Web activity extra url")
 * under the title extra ("YinzMenuActivity title param"). Links open in the same view; back goes back in the page's
 * history before it leaves the screen.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * EXTRA_URL is read first, and EXTRA_WEB_URL is the fallback when it is empty.
     */
    public static final String EXTRA_URL = "YinzMenuActivity url param";
    public static final String EXTRA_TITLE = "YinzMenuActivity title param";
    public static final String EXTRA_WEB_URL = "Web activity extra url";
    public static final String EXTRA_WIDE_VIEWPORT = "Web Activity extra wide viewport";
    public static final String EXTRA_OVERVIEW_MODE = "Web Activity extra overview mode";

    protected WebView webView;
    protected ProgressBar progress;
    /**
     * The resolved URL is protected so that subclasses can use it in loadPage or in their own
     * actions.
     */
    protected String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        webView = findViewById(R.id.web_activity_web_view);
        progress = findViewById(R.id.web_activity_progress);

        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) url = intent.getStringExtra(EXTRA_WEB_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // Without a title extra, the activity keeps its default title.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        // Shows the Up arrow, which onOptionsItemSelected turns into finish.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Both viewport options are off unless the caller asks for them.
        settings.setUseWideViewPort(intent.getBooleanExtra(EXTRA_WIDE_VIEWPORT, false));
        settings.setLoadWithOverviewMode(intent.getBooleanExtra(EXTRA_OVERVIEW_MODE, false));
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });

        DLog.v("WebActivity", "Loading " + url);
        // Runs last, so an override already finds the web view, its settings and the url in place.
        loadPage();
    }

    /** Loads the page this screen was started for. */
    protected void loadPage() {
        // With an empty url the view stays blank and no error is shown.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen at once and skips the page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before leaving the screen.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
