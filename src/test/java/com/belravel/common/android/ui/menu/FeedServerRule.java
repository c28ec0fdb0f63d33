package com.belravel.common.android.ui.menu;

import com.belravel.common.android.util.config.BaseConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A screen test's feed server on this machine, at port 8080 where the app's server settings point (the sign-on server,
 * the notification tags), with the app's base URL at its /api/ while the test runs: a request gets the feed served at
 * the longest start of its path, or 404.
 */
public class FeedServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> feeds = new ConcurrentHashMap<>();

    /** Serves body to the requests whose path starts with path: under /api/ (the base URL), or as given when it begins with "/". */
    public void serve(String path, String body) {
        feeds.put(path.startsWith("/") ? path : "/api/" + path, body);
    }

    @Override
    protected void before() throws Throwable {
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
        // another build on this machine may hold the port for a moment
        for (int attempt = 0; ; attempt++) {
            try {
                server.start(8080);
                break;
            } catch (BindException e) {
                if (attempt == 40) throw e;
                Thread.sleep(250);
            }
        }
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    /** The next request for the path (as serve takes it), waiting five seconds at most for each request; null when none came. */
    public RecordedRequest takeRequest(String path) throws InterruptedException {
        String start = path.startsWith("/") ? path : "/api/" + path;
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null && !request.getPath().startsWith(start)) {
            // another request of the app's (its start asks this machine too)
        }
        return request;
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
