package com.belravel.nba.mobile.media.news;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that tells its listener each time it scrolls. */
public class ScrollingCallbackWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChange(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener scrollListener;

    public ScrollingCallbackWebView(Context context) {
        super(context);
    }

    public ScrollingCallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
    }
}
