package com.belravel.nba.mobile.web;

import android.text.TextUtils;

/**
 * Plays a live camera's rtmp:// stream ("Web activity extra url") in the in-app browser, in a page that holds a
 * video element for the stream.
 */
public class RtmpWebActivity extends WebActivity {

    @Override
    protected void loadPage() {
        if (TextUtils.isEmpty(url)) return;
        String page = "<html><body style=\"margin:0;background:#000\">"
                + "<video src=\"" + TextUtils.htmlEncode(url) + "\" autoplay controls style=\"width:100%;height:100%\"></video>"
                + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
