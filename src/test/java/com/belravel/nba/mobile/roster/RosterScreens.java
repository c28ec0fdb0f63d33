package com.belravel.nba.mobile.roster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** What the roster screen tests share: waiting for a load, reading the texts a view shows. */
public final class RosterScreens {

    private RosterScreens() {
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts the text views in view show (empty ones left out), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) texts.add(text);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** A server on port 8080, where the base_url setting points (another build may hold it for a moment). */
    public static MockWebServer serverAtBaseUrl() throws Exception {
        for (int attempt = 0; ; attempt++) {
            MockWebServer server = new MockWebServer();
            // until a test sets its feed, what the app's start asks of 8080 gets a 404 (not a wait)
            server.setDispatcher(new PathFeed("/", ""));
            try {
                server.start(8080);
                return server;
            } catch (BindException e) {
                if (attempt == 40) throw e;
                Thread.sleep(250);
            }
        }
    }

    /**
     * Serves body at path alone (other programs on this machine may call port 8080 too) and keeps the
     * paths asked for.
     */
    public static final class PathFeed extends Dispatcher {
        private final String path;
        private final String body;
        public final List<String> served = new java.util.concurrent.CopyOnWriteArrayList<>();

        public PathFeed(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String asked = request.getPath().split("\\?")[0];
            if (!asked.equals(path)) return new MockResponse().setResponseCode(404);
            served.add(asked);
            return new MockResponse().setBody(body);
        }
    }
}
