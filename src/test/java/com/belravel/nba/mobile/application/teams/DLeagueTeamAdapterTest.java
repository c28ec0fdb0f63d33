/*
 * Binds DLeagueTeamAdapter to two Team nodes in a two-column grid, lays out the grid so both cells
 * exist, and checks that tapping the second cell calls the listener once with that team's Id and
 * TriCode.
 */
package com.belravel.nba.mobile.application.teams;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DLeagueTeamAdapterTest {

    @Test
    public void aTappedLogoReportsItsTeam() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DLeagueTeamAdapter adapter = new DLeagueTeamAdapter(activity, NodeFactory.nodeFromString(
                "<Teams><Team Id=\"1610\" TriCode=\"RGD\"/><Team Id=\"1611\" TriCode=\"VIP\"/></Teams>")
                .getChildrenWithName("Team"));
        List<String> tapped = new ArrayList<>();
        // The listener receives the id and the tricode, which are joined here so one list records
        // the whole call.
        adapter.setOnItemClickListener((id, triCode) -> tapped.add(id + " " + triCode));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        grid.measure(0, 0);
        // Layout is what creates the child views. Without it, getChildCount would be 0.
        grid.layout(0, 0, 480, 800);

        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        // Exactly one entry, for the second team, shows that the tap reported only the cell that
        // was tapped.
        assertEquals(List.of("1611 VIP"), tapped);
    }
}
