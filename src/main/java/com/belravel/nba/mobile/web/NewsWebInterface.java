/*
 * Connects a news page's JavaScript to the app. Page calls arrive through the JavascriptInterface
 * methods, which WebView invokes on a background thread, and they are forwarded to whichever
 * callback was set. A call is ignored while its callback is null. The app-side yc* methods build a
 * javascript: URL and post it to the view's thread. The advertising id is stored so that a later
 * request from the page gets the latest value.
 */
package com.belravel.nba.mobile.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge between a news article's page and the app. The page calls the
 * {@link JavascriptInterface} methods (it finds the bridge under the name the fragment adds it
 * with); the yc* setters call the page's functions of the same name.
 */
public class NewsWebInterface {

    public interface WebViewDidLoadCallback {
        void ycWebViewDidLoad();
    }

    public interface ParallaxAdCallbacks {
        void ycAdImpression(String url);

        void ycAdClick(String url);
    }

    public interface AdvIdCallback {
        void ycSetAdvertisingId(String advertisingId);
    }

    /**
     * This is the view whose page receives the app-side calls and whose thread runs them.
     */
    private final WebView webView;
    private WebViewDidLoadCallback didLoadCallback;
    private ParallaxAdCallbacks parallaxAdCallbacks;
    private AdvIdCallback advIdCallback;
    /**
     * Written by both setAdvIdCallback and ycSetAdvertisingId, so ycGetAdvertisingId hands out
     * whichever value was stored last.
     */
    private String advertisingId;

    public NewsWebInterface(WebView webView) {
        this.webView = webView;
    }

    public void setYcWebViewDidLoadCallback(WebViewDidLoadCallback callback) {
        didLoadCallback = callback;
    }

    public void setYcParallaxAdCallbacks(ParallaxAdCallbacks callbacks) {
        parallaxAdCallbacks = callbacks;
    }

    public void setAdvIdCallback(AdvIdCallback callback, String advertisingId) {
        advIdCallback = callback;
        this.advertisingId = advertisingId;
    }

    // Called by the page

    @JavascriptInterface
    public void ycWebViewDidLoad() {
        // Before a callback is set, a page call has no effect.
        if (didLoadCallback != null)
            didLoadCallback.ycWebViewDidLoad();
    }

    @JavascriptInterface
    public void ycAdImpression(String url) {
        if (parallaxAdCallbacks != null)
            parallaxAdCallbacks.ycAdImpression(url);
    }

    @JavascriptInterface
    public void ycAdClick(String url) {
        if (parallaxAdCallbacks != null)
            parallaxAdCallbacks.ycAdClick(url);
    }

    /** The page asks for the advertising id; the callback answers through ycSetAdvertisingId. */
    @JavascriptInterface
    public void ycGetAdvertisingId() {
        // The stored id may be null if none was given yet, and it is passed on as is.
        if (advIdCallback != null)
            advIdCallback.ycSetAdvertisingId(advertisingId);
    }

    // Called by the app

    public void ycSetAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        // Stores the id for later page requests and also pushes it to the page right away.
        call("ycSetAdvertisingId", quote(advertisingId));
    }

    public void ycSetArticleHeaderHeight(float height) {
        call("ycSetArticleHeaderHeight", String.valueOf(height));
    }

    public void ycSetArticleFooterHeight(float height) {
        call("ycSetArticleFooterHeight", String.valueOf(height));
    }

    public void ycSetWindowOsandFF(String os, String formFactor) {
        call("ycSetWindowOsandFF", quote(os) + "," + quote(formFactor));
    }

    public void ycSetAppId(String appId) {
        call("ycSetAppId", quote(appId));
    }

    public void ycSetScreenDimensions(float width, float height) {
        // Float text gives arguments such as "1080.0,1920.0".
        call("ycSetScreenDimensions", width + "," + height);
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled. For example, it's becomes 'it\'s', and null becomes the bare JavaScript literal
        // null.
        return s == null ? "null" : "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private void call(String function, String args) {
        // The typeof check makes the call a no-op when the page has not defined the function. For
        // example, ycSetAppId with x gives "javascript:if (typeof ycSetAppId === 'function')
        // ycSetAppId('x');".
        final String script = "javascript:if (typeof " + function + " === 'function') " + function + "(" + args + ");";
        // Posting runs loadUrl on the view's UI thread, which WebView requires, even when a
        // JavaScript callback triggered the call from another thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
