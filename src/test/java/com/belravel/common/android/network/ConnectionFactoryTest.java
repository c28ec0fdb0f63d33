package com.belravel.common.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belravel.common.android.xml.NodeFactory;

import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionFactoryTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ConnectionFactory.DEFAULT_PARAMETERS.clear();
        ConnectionFactory.DEFAULT_HEADERS.clear();
        server.shutdown();
    }

    @Test
    public void sendsDefaultsAndReportsTheServersAnswerAndItsErrors() throws Exception {
        ConnectionFactory.DEFAULT_PARAMETERS.clear();
        ConnectionFactory.DEFAULT_PARAMETERS.put("platform", "Android");
        ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-AppID", "XFL_LEAGUE");
        server.enqueue(new MockResponse().setBody("<Home><Title>Week 1</Title></Home>"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));

        Connection ok = ConnectionFactory.getConnection(server.url("/Home").toString(), ConnectionFactory.RequestMethod.GET,
                null, null, Collections.singletonMap("team", "a b"), true, true, false);
        assertTrue(ok.successfulResponse());
        assertEquals("Week 1", NodeFactory.nodeFromBytes(ok.data).getTextForChild("Title"));
        RecordedRequest get = server.takeRequest();
        assertEquals("/Home?platform=Android&team=a+b", get.getPath());
        assertEquals("XFL_LEAGUE", get.getHeader("X-BelraVel-AppID"));

        Connection failed = ConnectionFactory.getConnection(server.url("/Feedback").toString(), ConnectionFactory.RequestMethod.POST,
                "<Feedback/>".getBytes(), Collections.singletonMap("Content-Type", "text/xml"), null, true, false, false);
        assertEquals(500, failed.code);
        assertFalse(failed.successfulResponse());
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("<Feedback/>", post.getBody().readUtf8());

        server.shutdown();
        Connection offline = ConnectionFactory.getConnectionNoParameters(server.url("/Home").toString());
        assertEquals(Connection.NO_NETWORK, offline.code);
    }

    @Test
    public void offlineCacheAnswersWhenTheServerCannotBeReached() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/offline")
                        ? new MockResponse().setBody("<Offline><MaxStale>600</MaxStale></Offline>")
                        : new MockResponse().setBody("<Scores/>");
            }
        });
        OkConnectionFactory.Companion.init(RuntimeEnvironment.getApplication(), server.url("/offline.xml").toString(), true);
        String url = server.url("/Scores").toString();
        assertTrue(ConnectionFactory.getConnectionNoParameters(url).successfulResponse());

        server.shutdown();
        Connection cached = ConnectionFactory.getConnectionNoParameters(url);
        assertEquals(200, cached.code);
        assertEquals("<Scores/>", new String(cached.data));
    }
}
