/*
 * Tests the segmented standings screen, which first shows the category the feed names as default
 * and swaps tables when a segment is tapped. It also defines `FEED` and `texts`, which the filter,
 * tab, redesign and team statistics tests reuse. The segment labels come from the feed's
 * `DivisionName` and `ConferenceName` attributes, and each division or conference becomes one
 * table in `standings_tab_fragment_container`.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

import java.util.ArrayList;

/** The standings screen with its division / conference / playoffs segments, on the standings feed. */
@RunWith(RobolectricTestRunner.class)
public class StandingsActivityTest {

    /**
     * Two divisions (East with two teams, West with one) and one conference. `DefaultCategory="C"`
     * makes the conference the opening view, and the name attributes supply the segment and tab
     * labels "DIV" and "CONF".
     */
    public static final String FEED = "<Standings DefaultCategory=\"C\" DivisionName=\"DIV\" ConferenceName=\"CONF\">"
            + "<Division Name=\"East\"><Row><Stat Value=\"Team\"/><Stat Value=\"W\"/></Row>"
            + "<Standing Team=\"Vipers\"><Row><Stat Value=\"Vipers\"/><Stat Value=\"7\"/></Row></Standing>"
            + "<Standing Team=\"Hawks\"><Row><Stat Value=\"Hawks\"/><Stat Value=\"5\"/></Row></Standing></Division>"
            + "<Division Name=\"West\"><Row><Stat Value=\"Team\"/><Stat Value=\"W\"/></Row>"
            + "<Standing Team=\"Storm\"><Row><Stat Value=\"Storm\"/><Stat Value=\"4\"/></Row></Standing></Division>"
            + "<Conference Name=\"League\"><Row><Stat Value=\"Team\"/><Stat Value=\"Pct\"/></Row>"
            + "<Standing Team=\"Vipers\"><Row><Stat Value=\"Vipers\"/><Stat Value=\".700\"/></Row></Standing>"
            + "<Standing Team=\"Storm\"><Row><Stat Value=\"Storm\"/><Stat Value=\".400\"/></Row></Standing></Conference>"
            + "</Standings>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Collects text depth-first: a `TextView`'s own text, then the texts of each child of a
     * `ViewGroup` in child order. A view that is neither gives an empty list. Callers only check
     * membership, so the order of texts does not matter to them.
     */
    public static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void opensOnTheFeedsDefaultCategoryAndSwitchesWithTheSegments() throws Exception {
        feeds.serve("Stats/Standings", FEED);
        // The activity is started with the intent that `Links.open` builds from this feature link.
        StandingsActivity activity = Robolectric.buildActivity(StandingsActivity.class,
                Links.open("yc://feature/STANDINGS_GROUPS")).setup().get();
        final ViewGroup tables = activity.findViewById(R.id.standings_tab_fragment_container);
        // Tables are added only once the feed is parsed.
        FeedServerRule.waitUntil(() -> tables.getChildCount() > 0);

        TextView division = activity.findViewById(R.id.standings_segmented_left);
        TextView conference = activity.findViewById(R.id.standings_segmented_center);
        assertEquals("DIV", division.getText().toString());
        // The centre segment is selected because the default category is "C".
        assertTrue(conference.isSelected());
        // The single conference gives one table.
        assertEquals(1, tables.getChildCount());
        assertTrue(texts(tables).containsAll(java.util.List.of("Pct", ".700", ".400")));

        // Tapping the division segment selects it, deselects the conference and rebuilds the
        // container.
        division.performClick();
        assertTrue(division.isSelected());
        assertFalse(conference.isSelected());
        // One table each for East and West.
        assertEquals(2, tables.getChildCount());
        ArrayList<String> shown = texts(tables);
        assertTrue(shown.containsAll(java.util.List.of("Hawks", "5", "Storm", "4")));
        // The conference's ".700" no longer shows, so the container was replaced rather than added
        // to.
        assertFalse(shown.contains(".700"));
    }
}
