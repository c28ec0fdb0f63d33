/*
 * Opens the CFL roster by link with a URL-encoded params value and checks both the request and the
 * rendering, reusing the feed and the table helper from TableRosterActivityTest. The params text
 * team%3DBCL decodes to team=BCL, which must reach the feed request as a query parameter. The
 * frame alternates section headers and tables, so index 2 is the second section's header and index
 * 3 its table.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

/** The CFL roster: the intent's parameters go on the feed's query; each section shows its table. */
@RunWith(RobolectricTestRunner.class)
public class CFLRosterActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void loadsTheRosterWithTheParamStringAndShowsItsSections() throws Exception {
        feeds.serve("Roster/Sorted/", TableRosterActivityTest.FEED);
        final CFLRosterActivity activity = Robolectric.buildActivity(CFLRosterActivity.class,
                Links.open("yc://feature/CFL_ROSTER?params=team%3DBCL")).setup().get();
        final LinearLayout frame = activity.findViewById(R.id.stats_frame);
        // Four children means both sections have been parsed and drawn.
        RosterScreens.waitFor(() -> frame.getChildCount() == 4);

        assertEquals("Defense", ((TextView) frame.getChildAt(2).findViewById(R.id.header_in_page_text)).getText().toString());
        // Row 1 of the defense table holds one player's cells in column order.
        assertEquals(Arrays.asList("Cid Gamma", "55", "LB", "6-3", "240"),
                RosterScreens.texts(TableRosterActivityTest.table((StatsGroupView) frame.getChildAt(3)).getChildAt(1)));
        RecordedRequest request = feeds.takeRequest("Roster/Sorted/");
        // The query is stripped before the path is compared. The team value is read separately
        // from the parsed url.
        assertEquals("/api/Roster/Sorted/", request.getPath().split("\\?")[0]);
        assertTrue(request.getPath(), request.getRequestUrl().queryParameter("team").equals("BCL"));
    }
}
