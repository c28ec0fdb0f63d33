/*
 * Covers three web screens, each built by Robolectric from the intent its caller would create. The
 * document-viewer link carries a url and a title, checked against the activity title and the
 * WebView shadow's last loaded URL. The rtmp screen gets a raw rtmp address and must load
 * generated HTML holding a video element for it, not the address itself. The blocking screen must
 * ignore back, let in-flow pages load, and finish once its callback URL is reached, recording the
 * login in shared preferences.
 */
package com.belravel.nba.mobile.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        // Only the loaded URL is compared later, so the body of this page is never checked.
        feeds.serve("/tickets", "<html><body>Tickets</body></html>");
    }

    @Test
    public void showsThePageOfTheUrlExtraUnderTheTitleExtra() {
        String url = feeds.server.url("/tickets").toString();
        // as a news article's document link opens it
        Intent intent = Links.open("yc://feature/DOC_VIEWER?url=" + url + "&title=TICKETS");

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("TICKETS", activity.getTitle().toString());
        WebView webView = activity.findViewById(R.id.web_activity_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void rtmpStreamIsPlayedInAPageOfItsOwn() {
        // as CameraSelectionActivity starts it for an rtmp:// camera
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RtmpWebActivity.class);
        intent.putExtra("Web activity extra url", "rtmp://127.0.0.1/live/cam1");

        RtmpWebActivity activity = Robolectric.buildActivity(RtmpWebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_activity_web_view);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertEquals(true, page.contains("<video src=\"rtmp://127.0.0.1/live/cam1\""));
    }

    @Test
    public void theBlockingLoginPageHoldsTheUserUntilItReachesItsCallback() {
        // Both URLs are encoded because they sit inside the link's query string; nothing serves
        // them, as only the recorded load is read.
        BlockingWebActivity screen = Robolectric.buildActivity(BlockingWebActivity.class, Links.open("yc://feature/BLOCKING_WEB?url="
                + Uri.encode("http://127.0.0.1:8080/login") + "&callback=" + Uri.encode("http://127.0.0.1:8080/done"))).setup().get();
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/login", shadowOf(webView).getLastLoadedUrl());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // false lets the WebView load a page inside the login flow itself, keeping the screen
        // open. true for the callback URL, even with a query string added, means the screen
        // handles it and finishes.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/login/step2"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/done?ok=1"));
        assertTrue(screen.isFinishing());
        assertTrue(screen.getSharedPreferences("Home activity shared preferences", Context.MODE_PRIVATE)
                .getBoolean("Home activity preference forced log in has logged in", false));
    }
}
