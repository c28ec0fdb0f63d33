/*
 * Checks that ConfigLoader fetches each named file from each batch's base URL and merges a name
 * that more than one batch provides. The test replaces the rule's dispatcher with fixed answers
 * per path, builds two batches whose names overlap on config, runs init then loadConfigs, and
 * reads the results back by name.
 */
package com.belravel.common.android.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.xml.Node;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void loadsTheBatchesAndMergesAConfigThatTwoOfThemGive() throws Exception {
        // Replaces the dispatcher that FeedServerRule installed, so only these three paths answer;
        // everything else, live_config included, gets 404.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/app/config.xml":
                        return new MockResponse().setBody("<Config><Base canned=\"true\"/><MenuConfig>app-menu</MenuConfig></Config>");
                    case "/league/config.xml":
                        return new MockResponse().setBody("<Config version=\"2\"><MenuConfig>league-menu</MenuConfig><Logging tag=\"XFL\"/></Config>");
                    case "/league/teams_d.xml":
                        return new MockResponse().setBody("<Teams><Team id=\"1\"/><Team id=\"2\"/></Teams>");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        ArrayList<ConfigLoader.Batch> batches = new ArrayList<>();
        // The app base URL has no trailing slash and the league one has one. The assertions need
        // both to reach their config.xml path.
        batches.add(new ConfigLoader.Batch(feeds.server.url("/app").toString(), new ArrayList<>(Arrays.asList("config", "live_config"))));
        batches.add(new ConfigLoader.Batch(feeds.server.url("/league/").toString(), new ArrayList<>(Arrays.asList("config", "teams_d"))));

        // The assertions follow immediately, so the test depends on loadConfigs having fetched
        // every file by the time it returns.
        ConfigLoader.init(RuntimeEnvironment.getApplication(), batches);
        ConfigLoader.loadConfigs();

        Node config = ConfigLoader.retrieveConfig("config");
        assertTrue(config.getChildWithName("Base").getBooleanAttributeWithName("canned"));
        // Both batches give MenuConfig and the app batch's app-menu is kept. The league's version
        // attribute and Logging element, which the app config lacks, are added to it.
        assertEquals("app-menu", config.getTextForChild("MenuConfig"));
        assertEquals("XFL", config.getChildWithName("Logging").getAttributeWithName("tag"));
        assertEquals("2", config.getAttributeWithName("version"));
        assertEquals(2, ConfigLoader.retrieveConfig("teams_d").getChildrenWithName("Team").size());
        // A 404 answer still leaves a live_config node, just one with no children, rather than
        // null.
        assertTrue(ConfigLoader.retrieveConfig("live_config").children.isEmpty());
    }
}
