package com.belravel.nba.mobile.fantasy.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The fantasy player search on its feed: typing narrows the players to the names that match. */
@RunWith(RobolectricTestRunner.class)
public class FantasySearchActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void typingShowsThePlayersWhoseNameMatches() throws Exception {
        server.enqueue(new MockResponse().setBody("<Players>"
                + "<Player Id=\"1\" Name=\"Sam Jones\" Description=\"QB, Vipers\"/>"
                + "<Player Id=\"2\" Name=\"Alex Brown\" Description=\"WR, Guardians\"/>"
                + "<Player Id=\"3\" Name=\"Jonah Reed\" Description=\"RB, Roughnecks\"/></Players>"));
        FantasySearchActivity activity = Robolectric.buildActivity(FantasySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FantasySearchActivity.class)).setup().get();
        assertEquals("/api/Fantasy/Search", server.takeRequest().getPath().split("\\?")[0]);
        for (int i = 0; i < 300 && activity.isLoading(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.fantasy_search_input)).setText("JON");
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sam Jones", ((FantasySearchPlayer) list.getAdapter().getItem(0)).name);
        assertEquals("Jonah Reed", ((FantasySearchPlayer) list.getAdapter().getItem(1)).name);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.fantasy_search_cell_name);
        assertEquals("Jonah Reed", name.getText().toString());
    }
}
