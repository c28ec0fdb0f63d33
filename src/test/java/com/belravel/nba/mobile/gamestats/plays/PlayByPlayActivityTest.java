/*
 * Checks the play-by-play activity as the box score reaches it. open() serves the play-by-play and
 * box score feeds for game G9, starts BoxScoreActivity with the game id in its id extra, taps its
 * right button and builds the activity from the intent that tap started, so the test uses the same
 * intent the app builds. The test then checks that DefaultTab 2 opens on period 2, that the
 * scoring-plays button narrows that period to its one scoring play, and that moving to a period
 * with nothing left shows a single no-plays row.
 */
package com.belravel.nba.mobile.gamestats.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The play-by-play screen, opened as the box score opens it, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class PlayByPlayActivityTest {

    /**
     * Period 1 holds one non-scoring run, and period 2 holds a scoring field goal and a neutral
     * end of half. So the expected counts run 2 for period 2, 1 for its scoring plays, and 0 for
     * scoring plays in period 1.
     */
    private static final String FEED = "<PlayByPlay><Title>Play by Play</Title><DefaultTab>2</DefaultTab>"
            + "<HomeTeam Name=\"Sea Dragons\" TriCode=\"SEA\"/><AwayTeam Name=\"Renegades\" TriCode=\"ARL\"/>"
            + "<Plays>"
            + "<Play Period=\"1\" Type=\"HOME\" Time=\"14:02\" Description=\"Smith 12 yd run\"/>"
            + "<Play Period=\"2\" Type=\"AWAY\" Scoring=\"true\" Time=\"9:40\" Description=\"Jones 30 yd FG\" GameScore=\"0-3\"/>"
            + "<Play Period=\"2\" Type=\"NEUTRAL\" Time=\"0:00\" Description=\"End of half\"/>"
            + "</Plays></PlayByPlay>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private PlayByPlayActivity open() throws Exception {
        feeds.serve("Game/PlayByPlay/G9", FEED);
        // the game's box score opens it from its plays button
        feeds.serve("Game/Boxscore/G9", "<BoxScore><State>F</State><AwayTeam Name=\"Renegades\" TriCode=\"ARL\"/>"
                + "<HomeTeam Name=\"Sea Dragons\" TriCode=\"SEA\"/></BoxScore>");
        // The game id G9 goes in the extra named YinzMenuActivity id param, and the box score feed
        // is served under the same id.
        BoxScoreActivity box = Robolectric.buildActivity(BoxScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoxScoreActivity.class).putExtra("YinzMenuActivity id param", "G9")).setup().get();
        // Waiting for the box score's root to turn visible lets its feed be shown before its right
        // button is clicked.
        FeedServerRule.waitUntil(() -> box.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        box.findViewById(R.id.box_button_right).performClick();
        // Robolectric records the intent started by the click without launching it, so the test
        // builds the play-by-play activity from that recorded intent itself.
        PlayByPlayActivity activity = Robolectric.buildActivity(PlayByPlayActivity.class,
                Shadows.shadowOf(box).getNextStartedActivity()).setup().get();
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.pbp_activity_logo_bar) != null
                && activity.findViewById(R.id.pbp_activity_logo_bar).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String description(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.pbp_list_item_description)).getText().toString();
    }

    @Test
    public void opensAtTheFeedsDefaultPeriodAndFiltersToItsScoringPlays() throws Exception {
        PlayByPlayActivity activity = open();
        // Idles the main looper so that any list update posted after the load lands before the
        // rows are counted.
        ShadowLooper.idleMainLooper();

        assertEquals("Sea Dragons", ((TextView) activity.findViewById(R.id.pbp_activity_home_label)).getText().toString());
        assertEquals("Renegades", ((TextView) activity.findViewById(R.id.pbp_activity_away_label)).getText().toString());
        ListView list = activity.findViewById(R.id.play_by_play_activity_list);
        // DefaultTab 2 selects period 2, whose two plays are listed in feed order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Jones 30 yd FG", description(list, 0));
        assertEquals("End of half", description(list, 1));
        // The OT button is expected disabled for this feed.
        assertFalse(activity.findViewById(R.id.play_by_play_activity_button_ot).isEnabled());

        // With the scoring filter on in period 2, only the field goal remains.
        activity.findViewById(R.id.play_by_play_activity_button_scoring_plays).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Jones 30 yd FG", description(list, 0));

        // The scoring filter stays on across the period change, and period 1 has no scoring play.
        // The list is expected to hold one row that is itself a TextView carrying the no-plays
        // string, not a play row.
        activity.findViewById(R.id.play_by_play_activity_button_1st).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_by_play_no_plays),
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }
}
