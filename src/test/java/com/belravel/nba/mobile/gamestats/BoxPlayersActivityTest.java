/*
 * Opens the players' box score screen for game id G7 on a served feed of two team sections. It
 * polls the window until the last player appears, collecting the text of every TextView in
 * view-tree order. The test then checks that each player appears after its team heading and that
 * the first team's players come before the second team's heading.
 */
package com.belravel.nba.mobile.gamestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The players' box score screen that the game overview's player stats button opens, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class BoxPlayersActivityTest {

    /**
     * The first section has a stat-name row and two players. The second has the same row and one
     * player. Each player's first stat is points.
     */
    private static final String FEED = "<BoxPlayers>"
            + "<StatsSection Heading=\"Lakeside Bears\"><Row><Stat Value=\"PTS\"/><Stat Value=\"REB\"/></Row>"
            + "<Player Id=\"1\" Name=\"Ann Alpha\" Number=\"4\" Position=\"G\"><Row><Stat Value=\"21\"/><Stat Value=\"3\"/></Row></Player>"
            + "<Player Id=\"2\" Name=\"Bea Beta\" Number=\"9\" Position=\"F\"><Row><Stat Value=\"14\"/><Stat Value=\"11\"/></Row></Player>"
            + "</StatsSection>"
            + "<StatsSection Heading=\"Riverton Hawks\"><Row><Stat Value=\"PTS\"/><Stat Value=\"REB\"/></Row>"
            + "<Player Id=\"3\" Name=\"Cid Gamma\" Number=\"12\" Position=\"C\"><Row><Stat Value=\"17\"/><Stat Value=\"8\"/></Row></Player>"
            + "</StatsSection></BoxPlayers>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Walks the tree depth first, adding each TextView's text before visiting children, so the
     * list follows the order in which the views are nested.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void showsEachTeamsPlayersUnderItsHeading() throws Exception {
        feeds.serve("Game/Players/G7", FEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxPlayersActivity.class)
                .putExtra(BoxPlayersActivity.EXTRA_GAME_ID, "G7");
        BoxPlayersActivity activity = Robolectric.buildActivity(BoxPlayersActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        // The list is cleared and rebuilt on every poll, because rows appear only once the feed
        // loads. The second section's only player shows up last.
        FeedServerRule.waitUntil(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("Cid Gamma");
        });

        // "21" is the first player's points value, so stat cells are shown too.
        assertTrue(shown.containsAll(Arrays.asList("Lakeside Bears", "Ann Alpha", "Bea Beta", "21")));
        // In tree order, a heading comes before its own players.
        assertTrue(shown.indexOf("Lakeside Bears") < shown.indexOf("Ann Alpha"));
        // The first team's last player comes before the second team's heading, so the sections are
        // not interleaved.
        assertTrue(shown.indexOf("Bea Beta") < shown.indexOf("Riverton Hawks"));
        assertTrue(shown.indexOf("Riverton Hawks") < shown.indexOf("Cid Gamma"));
    }
}
