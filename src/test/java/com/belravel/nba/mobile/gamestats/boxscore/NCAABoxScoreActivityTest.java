package com.belravel.nba.mobile.gamestats.boxscore;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.util.config.Config;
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

/** The college box score screen of a finished basketball game on its box score feed. */
@RunWith(RobolectricTestRunner.class)
public class NCAABoxScoreActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        Config.APP_ID = RuntimeEnvironment.getApplication().getString(R.string.app_id);
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aBasketballGameShowsItsHalvesInTheLastColumnsAndItsScoringByPeriod() throws Exception {
        server.enqueue(new MockResponse().setBody("<BoxScore><State>F</State><Sport>Men's Basketball</Sport>"
                + "<AwayTeam FullName=\"Riverton Hawks\" Name=\"Hawks\" TriCode=\"RIV\"/>"
                + "<HomeTeam FullName=\"Lakeside Owls\" Name=\"Owls\" TriCode=\"LAK\"/>"
                + "<Score State=\"Final\">"
                + "<Period Column=\"ONE\" Name=\"1st\" Away=\"30\" Home=\"35\"/>"
                + "<Period Column=\"TWO\" Name=\"2nd\" Away=\"40\" Home=\"33\"/>"
                + "<Period Column=\"TOTAL\" Name=\"T\" Away=\"70\" Home=\"68\"/></Score>"
                + "<Stats Title=\"Team\"><Stat Name=\"Rebounds\" Away=\"41\" Home=\"38\"/></Stats>"
                + "<Scoring><ScoringPeriod MainHeading=\"1st Half\" SubHeading=\"RIV 30 - LAK 35\">"
                + "<ScoringPlay Time=\"19:40\" Type=\"3PT\" Description=\"Ortiz three\"/>"
                + "<ScoringPlay Time=\"18:02\" Type=\"\" Description=\"Reed free throw\"/></ScoringPeriod></Scoring>"
                + "</BoxScore>"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NCAABoxScoreActivity.class)
                .putExtra("YinzMenuActivity id param", "C9");
        final NCAABoxScoreActivity activity = Robolectric.buildActivity(NCAABoxScoreActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);

        assertEquals("/api/Game/Boxscore/C9", server.takeRequest().getPath().split("\\?")[0]);
        View grid = activity.findViewById(R.id.box_score_row_score_full);
        assertEquals("Riverton Hawks", text(grid, R.id.box_score_row_score_away_team));
        assertEquals("1st", text(grid, R.id.box_score_row_score_label_three));
        assertEquals("2nd", text(grid, R.id.box_score_row_score_label_four));
        assertEquals("30", text(grid, R.id.box_score_row_score_period_three_away));
        assertEquals("33", text(grid, R.id.box_score_row_score_period_four_home));
        assertEquals("70", text(grid, R.id.box_score_row_score_period_total_away));
        assertEquals(activity.getString(R.string.play_by_play),
                ((TextView) activity.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right)).getText().toString());

        LinearLayout scoring = activity.findViewById(R.id.box_score_row_scoring_rows);
        assertEquals(3, scoring.getChildCount());
        assertEquals("1st Half - RIV 30 - LAK 35", text(scoring.getChildAt(0), R.id.header_in_page_text));
        assertEquals("3PT", text(scoring.getChildAt(1), R.id.box_score_row_play_title));
        assertEquals(View.GONE, scoring.getChildAt(2).findViewById(R.id.box_score_row_play_title).getVisibility());
        assertEquals("Reed free throw", text(scoring.getChildAt(2), R.id.box_score_row_play_description));
    }
}
