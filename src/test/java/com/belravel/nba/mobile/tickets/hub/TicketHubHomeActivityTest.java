package com.belravel.nba.mobile.tickets.hub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The season ticket holders' hub on its served feed: a row per item for this platform (an item for
 * another platform is left out), each with its title.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = NBAMobileApplication.class)
public class TicketHubHomeActivityTest {

    private static final String HUB = "<TicketHub><Items>"
            + "<Item><Title>Parking</Title><IconURL>/icons/parking.png</IconURL><URL>yc://feature/NEWS?id=p1</URL></Item>"
            + "<Item Platforms=\"I\"><Title>Wallet</Title></Item>"
            + "<Item Platforms=\"A\"><Title>Seat Upgrades</Title><IconURL>/icons/seats.png</IconURL><URL>yc://feature/NEWS?id=s2</URL></Item>"
            + "</Items></TicketHub>";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/hub") ? new MockResponse().setBody(HUB) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsARowPerItemForThisPlatform() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketHubHomeActivity.class)
                .putExtra("YinzMenuActivity url param", server.url("/hub").toString());
        TicketHubHomeActivity activity = Robolectric.buildActivity(TicketHubHomeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.ticket_home_list_view);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }

        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Parking", ((TextView) adapter.getView(0, null, list).findViewById(R.id.exclusive_category_title)).getText().toString());
        assertEquals("Seat Upgrades", ((TextView) adapter.getView(1, null, list).findViewById(R.id.exclusive_category_title)).getText().toString());
    }
}
