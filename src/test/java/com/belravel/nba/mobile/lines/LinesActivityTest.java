/*
 * Starts LinesActivity under Robolectric against a lines feed served through FeedServerRule, then
 * checks the rows it builds in lines_frame. The feed has two players in each of LW, C and RW. The
 * player at index i in each position shares one row, so row 1 holds the first line and row 2 the
 * second. Clicking the centre segmented button switches the frame to the defense pairs, which are
 * rebuilt in the same frame.
 */
package com.belravel.nba.mobile.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** The team's lines: the forward lines first (LW, C, RW in a row per line), the defense pairs on their segment. */
@RunWith(RobolectricTestRunner.class)
public class LinesActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Reads the text of the view with the given id inside one row. The cast throws
     * ClassCastException if that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheForwardLinesThenTheDefensePairs() throws Exception {
        // The path is read from the LOADING_PATH_LINES string resource, so the test serves
        // whatever path the app asks for. Only the first LW player has StatLine1, and the G player
        // is never asserted.
        feeds.serve(RuntimeEnvironment.getApplication().getString(R.string.LOADING_PATH_LINES), "<Lines>"
                + "<LW><Player Id=\"1\" Name=\"Al\" StatLine1=\"10 G\"/><Player Id=\"2\" Name=\"Bo\"/></LW>"
                + "<C><Player Id=\"3\" Name=\"Cy\"/><Player Id=\"4\" Name=\"Di\"/></C>"
                + "<RW><Player Id=\"5\" Name=\"Ed\"/><Player Id=\"6\" Name=\"Fy\"/></RW>"
                + "<LD><Player Id=\"7\" Name=\"Gus\"/></LD><RD><Player Id=\"8\" Name=\"Hal\"/></RD>"
                + "<G><Player Id=\"9\" Name=\"Ike\"/></G></Lines>");
        LinesActivity activity = Robolectric.buildActivity(LinesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinesActivity.class)).setup().get();
        final ViewGroup frame = activity.findViewById(R.id.lines_frame);
        // The feed loads asynchronously after setup(), so poll until the first row appears before
        // counting rows.
        FeedServerRule.waitUntil(() -> frame.getChildCount() > 0);

        // The count is 3: child 0, which is not checked here, plus one row for each of the two
        // forward lines.
        assertEquals(3, frame.getChildCount());
        assertEquals("Al", text(frame.getChildAt(1), R.id.lines_player_name_left));
        assertEquals("10 G", text(frame.getChildAt(1), R.id.lines_player_stat1_left));
        assertEquals("Cy", text(frame.getChildAt(1), R.id.lines_player_name_center));
        // Fy is the second RW player, so it sits in the second line's row at index 2, in the
        // right-hand slot.
        assertEquals("Fy", text(frame.getChildAt(2), R.id.lines_player_name_right));

        // The centre button is looked up inside lines_seg_buttons rather than on the whole
        // activity.
        View defense = activity.findViewById(R.id.lines_seg_buttons).findViewById(R.id.button_segmented_center);
        defense.performClick();
        assertTrue(defense.isSelected());
        // Polling ends once the frame is rebuilt. LD and RD each hold one player, which makes one
        // pair and two children.
        FeedServerRule.waitUntil(() -> frame.getChildCount() == 2);
        assertEquals(2, frame.getChildCount());
        // containsAll ignores order, so the assertion only needs both defenders among the row's
        // texts.
        assertTrue(com.belravel.nba.mobile.standings.StandingsActivityTest.texts(frame.getChildAt(1)).containsAll(java.util.List.of("Gus", "Hal")));
    }
}
