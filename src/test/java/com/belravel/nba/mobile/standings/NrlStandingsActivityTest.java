/*
 * Checks that the NRL ladder shows only the first `Competition` of the standings feed, with its
 * heading view hidden. It reuses the pinned and scrolling column layout that
 * `AflStandingsActivityTest.cell` reads: club names pinned, each further stat in its own column.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NRL ladder, as a team page opens it: the first competition of the standings feed. */
@RunWith(RobolectricTestRunner.class)
public class NrlStandingsActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheFirstCompetitionUnderNoHeading() throws Exception {
        // Two competitions; "Premiership" holds the clubs the assertions look for, while
        // "Reserves" has only a header row.
        feeds.serve("Stats/Standings", "<Standings>"
                + "<Competition Name=\"Premiership\"><Row><Stat Value=\"Club\"/><Stat Value=\"Pts\"/></Row>"
                + "<Standing Team=\"Storm\"><Row><Stat Value=\"Storm\"/><Stat Value=\"30\"/></Row></Standing>"
                + "<Standing Team=\"Eels\"><Row><Stat Value=\"Eels\"/><Stat Value=\"26\"/></Row></Standing></Competition>"
                + "<Competition Name=\"Reserves\"><Row><Stat Value=\"Club\"/></Row></Competition></Standings>");
        final NrlStandingsActivity activity = Robolectric.buildActivity(NrlStandingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NrlStandingsActivity.class)).setup().get();
        final ViewGroup pinned = activity.findViewById(R.id.standings_frame);
        // The pinned frame gains its first column only once the feed has been read.
        FeedServerRule.waitUntil(() -> pinned.getChildCount() > 0);

        // No title is shown above the table.
        assertEquals(View.GONE, activity.findViewById(R.id.standings_heading).getVisibility());
        ViewGroup clubs = (ViewGroup) pinned.getChildAt(0);
        // Header plus Storm and Eels, the two clubs of the first competition.
        assertEquals(3, clubs.getChildCount());
        assertEquals("Storm", AflStandingsActivityTest.cell(clubs, 1));
        assertEquals("Eels", AflStandingsActivityTest.cell(clubs, 2));
        // The first scrolling column holds the "Pts" stat, since "Club" is pinned.
        ViewGroup points = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.standings_scroll_frame)).getChildAt(0);
        assertEquals("Pts", AflStandingsActivityTest.cell(points, 0));
        // Row 2 is the second club, Eels, with 26.
        assertEquals("26", AflStandingsActivityTest.cell(points, 2));
    }
}
