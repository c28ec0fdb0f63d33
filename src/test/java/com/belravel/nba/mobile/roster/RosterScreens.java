package com.belravel.nba.mobile.roster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

/** What the roster screen tests share: waiting for a load, reading the texts a view shows. */
final class RosterScreens {

    private RosterScreens() {
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the text views in view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** A server on port 8080, where the base_url setting points (another build may hold it for a moment). */
    static MockWebServer serverAtBaseUrl() throws Exception {
        for (int attempt = 0; ; attempt++) {
            MockWebServer server = new MockWebServer();
            try {
                server.start(8080);
                return server;
            } catch (BindException e) {
                if (attempt == 40) throw e;
                Thread.sleep(250);
            }
        }
    }
}
