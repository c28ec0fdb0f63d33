package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.belravel.common.android.ui.menu.FeedServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.RecordedRequest;

/** The home screen of the league apps without cards (HomeActivity) starts and asks for the home feed, served by mockwebserver. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.serve("Home/Index", new String(Files.readAllBytes(Paths.get("data/Home/Index.xml")), "UTF-8"));
    }

    @Test
    public void startsAndAsksForTheHomeFeed() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = feeds.takeRequest("Home/Index");
        // closed so that its auto-update asks no later test's server
        home.pause().stop().destroy();
        assertNotNull(request);
        assertEquals("/api/Home/Index", request.getRequestUrl().encodedPath());
    }
}
