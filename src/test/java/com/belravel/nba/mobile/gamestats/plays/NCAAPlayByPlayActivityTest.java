/*
 * Checks the college play-by-play activity opened through a feature link for game C4. open()
 * serves a two-period feed whose DefaultTab is 1, starts the activity from the link's intent and
 * waits for the logo bar to turn visible before it returns. The test then checks the team labels,
 * which period buttons the feed's TotalPeriods leaves showing, and that the scoring-plays filter
 * and the OT button together narrow the list to the one scoring overtime play.
 */
package com.belravel.nba.mobile.gamestats.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The college play-by-play screen of a game on its feed. */
@RunWith(RobolectricTestRunner.class)
public class NCAAPlayByPlayActivityTest {

    /**
     * Plays fall in periods 1, 2 and OT, and two of them score, one in period 2 and one in OT, so
     * each choice of period and filter gives a different list.
     */
    private static final String FEED = "<PlayByPlay><DefaultTab>1</DefaultTab><TotalPeriods>2</TotalPeriods>"
            + "<HomeTeam Name=\"Owls\" TriCode=\"OWL\"/><AwayTeam Name=\"Hawks\" TriCode=\"HWK\"/>"
            + "<Plays>"
            + "<Play Period=\"1\" Type=\"HOME\" Time=\"18:02\" Description=\"Layup by Reed\"/>"
            + "<Play Period=\"1\" Type=\"NEUTRAL\" Time=\"10:00\" Description=\"Media timeout\"/>"
            + "<Play Period=\"2\" Type=\"AWAY\" Time=\"4:40\" Description=\"Three by Ortiz\" Scoring=\"true\" GameScore=\"40-41\"/>"
            + "<Play Period=\"OT\" Type=\"HOME\" Time=\"0:02\" Description=\"Free throw by Reed\" Scoring=\"true\"/>"
            + "</Plays></PlayByPlay>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private NCAAPlayByPlayActivity open() throws Exception {
        feeds.serve("Game/PlayByPlay/C4", FEED);
        Intent intent = Links.open("yc://feature/NCAA_PLAYS?id=C4");
        NCAAPlayByPlayActivity activity = Robolectric.buildActivity(NCAAPlayByPlayActivity.class, intent).setup().get();
        // The null check covers polls made before the logo bar is in the layout; the bar turning
        // visible is taken as the sign that the feed has been shown.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.pbp_activity_logo_bar) != null
                && activity.findViewById(R.id.pbp_activity_logo_bar).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Builds a fresh row from the adapter with no convertView, so the row's bound text can be read
     * without the ListView having laid anything out.
     */
    private static String description(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.pbp_list_item_description)).getText().toString();
    }

    @Test
    public void showsTheDefaultPeriodsPlaysOnlyTheFeedsPeriodsAndTheOvertimeScoringPlays() throws Exception {
        NCAAPlayByPlayActivity activity = open();

        assertEquals("Owls", ((TextView) activity.findViewById(R.id.pbp_activity_home_label)).getText().toString());
        assertEquals("Hawks", ((TextView) activity.findViewById(R.id.pbp_activity_away_label)).getText().toString());
        ListView list = activity.findViewById(R.id.play_by_play_activity_list);
        // DefaultTab 1 opens on period 1, whose two plays are listed in feed order, and the
        // NEUTRAL timeout is listed like the others.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Layup by Reed", description(list, 0));
        assertEquals("Media timeout", description(list, 1));
        // TotalPeriods 2 is expected to show the 2nd button and hide the 3rd, while the OT button
        // stays enabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_by_play_activity_button_2nd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.play_by_play_activity_button_3rd).getVisibility());
        assertTrue(activity.findViewById(R.id.play_by_play_activity_button_ot).isEnabled());

        // The scoring filter is set first and OT picked second, and idling the main looper runs
        // the posted list update. Of the four plays, only the OT free throw is both in OT and
        // scoring, so one row remains.
        activity.findViewById(R.id.play_by_play_activity_button_scoring_plays).performClick();
        activity.findViewById(R.id.play_by_play_activity_button_ot).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Free throw by Reed", description(list, 0));
    }
}
