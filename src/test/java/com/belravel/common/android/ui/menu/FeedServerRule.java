package com.belravel.common.android.ui.menu;

import com.belravel.common.android.util.config.BaseConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A screen test's feed server on this machine, the app's base URL (its /api/) while the test
 * runs: a request gets the feed served at the longest start of its path, or 404. The framework
 * screens get the layout ids that Config gives them (ScreensTestSetup).
 */
public class FeedServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> feeds = new ConcurrentHashMap<>();

    /** Serves body to the requests whose path starts with /api/ and path. */
    public void serve(String path, String body) {
        feeds.put("/api/" + path, body);
    }

    @Override
    protected void before() throws Throwable {
        ScreensTestSetup.apply();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String served = null;
                for (String start : feeds.keySet()) {
                    if (path.startsWith(start) && (served == null || start.length() > served.length())) served = start;
                }
                return served != null ? new MockResponse().setBody(feeds.get(served)) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done holds, for five seconds at most: feeds load on other threads. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
