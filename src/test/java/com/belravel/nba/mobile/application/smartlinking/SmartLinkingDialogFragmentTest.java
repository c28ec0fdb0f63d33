/*
 * Tests what happens when a smart link opens the home screen. setUp installs a dispatcher on the
 * rule's mockwebserver and a default ProxySelector that sends only links.example through that
 * server. The app's HTTP request for the link then reaches the dispatcher, which answers /promo
 * with a YCURL header, drops the connection for /gone, and returns 404 for anything else. The
 * tests build NBAHomeActivity with the link, then check that the right activity starts or that the
 * dialog goes away. tearDown destroys the activity and restores the saved selector, in that order.
 */
package com.belravel.nba.mobile.application.smartlinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.application.players.prospect.DLeagueProspectWatchActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A smart link opening the app: the home screen shows SmartLinkingDialogFragment for it, which asks the link's
 * server for the screen to open (X-BelraVel-YCURL header) and opens it. The link's host is answered by
 * mockwebserver on this machine, as the HTTP proxy of the test's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkingDialogFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Holds the JVM-wide selector from before setUp, so tearDown can put it back.
     */
    private ProxySelector proxies;
    /**
     * Kept in a field so tearDown can finish the activity's lifecycle. It stays null if a test
     * fails before building it.
     */
    private ActivityController<NBAHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // This replaces the rule's path-based answers for this class, so feeds.serve is not used
        // here.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // as a proxy it is asked for the absolute URL; the link's server drops the "gone" link's connection
                if (request.getRequestLine().startsWith("GET http://links.example/gone "))
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                // Only /promo gets the header that names the screen to open. Any other request
                // line gets a 404.
                return request.getRequestLine().startsWith("GET http://links.example/promo ")
                        ? new MockResponse().setHeader("X-BelraVel-YCURL", "yc://feature/PROSPECT_WATCH")
                        : new MockResponse().setResponseCode(404);
            }
        });
        proxies = ProxySelector.getDefault();
        // An HTTP proxy at the mock server's own host and port.
        final Proxy local = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(feeds.server.getHostName(), feeds.server.getPort()));
        // Routes links.example through the local proxy and sends every other host direct. Changing
        // the default selector affects the whole JVM, which is why tearDown restores it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("links.example".equals(uri.getHost()) ? local : Proxy.NO_PROXY);
            }

            // Left empty, so a failed connection through the proxy is not reported here.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the selector is restored, which stops its lifecycle
        // before other tests run.
        if (home != null) home.pause().stop().destroy();
        ProxySelector.setDefault(proxies);
    }

    @Test
    public void theLinksScreenOpensFromTheHomeScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/promo"));
        home = Robolectric.buildActivity(NBAHomeActivity.class, link).setup();

        Intent opened = null;
        // Polls up to 200 rounds of 25 ms, about 5 seconds in total. Each round idles the main
        // looper so posted callbacks run, then drains all started intents until one targets the
        // prospect watch screen. Other started intents are skipped.
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next = shadowOf(home.get()).getNextStartedActivity(); next != null && opened == null;
                    next = shadowOf(home.get()).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(DLeagueProspectWatchActivity.class.getName())) {
                    opened = next;
                }
            }
        }
        assertNotNull(opened);
        // Idles once more so the dialog's dismissal is applied before the fragment list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment shown : home.get().getSupportFragmentManager().getFragments()) {
            assertEquals(false, shown instanceof SmartLinkingDialogFragment);
        }
    }

    @Test
    public void aLinkWhoseServerCannotBeReachedClosesTheDialog() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/gone"));
        home = Robolectric.buildActivity(NBAHomeActivity.class, link).setup();
        // Requiring at least one request first keeps the wait from passing before the dialog has
        // even sent its lookup.
        FeedServerRule.waitUntil(() -> feeds.server.getRequestCount() > 0 && !showsTheDialog());

        assertEquals(false, showsTheDialog());
    }

    /**
     * True while any fragment in the home screen's manager is a SmartLinkingDialogFragment.
     */
    private boolean showsTheDialog() {
        for (androidx.fragment.app.Fragment shown : home.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof SmartLinkingDialogFragment) return true;
        }
        return false;
    }
}
