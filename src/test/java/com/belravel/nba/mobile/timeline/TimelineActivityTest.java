/*
 * Checks the game timeline screen on a served play-by-play feed for game G5. The deep link carries
 * only the id, and the screen fetches the timeline feed itself. Once the root view is visible, the
 * test reads the team names and the rows laid into the timeline frame. A minute that holds scoring
 * plays gets a spacer and a row for each play. Every other minute up to the feed's LastPlayTime
 * gets one empty row.
 */
package com.belravel.nba.mobile.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game's scoring timeline on its timeline feed. */
@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void putsEachScoringPlayAtItsMinuteAfterASpacerAndFillsTheOtherMinutesUpToTheLastPlay() throws Exception {
        feeds.serve("Game/Timeline/G5", "<PlayByPlay>"
                + "<HomeTeam Name=\"Sea Dragons\" TriCode=\"SEA\"/><AwayTeam Name=\"Renegades\" TriCode=\"ARL\"/>"
                + "<Plays LastPlayTime=\"6\">"
                + "<Play Type=\"HOME\" Time=\"2\" PlayerName=\"Smith\" PlayType=\"TD\" GameScore=\"7-0\"/>"
                + "<Play Type=\"AWAY\" Time=\"2\" PlayerName=\"Jones\" PlayType=\"FG\" GameScore=\"7-3\"/>"
                + "<Play Type=\"HOME\" Time=\"5\" PlayerName=\"Brown\" PlayType=\"SAF\" GameScore=\"9-3\"/>"
                + "</Plays></PlayByPlay>");
        Intent intent = Links.open("yc://feature/TIMELINE?id=G5");
        final TimelineActivity activity = Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
        // The null check keeps the visibility call from failing while the root cannot yet be
        // found.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.timeline_root) != null
                && activity.findViewById(R.id.timeline_root).getVisibility() == View.VISIBLE);

        assertEquals("Sea Dragons", text(activity.findViewById(R.id.timeline_root), R.id.timeline_home_team_name));
        assertEquals("Renegades", text(activity.findViewById(R.id.timeline_root), R.id.timeline_away_team_name));

        // minutes 0, 1: empty; minute 2: spacer + Smith, spacer + Jones; 3, 4: empty; 5: spacer + Brown; 6: empty
        LinearLayout frame = activity.findViewById(R.id.timeline_frame);
        assertEquals(11, frame.getChildCount());
        // Child indices follow from that layout: 0 and 1 empty, 2 spacer, 3 first play, 4 spacer,
        // 5 second play, 6 and 7 empty, 8 spacer, 9 third play, 10 empty.
        int[] plays = {3, 5, 9};
        String[] players = {"Smith", "Jones", "Brown"};
        for (int i = 0; i < plays.length; i++) {
            assertEquals(players[i], text(frame.getChildAt(plays[i]), R.id.timeline_scoring_play_player));
        }
        // Child 5 is the away field goal, the second play at minute 2. Its score is the running
        // 7-3 from the feed.
        assertEquals("7-3", text(frame.getChildAt(5), R.id.timeline_scoring_play_score));
        // The play type text has one space on each side of the feed's FG.
        assertEquals(" FG ", text(frame.getChildAt(5), R.id.timeline_scoring_play_type));
        // Child 4 is the spacer before the second play and child 10 is the empty last minute.
        // Neither holds a player view, so findViewById returns null.
        assertNull(frame.getChildAt(4).findViewById(R.id.timeline_scoring_play_player));
        assertNull(frame.getChildAt(10).findViewById(R.id.timeline_scoring_play_player));
    }
}
