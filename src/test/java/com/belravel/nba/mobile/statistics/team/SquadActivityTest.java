/*
 * Checks the squad screen as reached from a team's draw. The draw's squad segment produces the
 * intent, and the test then starts SquadActivity with it. The roster feed has two sections, and
 * only the first section's two players are expected, ordered by NameRank rather than by feed
 * order. Both feeds come from a FeedServerRule, and the player images point at that same server.
 */
package com.belravel.nba.mobile.statistics.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.roster.RosterScreens;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A team's squad, opened from its draw: the first section's players by name, each row its position, height and weight. */
@RunWith(RobolectricTestRunner.class)
public class SquadActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void listsTheSquadByNameWithPositionHeightAndWeight() throws Exception {
        // Image URLs point at the rule's own server, so image requests go there.
        String image = feeds.server.url("/img/p.png").toString();
        // The player with Id 2 comes first in the feed but has NameRank 2, and the player with Id
        // 1 has NameRank 1. The expected order therefore follows NameRank, not feed order or
        // NumberRank.
        feeds.serve("Roster/Sorted/9", "<Roster><Section Heading=\"Squad\">"
                + "<Player Id=\"2\" Name=\"Zac Zulu\" NameRank=\"2\" NumberRank=\"1\" Number=\"1\" Position=\"Fullback\" Height=\"180\" Weight=\"90\" ImageUrl=\"" + image + "\"/>"
                + "<Player Id=\"1\" Name=\"Ari Able\" NameRank=\"1\" NumberRank=\"2\" Number=\"7\" Position=\"Halfback\" Height=\"175\" Weight=\"82\" ImageUrl=\"" + image + "\"/>"
                + "</Section><Section Heading=\"Extended\"><Player Id=\"3\" Name=\"Not Shown\" NameRank=\"3\" NumberRank=\"3\" Position=\"Prop\"/></Section></Roster>");
        // the team's draw (its link) opens the squad from its squad segment
        feeds.serve("Game/TeamList/9", DrawActivityTest.DRAW);
        final DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, Links.open("yc://feature/DRAW?id=9")).setup().get();
        // Clicks the squad segment only after it exists and is enabled on the draw.
        RosterScreens.waitFor(() -> draw.findViewById(R.id.gamestats_activity_titlebar_segmented_left) != null
                && draw.findViewById(R.id.gamestats_activity_titlebar_segmented_left).isEnabled());
        draw.findViewById(R.id.gamestats_activity_titlebar_segmented_left).performClick();
        // The intent the draw started is used as it stands, so the test also checks what the draw
        // passes to the squad.
        final SquadActivity activity = Robolectric.buildActivity(SquadActivity.class,
                Shadows.shadowOf(draw).getNextStartedActivity()).setup().get();
        final LinearLayout frame = activity.findViewById(R.id.roster_frame);
        // Waiting for exactly 2 rows also shows that the Extended section's player is left out.
        RosterScreens.waitFor(() -> frame.getChildCount() == 2);

        View first = frame.getChildAt(0);
        assertEquals("Ari Able", ((TextView) first.findViewById(R.id.roster_player_name)).getText().toString());
        // These assertions pin which view holds which value: the position text is in
        // roster_player_college, Height 175 in roster_player_position and Weight 82 in
        // roster_player_height.
        assertEquals("Halfback", ((TextView) first.findViewById(R.id.roster_player_college)).getText().toString());
        assertEquals("175", ((TextView) first.findViewById(R.id.roster_player_position)).getText().toString());
        assertEquals("82", ((TextView) first.findViewById(R.id.roster_player_height)).getText().toString());
        assertEquals("Zac Zulu", ((TextView) frame.getChildAt(1).findViewById(R.id.roster_player_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root).getVisibility());
        // On this screen the left segment, the squad, is the selected one.
        assertTrue(activity.findViewById(R.id.gamestats_activity_titlebar_segmented_left).isSelected());
    }
}
