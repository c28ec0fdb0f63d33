package com.belravel.nba.mobile.wallpapers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.squareup.picasso.Picasso;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The wallpapers screen on its feed served by mockwebserver: one row per wallpaper, or the "none" text. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private MockWebServer server;
    private String feed;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        // What the manifest's PicassoProvider does at start-up (Robolectric creates no providers).
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("wallpapers")
                        ? new MockResponse().setBody(feed) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private WallpaperActivity start() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.wallpaper_recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
                && activity.findViewById(R.id.no_wallpapers).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        return activity;
    }

    @Test
    public void listsTheFeedsWallpapers() throws Exception {
        feed = "<Wallpapers><Item><Id>1</Id><PreviewUrl>" + server.url("/p1.png") + "</PreviewUrl><DownloadUrl>"
                + server.url("/d1.png") + "</DownloadUrl></Item><Item><Id>2</Id><PreviewUrl>" + server.url("/p2.png")
                + "</PreviewUrl><DownloadUrl>" + server.url("/d2.png") + "</DownloadUrl></Item></Wallpapers>";
        WallpaperActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.wallpaper_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_wallpapers).getVisibility());
    }

    @Test
    public void anEmptyFeedShowsTheNoWallpapersText() throws Exception {
        feed = "<Wallpapers/>";
        WallpaperActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_wallpapers).getVisibility());
    }
}
