package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belravel.nba.mobile.accounts.data.SegmentationToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BelravelAccountManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        BelravelAccountManager.signOnUrl = server.url("/sso/").toString();
        BelravelAccountManager.initializeBelraVelAccount(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        BelravelAccountManager.signOnUrl = null;
    }

    @Test
    public void segmentationTokenComesFromTheSignOnServer() throws Exception {
        server.enqueue(new MockResponse().setBody("<SegmentationToken Token=\"seg-42\"/>"));
        server.enqueue(new MockResponse().setResponseCode(500));

        SegmentationToken token = BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single();
        RecordedRequest request = server.takeRequest();

        assertEquals("/sso/segmentation_token", request.getPath());
        assertEquals("seg-42", token.getToken());
        // a failed answer gives no token (Config then asks the feeds without one)
        assertNull(BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single());
        // the last token given is kept for the card list
        assertEquals("seg-42", BelravelAccountManager.getCachedSegmentationTokenStringObservable().toBlocking().single());
    }
}
