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

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BelravelAccountManagerTest {

    private MockWebServer server;
    /** The sign-on server's answers to segmentation_token, in order (the config it is asked for at start is not there). */
    private final ConcurrentLinkedQueue<MockResponse> tokenAnswers = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<RecordedRequest> tokenRequests = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/sso/segmentation_token")) return new MockResponse().setResponseCode(404);
                tokenRequests.add(request);
                MockResponse answer = tokenAnswers.poll();
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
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
        tokenAnswers.add(new MockResponse().setBody("<SegmentationToken Token=\"seg-42\"/>"));
        tokenAnswers.add(new MockResponse().setResponseCode(500));

        SegmentationToken token = BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single();
        RecordedRequest request = tokenRequests.poll();

        assertEquals("/sso/segmentation_token", request.getPath());
        assertEquals("seg-42", token.getToken());
        // a failed answer gives no token (Config then asks the feeds without one)
        assertNull(BelravelAccountManager.getSegmentationTokenObservable().toBlocking().single());
        // the last token given is kept for the card list
        assertEquals("seg-42", BelravelAccountManager.getCachedSegmentationTokenStringObservable().toBlocking().single());
    }
}
