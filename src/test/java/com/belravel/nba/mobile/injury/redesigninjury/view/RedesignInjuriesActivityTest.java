/*
 * Opens the redesigned injuries screen through its deep link against a local server and reads the
 * table column by column. By default the server returns week 2 with six players, and it returns
 * week 1 with two when asked. The test checks the first five players, the sixth after See more,
 * and the smaller previous-week table.
 */
package com.belravel.nba.mobile.injury.redesigninjury.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RedesignInjuriesActivityTest {

    /**
     * The first placeholder is the filter's current week id, and the second is the team's player
     * elements.
     */
    private static final String REPORT = "<Injuries Updated=\"Dec 16\"><Filters><Filter Current=\"%s\"><FilterItems>"
            + "<Items Id=\"w1\" Name=\"Week 1\"/><Items Id=\"w2\" Name=\"Week 2\"/></FilterItems></Filter></Filters>"
            + "<Team Name=\"Lions\">%s</Team></Injuries>";

    /**
     * Players are numbered from 1 and named Al PlayerN. All share the same position, injury, daily
     * statuses and status.
     */
    private static String players(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            sb.append("<Player Id=\"").append(i).append("\" FirstName=\"Al\" LastName=\"Player").append(i)
                    .append("\" Position=\"QB\" Injury=\"Knee\" Wed=\"DNP\" Thu=\"LP\" Fri=\"FP\" Status=\"Questionable\"/>");
        }
        return sb.toString();
    }

    /** The table's column, its header first: the names column or (in the scroller) an info column. */
    private static ViewGroup column(RedesignInjuriesActivity screen, int info) {
        ViewGroup table = screen.findViewById(R.id.redesign_injury_table);
        // A negative index picks the table's first child, the pinned names column.
        if (info < 0) return (ViewGroup) table.getChildAt(0);
        // Info columns sit in the table's third child, inside its first child, indexed from 0.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) table.getChildAt(2)).getChildAt(0)).getChildAt(info);
    }

    private static String cell(ViewGroup column, int row) {
        return ((TextView) column.getChildAt(row).findViewById(R.id.activity_redesign_injuries_row_player_stat)).getText().toString();
    }

    private static void awaitRows(RedesignInjuriesActivity screen, int rows) throws InterruptedException {
        ViewGroup table = screen.findViewById(R.id.redesign_injury_table);
        // Polls up to 400 times, 10 ms apart, running the main looper each time, until the names
        // column has the given row count, header included. On timeout it returns quietly, and the
        // assertions that follow report the failure.
        for (int i = 0; i < 400 && (table.getChildCount() == 0 || column(screen, -1).getChildCount() != rows); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void theWeeksReportShowsFivePlayersUntilSeeMoreAndThePreviousWeekIsAskedFor() throws Exception {
        // the screen asks base_url (this machine's port 8080) for the report: the latest week, then the week picked
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getRequestUrl().encodedPath().equals("/Injuries/")) return new MockResponse().setResponseCode(404);
                // A week=w1 query returns week 1 with two players; anything else, including no
                // week, returns week 2 with six. Paths other than /Injuries/ get 404.
                return new MockResponse().setBody("w1".equals(request.getRequestUrl().queryParameter("week"))
                        ? String.format(REPORT, "w1", players(2)) : String.format(REPORT, "w2", players(6)));
            }
        });

        RedesignInjuriesActivity screen = Robolectric.buildActivity(RedesignInjuriesActivity.class,
                Links.open("yc://feature/INJ")).setup().get();
        // Six rows: the header plus five of the six players.
        awaitRows(screen, 6);

        ViewGroup names = column(screen, -1);
        assertEquals("PLAYER", cell(names, 0));
        assertEquals("Al Player1", cell(names, 1));
        assertEquals("Al Player5", cell(names, 5));
        // Per the expected values, info column 1 holds the injury and column 5 holds the status.
        assertEquals("Knee", cell(column(screen, 1), 1));
        assertEquals("Questionable", cell(column(screen, 5), 2));
        assertEquals("Week 2", ((TextView) screen.findViewById(R.id.selected_week_filter)).getText().toString());

        screen.findViewById(R.id.see_more_button).performClick();
        // See more adds the sixth player, making seven rows with the header.
        awaitRows(screen, 7);
        assertEquals("Al Player6", cell(column(screen, -1), 6));

        screen.findViewById(R.id.prev_week_selector).performClick();
        // The previous-week control asks for w1, whose two players make three rows.
        awaitRows(screen, 3);
        assertEquals("Week 1", ((TextView) screen.findViewById(R.id.selected_week_filter)).getText().toString());
    }
}
