/*
 * Opens the redesigned sorted roster for team 7, with a player preset extra, and checks three
 * things: its default order by name, its grouping by position section from the third tab, and that
 * a player row starts the player's page. It reuses the sorted-roster feed and the row reader from
 * SortRosterActivityTest, so the expected orders follow that feed's four players.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.xfl.league.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The redesigned roster (RedesignSortRosterFragment) of the team in the intent: by name first, then from the tabs. */
@RunWith(RobolectricTestRunner.class)
public class RedesignedSortRosterActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void listsTheTeamByNameAndThePositionTabGroupsItBySection() throws Exception {
        feeds.serve("Roster/Sorted/7", SortRosterActivityTest.FEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedesignedSortRosterActivity.class)
                .putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, "7")
                .putExtra(RedesignedSortRosterActivity.EXTRA_PLAYER_PRESET, "NFL_F1");
        final RedesignedSortRosterActivity activity = Robolectric.buildActivity(RedesignedSortRosterActivity.class, intent).setup().get();
        // The list and its adapter come up only after the feed loads, so the wait checks both that
        // the view exists and that it has rows.
        RosterScreens.waitFor(() -> activity.findViewById(R.id.roster_frame) != null
                && ((RecyclerView) activity.findViewById(R.id.roster_frame)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.roster_frame);

        // Sorted by last name: Alpha, Beta, Delta, Gamma.
        assertEquals(Arrays.asList("Zed Alpha", "Bea Beta", "Dee Delta", "Cid Gamma"), SortRosterActivityTest.rows(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.roster_player_info_header).getVisibility());
        ((TabLayout) activity.findViewById(R.id.sort_roster_activity_tab_layout)).getTabAt(2).select();
        // Tab index 2 groups players by the feed's sections. Each heading is a row of its own,
        // with its players below it in feed order.
        assertEquals(Arrays.asList("Guards", "Zed Alpha", "Bea Beta", "Forwards", "Cid Gamma", "Dee Delta"), SortRosterActivityTest.rows(list));
        // The recorded path, cut at any ? to drop the query string, shows the request went to team
        // 7's roster under /api.
        assertEquals("/api/Roster/Sorted/7", feeds.takeRequest("Roster/Sorted/7").getPath().split("\\?")[0]);

        // a player's row opens the player's page
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent player = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TabletPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Zed Alpha's feed Id 1 is passed to the player screen under this extra key.
        assertEquals("1", player.getStringExtra("YinzMenuActivity id param"));
    }
}
