/*
 * A WebView that forwards each scroll change to one optional listener, after the base handling,
 * passing itself plus the new and old offsets.
 */
package com.belravel.nba.mobile.media.news;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The news article's WebView: it tells its OnScrollChangeListener (a screen that follows its scrolling) each scroll. */
public class ScrollingCallbackWebView extends WebView {

    public interface OnScrollChangeListener {
        /**
         * Offsets are the same values View.onScrollChanged receives: new scroll position first,
         * then the old one.
         */
        void onScrollChange(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public ScrollingCallbackWebView(Context context) {
        super(context);
    }

    public ScrollingCallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new listener replaces the previous one, and null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The base call runs first, so the WebView's own scroll handling is done before the
        // listener reacts.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (onScrollChangeListener != null) onScrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
