/*
 * Opens the wallpapers screen through the app's link resolver, as a deep link would, then waits
 * until either the list has rows or the empty-state text is visible. Each test serves its own
 * wallpapers feed before starting, so the feed content decides which end state is reached. Two
 * items give two rows with the empty text gone, and an empty root element gives the visible empty
 * text.
 */
package com.belravel.nba.mobile.wallpapers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallpapers screen on its feed served by mockwebserver: one row per wallpaper, or the "none" text. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private WallpaperActivity start() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, Links.open("yc://feature/WALLPAPERS")).setup().get();
        RecyclerView list = activity.findViewById(R.id.wallpaper_recycler_view);
        // The wait ends on either outcome so one helper serves both tests; a condition on rows
        // alone would never be met by the empty feed.
        FeedServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.no_wallpapers).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void listsTheFeedsWallpapers() throws Exception {
        feeds.serve("wallpapers", "<Wallpapers><Item><Id>1</Id><PreviewUrl>" + feeds.server.url("/p1.png") + "</PreviewUrl><DownloadUrl>"
                + feeds.server.url("/d1.png") + "</DownloadUrl></Item><Item><Id>2</Id><PreviewUrl>" + feeds.server.url("/p2.png")
                + "</PreviewUrl><DownloadUrl>" + feeds.server.url("/d2.png") + "</DownloadUrl></Item></Wallpapers>");
        WallpaperActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.wallpaper_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_wallpapers).getVisibility());
    }

    @Test
    public void anEmptyFeedShowsTheNoWallpapersText() throws Exception {
        feeds.serve("wallpapers", "<Wallpapers/>");
        WallpaperActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_wallpapers).getVisibility());
    }
}
