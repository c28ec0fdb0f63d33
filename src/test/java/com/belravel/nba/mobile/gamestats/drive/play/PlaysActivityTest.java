package com.belravel.nba.mobile.gamestats.drive.play;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A drive's plays, opened as a tap on a drive of the drive chart opens them, on their feed. */
@RunWith(RobolectricTestRunner.class)
public class PlaysActivityTest {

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

    private PlaysActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaysActivity.class)
                .putExtra("plays activity extra drive id", "D2");
        return Robolectric.buildActivity(PlaysActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void listsTheDrivesPlaysInOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("<Plays>"
                + "<Play Time=\"11:48\" Description=\"1st and 10 at CLE 20: Chubb rush for 3\"/>"
                + "<Play Time=\"11:10\" Description=\"2nd and 7 at CLE 23: incomplete pass\"/>"
                + "</Plays>"));
        PlaysActivity activity = start();
        final ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals("/api/Game/DrivePlays/D2", server.takeRequest().getPath().split("\\?")[0]);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("11:10", ((TextView) second.findViewById(R.id.drive_play_time)).getText().toString());
        assertEquals("2nd and 7 at CLE 23: incomplete pass", ((TextView) second.findViewById(R.id.drive_play_description)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_view_unavailable_text).getVisibility());
    }

    @Test
    public void aDriveWithoutPlaysShowsTheFeedsUnavailableText() throws Exception {
        server.enqueue(new MockResponse().setBody("<Plays><UnavailableText>No plays yet</UnavailableText></Plays>"));
        PlaysActivity activity = start();
        final TextView message = activity.findViewById(R.id.list_view_unavailable_text);
        waitFor(() -> message.getVisibility() == View.VISIBLE);

        assertEquals("No plays yet", message.getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
