package com.belravel.nba.mobile.media.filter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.roster.RosterScreens;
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
 * The filtered media list. No screen of the app hosts it yet; its host is whatever activity implements its
 * VideoDisplayInterface (the filter groups' query parameters) and gives it the chosen filters through setData.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterMediaDisplayFragmentTest {

    /** The host the fragment asks for the query parameter of each filter group. */
    public static class Host extends FragmentActivity implements FilterMediaDisplayFragment.VideoDisplayInterface {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new FilterMediaDisplayFragment(), "list").commitNow();
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public String getQueryParamForName(String name) {
            return "Players".equals(name) ? "player" : "tag";
        }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String item(String id, String title, String time) {
        return "<Item><Id>" + id + "</Id><Type>VIDEO</Type><Title>" + title + "</Title><Timestamp>" + time + "</Timestamp></Item>";
    }

    @Before
    public void setUp() {
        // the filter groups' values go in the query
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getRequestUrl().encodedPath().endsWith("/Media/Filter"))
                    return new MockResponse().setResponseCode(404);
                if ("12".equals(request.getRequestUrl().queryParameter("player")))
                    return new MockResponse().setBody("<Media><Group Title=\"Player\">" + item("v1", "Oldest", "2026-08-01T10:00:00Z")
                            + item("v2", "Middle", "2026-08-02T10:00:00Z") + "</Group></Media>");
                if ("draft".equals(request.getRequestUrl().queryParameter("tag")))
                    return new MockResponse().setBody("<Media><Group Title=\"Tag\">" + item("v2", "Middle", "2026-08-02T10:00:00Z")
                            + item("v3", "Newest", "2026-08-03T10:00:00Z") + "</Group></Media>");
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @Test
    public void showsWhatTheFiltersFindOnceEachNewestFirst() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FilterMediaDisplayFragment fragment = (FilterMediaDisplayFragment) host.getSupportFragmentManager().findFragmentByTag("list");
        HashMap<String, LinkedList<String>> filters = new HashMap<>();
        filters.put("Players", new LinkedList<>(Arrays.asList("12")));
        filters.put("Tags", new LinkedList<>(Arrays.asList("draft")));
        fragment.setData(filters, "Player 12 and the draft");

        RecyclerView list = host.findViewById(R.id.filter_video_recycler_view);
        RosterScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(Arrays.asList("Newest", "Middle", "Oldest"), RosterScreens.texts(list));
        assertEquals("Player 12 and the draft", RosterScreens.texts(host.findViewById(R.id.filter_description)).get(0));
    }

    private static Preset preset(String name, String group, String value) {
        HashMap<String, LinkedList<String>> data = new HashMap<>();
        data.put(group, new LinkedList<>(Arrays.asList(value)));
        return new Preset(name, data);
    }

    @Test
    public void thePresetMenuListsTheUsersThenTheSuggestedPresetsUnderHeadersAndAPickSearchesIt() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FilterMediaDisplayFragment fragment = (FilterMediaDisplayFragment) host.getSupportFragmentManager().findFragmentByTag("list");
        TextView button = host.findViewById(R.id.filter_media_preset_button);
        assertEquals(View.GONE, button.getVisibility());
        fragment.setUserPresets(new CopyOnWriteArrayList<>(Arrays.asList(preset("My player", "Players", "12"))));
        fragment.setSuggestedPresets(new CopyOnWriteArrayList<>(Arrays.asList(preset("Draft", "Tags", "draft"), preset("Other", "Tags", "none"))));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) menu.getContentView();
        ListAdapter adapter = rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            texts.add(((TextView) adapter.getView(i, null, rows).findViewById(R.id.filter_media_preset_selector_dropdown_row_text)).getText().toString());
        assertEquals(Arrays.asList("User Presets", "    My player", "Suggested Presets", "    Draft", "    Other"), texts);
        assertEquals(false, adapter.isEnabled(2));

        rows.performItemClick(null, 3, 0);
        assertEquals("Draft", button.getText().toString());
        RecyclerView list = host.findViewById(R.id.filter_video_recycler_view);
        RosterScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(Arrays.asList("Newest", "Middle"), RosterScreens.texts(list));
    }
}
