package com.belravel.common.android.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Observable;

/**
 * ListLoadingActivity, RxLoadingActivity and RxLoadingFragment on feeds served by mockwebserver.
 * No first-commit screen of these classes compiles yet (their data classes wait for other areas),
 * so small test screens stand in: each shows what its feed holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {

    /** A ListLoadingActivity screen: one row per Item of the feed. */
    public static class ItemsScreen extends ListLoadingActivity<String> {
        ArrayList<String> items = new ArrayList<>();

        @Override
        protected int getLoadingPath() {
            return R.string.app_name;
        }

        @Override
        protected String getLoadingUrl() {
            return BaseConfig.getBaseUrl() + "/Events";
        }

        @Override
        protected ArrayListAdapter<String> getAdapter() {
            return new ArrayListAdapter<String>(this) {
                @Override
                protected View getView(View convertView, String item, int position) {
                    TextView v = new TextView(ItemsScreen.this);
                    v.setText(item);
                    return v;
                }
            };
        }

        @Override
        protected void loadWithNode(Node node) {
            items.clear();
            for (Node item : node.getChildrenWithName("Item")) items.add(item.text);
        }

        @Override
        protected void populate() {
            listAdapter.setItems(items);
        }
    }

    /** An RxLoadingActivity screen whose data class is Node. */
    public static class RxScreen extends RxLoadingActivity<Node> {
        TextView text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            text = new TextView(this);
            setContentView(text);
        }

        @Override
        protected Class<Node> getClazz() {
            return Node.class;
        }

        @Override
        protected Observable<String> getLoadingPathObservable() {
            return Observable.just("/Standings");
        }

        @Override
        protected void onDataAvailable(Node data) {
            text.setText(data.getTextForChild("Leader"));
        }
    }

    /** An RxLoadingFragment whose data class has a Node constructor. */
    public static class Leaders {
        final String leader;

        public Leaders(Node node) {
            leader = node.getAttributeWithName("Name");
        }
    }

    public static class LeadersFragment extends RxLoadingFragment<Leaders> {
        TextView text;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            return text;
        }

        @Override
        protected Class<Leaders> getClazz() {
            return Leaders.class;
        }

        @Override
        protected Observable<String> getLoadingPathObservable() {
            return Observable.just("/Leaders");
        }

        @Override
        protected Observable<String> getLoadingIdObservable() {
            return Observable.just("/points");
        }

        @Override
        protected void onDataAvailable(Leaders data) {
            text.setText(data.leader);
        }
    }

    public static class HostScreen extends YinzMenuActivity {
        @Override
        protected void populateViews() {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.list);
            setContentView(frame);
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }


    private static boolean spinnerShowing(YinzMenuActivity activity) {
        return activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listLoadingActivityListsTheFeedItems() throws Exception {
        server.enqueue(new MockResponse().setBody("<Events><Item>Fan fest</Item><Item>Draft party</Item></Events>"));
        final ItemsScreen screen = Robolectric.buildActivity(ItemsScreen.class).setup().get();
        FeedServerRule.waitUntil(() -> screen.listAdapter.getCount() == 2);

        assertEquals(2, screen.list.getAdapter().getCount());
        assertEquals("Draft party", screen.list.getAdapter().getItem(1));
        assertEquals("/api/Events", server.takeRequest().getPath().split("\\?")[0]);
    }

    @Test
    public void rxLoadingActivityShowsItsFeedAndTheErrorPath() throws Exception {
        server.enqueue(new MockResponse().setBody("<Standings><Leader>Vipers</Leader></Standings>"));
        final RxScreen screen = Robolectric.buildActivity(RxScreen.class).setup().get();
        FeedServerRule.waitUntil(() -> "Vipers".contentEquals(screen.text.getText()));
        assertEquals("Vipers", screen.text.getText().toString());
        assertEquals("/api/Standings", server.takeRequest().getPath().split("\\?")[0]);
        assertFalse(spinnerShowing(screen));

        server.enqueue(new MockResponse().setResponseCode(404));
        screen.loadData();
        FeedServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("Vipers", screen.text.getText().toString());
        assertFalse(spinnerShowing(screen));
    }

    @Test
    public void rxLoadingFragmentShowsItsFeed() throws Exception {
        server.enqueue(new MockResponse().setBody("<Leaders Name=\"J. Jones\"/>"));
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        final LeadersFragment fragment = new LeadersFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.list, fragment).commitNow();
        FeedServerRule.waitUntil(() -> "J. Jones".contentEquals(fragment.text.getText()));

        assertEquals("J. Jones", fragment.text.getText().toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/Leaders/points", request.getPath().split("\\?")[0]);
    }
}
