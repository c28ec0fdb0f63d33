package com.belravel.nba.mobile.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html><body>Tickets</body></html>"));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePageOfTheUrlExtraUnderTheTitleExtra() {
        String url = server.url("/tickets").toString();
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
}
