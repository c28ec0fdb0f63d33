/*
 * Checks the personalised media screen against a mock server for the favourite team's and players'
 * filter feeds, the long media list and the video list. Favourites are planted where the app reads
 * them: the team tricode goes in default shared preferences, and the players in a serialized list
 * in the player list's file. Both are written before start builds the screen from the resolver's
 * intent. waitForLoads blocks on the screen's three done flags. titles lays out the one recycler
 * view the tabs share and reads back the row titles of whichever tab is selected.
 */
package com.belravel.nba.mobile.application.personalization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.players.DLeaguePlayerListActivity;
import com.belravel.nba.mobile.application.resolvers.DLeaguePersonalizationResolver;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.xfl.league.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * "My Feed", opened through its FAV_PLAYER deep link: the favourite team's and players' media merged (each item once,
 * newest first), the long media list and the videos on their tabs, and the warning when nothing is personalised.
 */
@RunWith(RobolectricTestRunner.class)
public class DLeaguePersonalizationActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * One VIDEO item; the UTC timestamps decide the expected newest-first order.
     */
    private static String item(String id, String title, String timestamp) {
        return "<Item><Id>" + id + "</Id><Type>VIDEO</Type><Title>" + title + "</Title><Timestamp>" + timestamp + "</Timestamp></Item>";
    }

    /**
     * All items go into one Latest group; with no items the group is empty, as player 9's feed is.
     */
    private static MockResponse media(String... items) {
        return new MockResponse().setBody("<Media><Group Title=\"Latest\">" + String.join("", items) + "</Group></Media>");
    }

    @Before
    public void setUp() {
        // The favourites' feeds differ only by their query
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // The long list is answered for any query.
                if (url.encodedPath().equals("/api/Media/Long")) {
                    return media(item("20", "Season preview", "2026-01-01T10:00:00Z"), item("21", "Draft night", "2026-01-04T10:00:00Z"));
                }
                if (!url.encodedPath().equals("/api/Media/Filter")) return new MockResponse().setResponseCode(404);
                // Item 2 also appears in player 7's feed, so a correct merge shows it only once.
                if ("RGD".equals(url.queryParameter("Team"))) {
                    return media(item("1", "Vipers win", "2026-01-02T10:00:00Z"), item("2", "Ross scores 40", "2026-01-05T10:00:00Z"));
                }
                if ("7".equals(url.queryParameter("Player"))) {
                    return media(item("2", "Ross scores 40", "2026-01-05T10:00:00Z"), item("3", "Ross interview", "2026-01-03T10:00:00Z"));
                }
                // Player 9's feed is empty.
                if ("9".equals(url.queryParameter("Player"))) return media();
                // The media-type V query fills the video tab.
                if ("V".equals(url.queryParameter("media-type"))) {
                    return media(item("30", "Top plays", "2026-01-06T10:00:00Z"), item("31", "Dunk contest", "2026-01-07T10:00:00Z"));
                }
                // Any other query, such as team SXF, gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * The intent comes from the resolver, as the FAV_PLAYER link produces it.
     */
    private static DLeaguePersonalizationActivity start() {
        Intent intent = new DLeaguePersonalizationResolver().resolve(new YCUrl("yc://feature/FAV_PLAYER"), RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(DLeaguePersonalizationActivity.class, intent).setup().get();
    }

    /**
     * The three flags are fields of the activity. Idling afterwards runs the UI updates the loads
     * posted before anything is checked.
     */
    private static void waitForLoads(DLeaguePersonalizationActivity activity) throws Exception {
        FeedServerRule.waitUntil(() -> activity.videoDone && activity.otherDone && activity.personalizationDone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<String> titles(RecyclerView list) {
        // Measure and layout make the recycler create its rows, and getChildCount counts only rows
        // laid out. The 4000 px height leaves room for every row here.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.media_recycler_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void mergesTheFavouritesMediaNewestFirstAndShowsTheOtherTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The key must match the one the app reads; RGD selects the team branch of the dispatcher.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Home activity shared prefs favorite team tricode", "RGD").commit();
        // The favourites as the player list keeps them
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput(DLeaguePlayerListActivity.favPlayerFileName, Context.MODE_PRIVATE))) {
            // Players 7 and 9: player 7's feed has two items and player 9's has none.
            out.writeObject(new ArrayList<>(Arrays.asList(new FavoritePlayer("7", "x7", "Ty", "Ross", "Ross Ty"),
                    new FavoritePlayer("9", "x9", "Lee", "Park", "Park Lee"))));
        }
        DLeaguePersonalizationActivity activity = start();
        waitForLoads(activity);
        RecyclerView list = activity.findViewById(R.id.personalization_media_recycler_view);

        // Worked merge: RGD gives 1 (Jan 2) and 2 (Jan 5), player 7 gives 2 (Jan 5) and 3 (Jan 3),
        // and player 9 gives nothing. Kept once each and sorted newest first, that is 2, 3, 1.
        assertEquals(Arrays.asList("Ross scores 40", "Ross interview", "Vipers win"), titles(list));

        TabLayout tabs = activity.findViewById(R.id.personalization_tab_layout);
        tabs.getTabAt(1).select();
        // Served oldest first, the long list shows Draft night (Jan 4) ahead of Season preview
        // (Jan 1).
        assertEquals(Arrays.asList("Draft night", "Season preview"), titles(list));
        tabs.getTabAt(2).select();
        // Dunk contest (Jan 7) is shown ahead of Top plays (Jan 6).
        assertEquals(Arrays.asList("Dunk contest", "Top plays"), titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.personalization_warning_text).getVisibility());
    }

    @Test
    public void withoutFavouritesTheFavouritesTabAsksForSome() throws Exception {
        // Nothing is planted in this test, so there is no favourite team and no player file.
        DLeaguePersonalizationActivity activity = start();
        waitForLoads(activity);

        TextView warning = activity.findViewById(R.id.personalization_warning_text);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(true, warning.getText().toString().startsWith("To personalize this media feed"));
        // The list is hidden while the warning shows, yet the video tab still fills it.
        assertEquals(View.GONE, activity.findViewById(R.id.personalization_media_recycler_view).getVisibility());
        ((TabLayout) activity.findViewById(R.id.personalization_tab_layout)).getTabAt(2).select();
        assertEquals(Arrays.asList("Dunk contest", "Top plays"), titles(activity.findViewById(R.id.personalization_media_recycler_view)));
    }

    @Test
    public void whenTheFavouritesHaveNoMediaTheFavouritesTabSaysSo() throws Exception {
        // SXF's feed gets a 404 and no player file is written, so there are favourites without
        // media.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Home activity shared prefs favorite team tricode", "SXF").commit();
        DLeaguePersonalizationActivity activity = start();
        waitForLoads(activity);

        TextView warning = activity.findViewById(R.id.personalization_warning_text);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(true, warning.getText().toString().startsWith("There are currently no media items"));
    }
}
