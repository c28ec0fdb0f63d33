/*
 * Builds a standings card from a hand-written team feed inside a Robolectric activity and reads
 * its cells back. The card has a pinned column of names with ranks and scrollable stat columns
 * beside it, and a click on it starts the standings screen. The helpers read one cell's text or
 * boldness by row within a column.
 */
package com.belravel.nba.mobile.home.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.xfl.league.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The standings card: the team page feed's conference as columns, the app's own team in bold. */
@RunWith(RobolectricTestRunner.class)
public class NBAStandingsCardCreatorTest {

    private static String text(ViewGroup column, int row) {
        return ((TextView) column.getChildAt(row).findViewById(R.id.standings_cell_text)).getText().toString();
    }

    /**
     * Bold counts either as a typeface with the BOLD style bit or as fake-bold paint, so the check
     * holds whichever way the cell was emboldened.
     */
    private static boolean bold(ViewGroup column, int row) {
        TextView text = column.getChildAt(row).findViewById(R.id.standings_cell_text);
        Typeface typeface = text.getTypeface();
        return (typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0) || text.getPaint().isFakeBoldText();
    }

    @Test
    public void showsTheConferenceAsColumnsAndOpensTheStandings() {
        // The first Row is the header. HAW carries Client="true" and is the row expected in bold,
        // while VIP is not.
        TeamData team = new TeamData(NodeFactory.nodeFromString("<Team><Id>3</Id><Conference Name=\"East\">"
                + "<Row><Stat Value=\"Team\"/><Stat Value=\"W\"/><Stat Value=\"L\"/></Row>"
                + "<Standing TriCode=\"VIP\" DisplayRank=\"1\"><Row><Stat Value=\"Vipers\"/><Stat Value=\"7\"/><Stat Value=\"1\"/></Row></Standing>"
                + "<Standing TriCode=\"HAW\" DisplayRank=\"2\" Client=\"true\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"5\"/><Stat Value=\"3\"/></Row></Standing>"
                + "</Conference></Team>"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ViewGroup card = NBAStandingsCardCreator.getStandingsCard(new FrameLayout(activity), team, activity, "home", null, "standings", null);

        ViewGroup pinned = card.findViewById(R.id.standings_frame);
        ViewGroup names = (ViewGroup) pinned.getChildAt(0);
        // Three rows: the header plus one per Standing.
        assertEquals(3, names.getChildCount());
        assertEquals("Team", text(names, 0));
        assertEquals("Vipers", text(names, 1));
        // The rank cell shows the Standing's DisplayRank, which is 2 for Hawks.
        assertEquals("2", ((TextView) names.getChildAt(2).findViewById(R.id.standings_cell_text_rank)).getText().toString());
        assertFalse(bold(names, 1));
        assertTrue(bold(names, 2));
        ViewGroup others = card.findViewById(R.id.standings_scroll_frame);
        // The W and L columns scroll, one column each, while the team-name column stays pinned.
        assertEquals(2, others.getChildCount());
        assertEquals("W", text((ViewGroup) others.getChildAt(0), 0));
        // Column 1 is L and row 2 is Hawks, whose losses are 3.
        assertEquals("3", text((ViewGroup) others.getChildAt(1), 2));

        // Clicking the whole card is expected to start StandingsTabActivity.
        card.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StandingsTabActivity.class.getName(), opened.getComponent().getClassName());
    }
}
