package com.belravel.nba.mobile.media.news;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A game's news article: the fragment made by getInstance(game box path) reads the featured media item of the game's
 * box score (under base_url) and shows the news article of that item's id. No screen of the app creates it yet; any
 * activity holds it; this one points its base_url setting at the test's server (the shared port 8080 is left alone).
 */
@RunWith(RobolectricTestRunner.class)
public class RedesignNewsArticleFragmentTest {

    public static class Host extends FragmentActivity {
        static String baseUrl;
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.base_url ? baseUrl : super.getString(id);
                    }
                };
            }
            return resources;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .add(frame.getId(), RedesignNewsArticleFragment.getInstance("Game/BoxScore/g7"), "article").commitNow();
        }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Before
    public void setUp() throws Exception {
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/Game/BoxScore/g7"))
                    return new MockResponse().setBody("<BoxScore><FeaturedMediaItem><Id>41</Id><Type>NEWS</Type>"
                            + "<Title>Preview</Title></FeaturedMediaItem></BoxScore>");
                if (path.endsWith("/Media/News/41"))
                    return new MockResponse().setBody("<Article><Id>41</Id><Headline>Three things to watch</Headline>"
                            + "<Author>A. Analyst</Author><ReadTime>3 min read</ReadTime><Story>The line, the weather.</Story>"
                            + "<StoryUrl>http://127.0.0.1/s/41</StoryUrl></Article>");
                return new MockResponse().setResponseCode(404);
            }
        });
        BaseConfig.setBaseUrl(feeds.server.url("/").toString());
        Host.baseUrl = feeds.server.url("/").toString();
    }

    @Test
    public void showsTheArticleOfTheGamesFeaturedItem() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView title = host.findViewById(R.id.news_title);
        RosterScreens.waitFor(() -> title.getText().length() > 0);
        assertEquals("Three things to watch", title.getText().toString());
        assertEquals("A. Analyst", ((TextView) host.findViewById(R.id.news_author)).getText().toString());
        assertEquals("3 min read", ((TextView) host.findViewById(R.id.news_estimated_read_time)).getText().toString());
        assertEquals("The line, the weather.", ((TextView) host.findViewById(R.id.news_content)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.news_content_scrollview).getVisibility());
    }
}
