package com.belravel.nba.mobile.application.players.prospect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.network.OkConnectionFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DLeagueProspectModelTest {

    @Test
    public void prospectsAreReadFromTheJsonFeedAndAnErrorGivesNone() throws Exception {
        // A client without the offline cache (an earlier test's application may have set one up)
        OkConnectionFactory.init(RuntimeEnvironment.getApplication(), "", false);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("[{\"PlayerID\":\"7\",\"FirstName\":\"Ty\",\"LastName\":\"Ross\","
                    + "\"TeamTriCode\":\"RGD\",\"JerseyNumber\":\"12\",\"ProspectWatch\":\"Quick release\"},"
                    + "{\"PlayerID\":\"9\",\"FirstName\":\"Lee\",\"LastName\":\"Park\"}]"));
            server.start();

            List<DLeagueProspect> prospects = new DLeagueProspectModel()
                    .getObservable(server.url("/prospects").toString()).toBlocking().first();

            assertEquals(2, prospects.size());
            assertEquals("7", prospects.get(0).playerID);
            assertEquals("Ross", prospects.get(0).lastName);
            assertEquals("RGD", prospects.get(0).teamTriCode);
            assertEquals("Quick release", prospects.get(0).prospectWatch);
            assertEquals("Park", prospects.get(1).lastName);

            server.shutdown();
            assertTrue(new DLeagueProspectModel().getObservable(server.url("/other-prospects").toString())
                    .toBlocking().first().isEmpty());
        }
    }
}
