/*
 * Checks that PlayoffsDataCache fetches the playoffs feed once and hands the same parsed result to
 * every listener, including one registered after the load. The test waits for the first listener
 * by sleeping and draining the main looper, because the fetch completes asynchronously and its
 * callback arrives through the main looper. The later registration gets its result at once and
 * triggers no new request.
 */
package com.belravel.nba.mobile.playoffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.belravel.common.android.ui.menu.FeedServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The app's playoffs cache (as Config makes it) loading the playoffs feed once for its listeners. */
@RunWith(RobolectricTestRunner.class)
public class PlayoffsDataCacheTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void loadsTheFeedOnceAndHandsItToEveryListener() throws Exception {
        feeds.serve("Playoffs", "<Playoffs><Series Id=\"s1\"/><Series Id=\"s2\"/></Playoffs>");
        PlayoffsDataCache cache = new PlayoffsDataCache((Application) RuntimeEnvironment.getApplication());
        final ArrayList<PlayoffsData> first = new ArrayList<>();
        cache.registerForPlayoffsDataCallback(first::add);
        // Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // a posted callback is delivered. It stops as soon as the first listener has data.
        for (int i = 0; i < 500 && first.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // The query string is dropped so that only the path is compared.
        assertEquals("/api/Playoffs", feeds.takeRequest("Playoffs").getPath().split("\\?")[0]);
        assertEquals(2, first.get(0).root.getChildrenWithName("Series").size());
        assertEquals("s2", first.get(0).root.getChildrenWithName("Series").get(1).getAttributeWithName("Id"));

        ArrayList<PlayoffsData> second = new ArrayList<>();
        cache.registerForPlayoffsDataCallback(second::add);
        // The late listener gets the very same instance, not just equal content, and gets it
        // without any looper idling.
        assertSame(first.get(0), second.get(0));
        // No second request reached the server, so the stored data was reused.
        assertNull(feeds.takeRequest("Playoffs"));
    }
}
