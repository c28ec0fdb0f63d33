/*
 * Checks how the first-league ladder lays out a standings feed. The team-name column is pinned in
 * `standings_frame` and every other stat becomes its own column in `standings_scroll_frame`. Row 0
 * of each column is the header and later rows follow the feed's team order. The `Client` team's
 * name cell is bold. `cell` and `bold` are shared helpers, and the NRL test reuses `cell`.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ladder of the first league, as the standings card opens it, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class AflStandingsActivityTest {

    /**
     * One league with a three-stat header and two teams. Hawks carries `Client="true"`, and the
     * third stat is typed `WL`, a form string.
     */
    static final String FEED = "<Standings><League Name=\"Premiership\">"
            + "<Row><Stat Value=\"Team\"/><Stat Value=\"W\"/><Stat Value=\"Form\"/></Row>"
            + "<Standing Team=\"Vipers\"><Row><Stat Value=\"Vipers\"/><Stat Value=\"7\"/><Stat Value=\"WWL\" Type=\"WL\"/></Row></Standing>"
            + "<Standing Team=\"Hawks\" Client=\"true\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"5\"/><Stat Value=\"LWW\" Type=\"WL\"/></Row></Standing>"
            + "</League></Standings>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Row 0 of a column is a header view with its own text id, and every later row uses the body
     * cell id. For example, `cell(names, 2)` reads `standings_cell_text` of the third child,
     * "Hawks".
     */
    static String cell(ViewGroup column, int row) {
        return ((TextView) column.getChildAt(row).findViewById(row == 0 ? R.id.standings_header_cell_text : R.id.standings_cell_text)).getText().toString();
    }

    /**
     * Bold counts either way the view can show it: a typeface whose style has the `BOLD` bit, or
     * fake bold on the paint. A null typeface counts only through the paint flag.
     */
    static boolean bold(TextView text) {
        Typeface typeface = text.getTypeface();
        return (typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0) || text.getPaint().isFakeBoldText();
    }

    @Test
    public void showsTheLeagueAsColumnsWithTheTeamNamesPinnedAndTheClientTeamBold() throws Exception {
        feeds.serve("Stats/Standings", FEED);
        final AflStandingsActivity activity = Robolectric.buildActivity(AflStandingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AflStandingsActivity.class)).setup().get();
        final ViewGroup pinned = activity.findViewById(R.id.standings_frame);
        // Columns are added only after the feed loads, so the first child of the pinned frame
        // shows that the ladder has been built.
        FeedServerRule.waitUntil(() -> pinned.getChildCount() > 0);

        ViewGroup names = (ViewGroup) pinned.getChildAt(0);
        // One header row plus the two teams.
        assertEquals(3, names.getChildCount());
        assertEquals("Team", cell(names, 0));
        assertEquals("Vipers", cell(names, 1));
        assertEquals("Hawks", cell(names, 2));
        TextView client = names.getChildAt(2).findViewById(R.id.standings_cell_text);
        // Hawks is the `Client` team in the feed; Vipers, checked next, is not.
        assertTrue(bold(client));
        assertFalse(bold((TextView) names.getChildAt(1).findViewById(R.id.standings_cell_text)));

        ViewGroup scrolling = activity.findViewById(R.id.standings_scroll_frame);
        // The three header stats minus the pinned "Team" leave two scrolling columns, "W" and
        // "Form".
        assertEquals(2, scrolling.getChildCount());
        assertEquals("W", cell((ViewGroup) scrolling.getChildAt(0), 0));
        assertEquals("7", cell((ViewGroup) scrolling.getChildAt(0), 1));
        // Column 1 is "Form", and row 2 is Hawks' value, "LWW".
        assertEquals("LWW", cell((ViewGroup) scrolling.getChildAt(1), 2));
    }
}
