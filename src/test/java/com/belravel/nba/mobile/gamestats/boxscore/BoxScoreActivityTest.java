/*
 * Opens the box score screen with a game id in the id extra, serving the feed before the screen is
 * built, and waits until its root view is shown. Each test then checks which parts are visible for
 * a given game state. For a finished game, that is the score grid, the stat graphs and the
 * buttons. With an overtime period, the overtime column shows. Before the game, the schedule card
 * shows and the grid and buttons are hidden.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The box score screen of a game, as the box score link opens it (the game id in the id extra), on
 * the game's box score feed served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxScoreActivityTest {

    /**
     * Shared by all tests. Name is shown in the score grid and on the schedule card, TriCode in
     * the graph header, and Record on the schedule card.
     */
    private static final String TEAMS =
            "<AwayTeam FullName=\"Riverton Hawks\" Name=\"Hawks\" TriCode=\"RIV\" Record=\"10-4\"/>"
            + "<HomeTeam FullName=\"Lakeside Bears\" Name=\"Bears\" TriCode=\"LAK\" Record=\"8-6\"/>";

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * The feed is served before the activity starts, so its first request finds it.
     */
    private BoxScoreActivity open(String feed) throws Exception {
        feeds.serve("Game/Boxscore/g7", feed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxScoreActivity.class);
        intent.putExtra(YinzMenuActivity.EXTRA_ID, "g7");
        BoxScoreActivity activity = Robolectric.buildActivity(BoxScoreActivity.class, intent).setup().get();
        // The root only becomes visible once the feed has loaded, so it serves as the signal that
        // loading is done.
        FeedServerRule.waitUntil(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The lookup runs inside the full score row, so text views with the same id elsewhere are not
     * picked up.
     */
    private static String text(BoxScoreActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.box_score_row_score_full).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreGridAndTheStatGraphsOfAFinishedGame() throws Exception {
        // Finished game with four periods and no OT. The totals add up: away 20+25+19+21 = 85,
        // home 18+22+30+17 = 87.
        BoxScoreActivity activity = open("<BoxScore><State>F</State>" + TEAMS
                + "<Score State=\"Final\">"
                + "<Period Column=\"ONE\" Name=\"1\" Away=\"20\" Home=\"18\"/>"
                + "<Period Column=\"TWO\" Name=\"2\" Away=\"25\" Home=\"22\"/>"
                + "<Period Column=\"THREE\" Name=\"3\" Away=\"19\" Home=\"30\"/>"
                + "<Period Column=\"FOUR\" Name=\"4\" Away=\"21\" Home=\"17\"/>"
                + "<Period Column=\"TOTAL\" Name=\"T\" Away=\"85\" Home=\"87\"/>"
                + "</Score>"
                + "<Stats Title=\"Team\"><Stat Name=\"Rebounds\" Away=\"41\" Home=\"38\"/><Stat Name=\"Assists\" Away=\"22\" Home=\"19\"/></Stats>"
                + "<Stats Title=\"Shooting\"><Stat Name=\"FG%\" Away=\"45.1%\" Home=\"47.0%\"/></Stats>"
                + "</BoxScore>");

        assertEquals("Final", text(activity, R.id.box_score_row_score_state));
        assertEquals("Hawks", text(activity, R.id.box_score_row_score_away_team));
        assertEquals("Bears", text(activity, R.id.box_score_row_score_home_team));
        assertEquals("20", text(activity, R.id.box_score_row_score_period_one_away));
        assertEquals("30", text(activity, R.id.box_score_row_score_period_three_home));
        assertEquals("85", text(activity, R.id.box_score_row_score_period_total_away));
        assertEquals("87", text(activity, R.id.box_score_row_score_period_total_home));
        // With no OT period, the OT column stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.box_score_row_score_label_ot_frame).getVisibility());
        // A finished game hides the schedule card and shows the button group.
        assertEquals(View.GONE, activity.findViewById(R.id.box_score_schedule_item_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_button_group).getVisibility());

        // team labels, two stats, the gap between the sections, one stat
        LinearLayout graphs = activity.findViewById(R.id.graph_frame);
        // Two stats in the first section and one in the second give 2 + 1 + 1 + 1 = 5 children.
        assertEquals(5, graphs.getChildCount());
        // The graph header shows the tricode, not the team name.
        assertEquals("RIV", ((TextView) graphs.getChildAt(0).findViewById(R.id.box_score_graph_away_team)).getText().toString());
        assertEquals(LinearGraphStatView.class, graphs.getChildAt(1).getClass());
        // Child 4 is the shooting stat, placed after the gap at child 3.
        assertEquals(LinearGraphStatView.class, graphs.getChildAt(4).getClass());
    }

    @Test
    public void anOvertimeGameShowsTheOvertimeColumn() throws Exception {
        // The OT period is a sixth column. The totals include it: away 20+25+19+23+9 = 96, home
        // 18+22+30+17+4 = 91.
        BoxScoreActivity activity = open("<BoxScore><State>F</State>" + TEAMS
                + "<Score State=\"Final/OT\">"
                + "<Period Column=\"ONE\" Name=\"1\" Away=\"20\" Home=\"18\"/>"
                + "<Period Column=\"TWO\" Name=\"2\" Away=\"25\" Home=\"22\"/>"
                + "<Period Column=\"THREE\" Name=\"3\" Away=\"19\" Home=\"30\"/>"
                + "<Period Column=\"FOUR\" Name=\"4\" Away=\"23\" Home=\"17\"/>"
                + "<Period Column=\"OT\" Name=\"OT\" Away=\"9\" Home=\"4\"/>"
                + "<Period Column=\"TOTAL\" Name=\"T\" Away=\"96\" Home=\"91\"/>"
                + "</Score></BoxScore>");

        // An OT period makes its column visible and fills in its away and home scores.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_score_row_score_label_ot_frame).getVisibility());
        assertEquals("9", text(activity, R.id.box_score_row_score_period_ot_away));
        assertEquals("4", text(activity, R.id.box_score_row_score_period_ot_home));
    }

    @Test
    public void beforeTheGameShowsTheScheduleCardWithoutTheButtons() throws Exception {
        // State P with no Score element and a TV line: a game not yet played.
        BoxScoreActivity activity = open("<BoxScore><State>P</State>" + TEAMS + "<TV>NET 5</TV></BoxScore>");

        View schedule = activity.findViewById(R.id.box_score_schedule_item_view);
        assertEquals(View.VISIBLE, schedule.getVisibility());
        // Before the game, the score grid and the button group are both hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.box_score_row_score_full).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.box_button_group).getVisibility());
        // The away team is on the left with its record, and the home team is on the right.
        assertEquals("Hawks", ((TextView) schedule.findViewById(R.id.schedule_item_left_team)).getText().toString());
        assertEquals("10-4", ((TextView) schedule.findViewById(R.id.schedule_item_left_team_record)).getText().toString());
        assertEquals("Bears", ((TextView) schedule.findViewById(R.id.schedule_item_right_team)).getText().toString());
    }
}
