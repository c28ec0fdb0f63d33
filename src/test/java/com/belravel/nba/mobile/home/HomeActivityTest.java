package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home screen of the league apps without cards (HomeActivity) starts and asks for the home feed, served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        final String home = new String(Files.readAllBytes(Paths.get("data/Home/Index.xml")), "UTF-8");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getRequestUrl().encodedPath().endsWith("Home/Index")
                        ? new MockResponse().setBody(home) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startsAndAsksForTheHomeFeed() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // the app-version check may go first
        if (request != null && request.getRequestUrl().encodedPath().endsWith("/version")) request = server.takeRequest(10, TimeUnit.SECONDS);
        // closed so that its auto-update asks no later test's server
        home.pause().stop().destroy();
        assertNotNull(request);
        assertEquals("/api/Home/Index", request.getRequestUrl().encodedPath());
    }
}
