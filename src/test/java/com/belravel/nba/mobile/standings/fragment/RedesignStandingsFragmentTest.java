/*
 * Tests the redesigned standings fragment, hosted in a plain `YinzMenuActivity`. It shows the
 * conference container while the division container is hidden, and a division button swaps the two
 * and turns its own text white. The fragment is added into a frame created at run time. The test
 * then polls until the conferences container gains a table, because the feed loads off the main
 * thread.
 */
package com.belravel.nba.mobile.standings.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.standings.StandingsActivityTest;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The redesigned standings: the feed's default category first, the other one on its toggle. */
@RunWith(RobolectricTestRunner.class)
public class RedesignStandingsFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheDefaultConferenceTablesThenTheDivisionsOnTheirToggle() throws Exception {
        // the fragment asks for the base URL + "/Stats/Standings"
        feeds.serve("/api//Stats/Standings", StandingsActivityTest.FEED);
        // Any activity with a support fragment manager can host the fragment; the test gives it a
        // fresh frame with a generated id to hold it.
        YinzMenuActivity host = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        // `commitNow` attaches the fragment and creates its views before the next line looks them
        // up.
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), RedesignStandingsFragment.newInstance()).commitNow();
        final ViewGroup conferences = host.findViewById(R.id.standings_tab_fragment_conferences_container);
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds, idling the main looper each
        // pass so results posted back run. It does not fail on timeout; the assertions that follow
        // do.
        for (int i = 0; i < 500 && conferences.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        ViewGroup divisions = host.findViewById(R.id.standings_tab_fragment_divisions_container);
        TextView divisionButton = host.findViewById(R.id.standings_fragment_divison_button);
        assertEquals(View.VISIBLE, conferences.getVisibility());
        // The default category "C" puts the conferences container in front.
        assertEquals(View.GONE, divisions.getVisibility());
        assertTrue(StandingsActivityTest.texts(conferences).containsAll(java.util.List.of(".700", ".400")));
        assertEquals(1, conferences.getChildCount());
        // Not white while the conferences are shown; white only once selected.
        assertFalse(divisionButton.getCurrentTextColor() == Color.WHITE);

        divisionButton.performClick();
        assertEquals(View.VISIBLE, divisions.getVisibility());
        assertEquals(View.GONE, conferences.getVisibility());
        assertEquals(Color.WHITE, divisionButton.getCurrentTextColor());
        // East and West each give one table.
        assertEquals(2, divisions.getChildCount());
        assertTrue(StandingsActivityTest.texts(divisions).containsAll(java.util.List.of("Hawks", "Storm")));
    }
}
