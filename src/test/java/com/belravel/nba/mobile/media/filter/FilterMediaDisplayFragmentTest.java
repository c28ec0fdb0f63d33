/*
 * Runs the filter screen against a dispatcher that answers Media/Filter by query, so each filter
 * value becomes its own request. The link carries player=12,40 and tag=draft, giving three
 * requests; the dispatcher answers player 12 and tag draft and returns 404 for every other
 * request. The fragment merges the answers, shows an item found by two filters once, and orders by
 * timestamp, newest first. Presets are injected through the fragment's setters and chosen from a
 * popup menu, and a pick searches that preset alone.
 */
package com.belravel.nba.mobile.media.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The filtered media list, on its screen (FilterMediaActivity) as its link opens it: each link parameter but the title
 * is a filter group named by its query parameter, and the title describes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterMediaDisplayFragmentTest {

    /**
     * The rule's server is used here only for its recorded requests; the dispatcher set in setUp
     * replaces its served paths.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Every item is a VIDEO and only its timestamp sets the order, so the same id and title can
     * appear in two answers to test de-duplication.
     */
    private static String item(String id, String title, String time) {
        return "<Item><Id>" + id + "</Id><Type>VIDEO</Type><Title>" + title + "</Title><Timestamp>" + time + "</Timestamp></Item>";
    }

    @Before
    public void setUp() {
        // the filter groups' values go in the query
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path but Media/Filter gets a 404.
                if (!request.getRequestUrl().encodedPath().endsWith("/Media/Filter"))
                    return new MockResponse().setResponseCode(404);
                // queryParameter reads a single value, so only the request for player 12 matches;
                // the request for player 40 falls through to the 404 below.
                if ("12".equals(request.getRequestUrl().queryParameter("player")))
                    return new MockResponse().setBody("<Media><Group Title=\"Player\">" + item("v1", "Oldest", "2026-08-01T10:00:00Z")
                            + item("v2", "Middle", "2026-08-02T10:00:00Z") + "</Group></Media>");
                if ("draft".equals(request.getRequestUrl().queryParameter("tag")))
                    return new MockResponse().setBody("<Media><Group Title=\"Tag\">" + item("v2", "Middle", "2026-08-02T10:00:00Z")
                            + item("v3", "Newest", "2026-08-03T10:00:00Z") + "</Group></Media>");
                // Player 40 and any other value have no feed.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private static FilterMediaActivity open() {
        return Robolectric.buildActivity(FilterMediaActivity.class,
                Links.open("yc://feature/MEDIA_FILTER?title=Lenz%20and%20Brandt&player=12,40&tag=draft")).setup().get();
    }

    @Test
    public void showsWhatTheFiltersFindOnceEachNewestFirstAndSearchesAgainOnPull() throws Exception {
        FilterMediaActivity host = open();
        RecyclerView list = host.findViewById(R.id.filter_video_recycler_view);
        RosterScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Tall enough for every row to be laid out and read; v2 comes back from both player 12 and
        // tag draft yet is listed once, giving three titles.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // player 40's feed is missing: the other filters' media still show
        assertEquals(Arrays.asList("Newest", "Middle", "Oldest"), RosterScreens.texts(list));
        // The description view shows the decoded title from the link.
        assertEquals("Lenz and Brandt", RosterScreens.texts(host.findViewById(R.id.filter_description)).get(0));
        // One request for each player value and one for the tag; takeRequest consumes them, so the
        // refresh count below starts from zero.
        for (int i = 0; i < 3; i++) assertNotNull(feeds.takeRequest("Media/Filter"));

        // pull to refresh: the same three searches again
        SwipeRefreshLayout pull = host.findViewById(R.id.filter_video_swipe_refresh_layout);
        // Sets the spinner as a pull would and calls onRefresh directly, since no gesture is
        // performed; the wait then ends when the fragment clears the spinner.
        pull.setRefreshing(true);
        ((FilterMediaDisplayFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_host_frame)).onRefresh();
        RosterScreens.waitFor(() -> !pull.isRefreshing());
        // The refresh repeats all three searches, including the one that returned 404.
        for (int i = 0; i < 3; i++) assertNotNull(feeds.takeRequest("Media/Filter"));
    }

    private static Preset preset(String name, String group, String value) {
        // A preset with one filter group holding one value, keyed by the group's query name.
        HashMap<String, LinkedList<String>> data = new HashMap<>();
        data.put(group, new LinkedList<>(Arrays.asList(value)));
        return new Preset(name, data);
    }

    @Test
    public void thePresetMenuListsTheUsersThenTheSuggestedPresetsUnderHeadersAndAPickSearchesIt() throws Exception {
        FilterMediaActivity host = open();
        FilterMediaDisplayFragment fragment = (FilterMediaDisplayFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_host_frame);
        RecyclerView list = host.findViewById(R.id.filter_video_recycler_view);
        // Waits for exactly three rows, so the first search has finished before any preset is set.
        RosterScreens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView button = host.findViewById(R.id.filter_media_preset_button);
        // The preset button stays hidden while no presets are known.
        assertEquals(View.GONE, button.getVisibility());
        fragment.setUserPresets(new CopyOnWriteArrayList<>(Arrays.asList(preset("My player", "player", "12"))));
        fragment.setSuggestedPresets(new CopyOnWriteArrayList<>(Arrays.asList(preset("Draft", "tag", "draft"), preset("Other", "tag", "none"))));
        // With both lists set, the button shows.
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The menu is the newest PopupWindow; its content is a ListView of header and preset rows.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) menu.getContentView();
        ListAdapter adapter = rows.getAdapter();
        List<String> texts = new ArrayList<>();
        // getView builds each row from the adapter, so the texts are read without the popup being
        // laid out.
        for (int i = 0; i < adapter.getCount(); i++)
            texts.add(((TextView) adapter.getView(i, null, rows).findViewById(R.id.filter_media_preset_selector_dropdown_row_text)).getText().toString());
        // Each list comes under its own header, and preset names are indented by four spaces.
        assertEquals(Arrays.asList("User Presets", "    My player", "Suggested Presets", "    Draft", "    Other"), texts);
        // Position 2, the Suggested Presets header, is disabled, so it cannot be picked.
        assertEquals(false, adapter.isEnabled(2));

        // Position 3 is the Draft preset; the view argument is null because the pick depends only
        // on the position.
        rows.performItemClick(null, 3, 0);
        // The button now shows the picked preset's name.
        assertEquals("Draft", button.getText().toString());
        // Only tag=draft is searched now, which yields v2 and v3.
        RosterScreens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(Arrays.asList("Newest", "Middle"), RosterScreens.texts(list));
    }
}
