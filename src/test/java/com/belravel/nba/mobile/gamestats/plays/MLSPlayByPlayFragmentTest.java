/*
 * Checks the soccer play-by-play fragment against a served feed. Each test serves an XML feed for
 * game M7, start() hosts the fragment in a bare activity, and the test waits for the fragment's
 * root to turn visible before it reads any view. The first test reads the team names and binds
 * each adapter row by hand to see which side of the timeline each play lands on. The second covers
 * a feed with no plays.
 */
package com.belravel.nba.mobile.gamestats.plays;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The soccer play-by-play tab (as the game stats screen makes it for a game) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class MLSPlayByPlayFragmentTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Adds the fragment for game M7 to a set-up FragmentActivity with commitNow, which runs the
     * transaction at once, so getView() is not null when this returns. Each test serves its feed
     * before calling it.
     */
    private Fragment start() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = MLSPlayByPlayFragment.newInstance("M7");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsTheTeamsAndEachPlayOnItsTeamsSide() throws Exception {
        feeds.serve("Game/PlayByPlay/M7", "<PlayByPlay><HomeTeam Name=\"Sounders\" TriCode=\"SEA\"/>"
                + "<AwayTeam Name=\"Timbers\" TriCode=\"POR\"/>"
                + "<Play Type=\"T\" Title=\"Kick-off\"/>"
                + "<Play Type=\"G\" Time=\"23'\" Title=\"Goal\" SubTitle=\"Morris\" IsHome=\"true\"/>"
                + "<Play Type=\"Y\" Time=\"40'\" Title=\"Yellow card\" SubTitle=\"\" IsHome=\"false\"/>"
                + "</PlayByPlay>");
        final View root = start().getView();
        // The root turning visible is taken as the sign that the feed has been shown; reading
        // views earlier could find them empty.
        FeedServerRule.waitUntil(() -> root.getVisibility() == View.VISIBLE);

        assertEquals("Sounders", ((TextView) root.findViewById(R.id.play_by_play_home_team)).getText().toString());
        assertEquals("Timbers", ((TextView) root.findViewById(R.id.play_by_play_away_team)).getText().toString());
        RecyclerView plays = root.findViewById(R.id.play_by_play_plays_list);
        RecyclerView.Adapter adapter = plays.getAdapter();
        // Three Play elements give three rows; the HomeTeam and AwayTeam elements give none.
        assertEquals(3, adapter.getItemCount());

        // Rows are created and bound by hand through the adapter, so no layout pass is needed. The
        // Type T play has no Time, and its title is expected in the time text of its row.
        RecyclerView.ViewHolder status = adapter.createViewHolder(plays, adapter.getItemViewType(0));
        adapter.bindViewHolder(status, 0);
        assertEquals("Kick-off", ((TextView) status.itemView.findViewById(R.id.soccer_play_time_text)).getText().toString());

        RecyclerView.ViewHolder goal = adapter.createViewHolder(plays, adapter.getItemViewType(1));
        adapter.bindViewHolder(goal, 1);
        assertEquals("Goal", ((TextView) goal.itemView.findViewById(R.id.soccer_play_home_title)).getText().toString());
        assertEquals("Morris", ((TextView) goal.itemView.findViewById(R.id.soccer_play_home_subtitle)).getText().toString());
        // IsHome true fills the home title and subtitle, while the away title stays INVISIBLE and
        // so still takes up its space.
        assertEquals(View.INVISIBLE, goal.itemView.findViewById(R.id.soccer_play_away_title).getVisibility());

        RecyclerView.ViewHolder card = adapter.createViewHolder(plays, adapter.getItemViewType(2));
        adapter.bindViewHolder(card, 2);
        assertEquals("Yellow card", ((TextView) card.itemView.findViewById(R.id.soccer_play_away_title)).getText().toString());
        // The empty SubTitle leaves the away subtitle GONE instead of showing a blank line, and
        // IsHome false keeps the home title INVISIBLE.
        assertEquals(View.GONE, card.itemView.findViewById(R.id.soccer_play_away_subtitle).getVisibility());
        assertEquals(View.INVISIBLE, card.itemView.findViewById(R.id.soccer_play_home_title).getVisibility());
    }

    @Test
    public void aGameWithoutPlaysShowsTheFeedsUnavailableText() throws Exception {
        feeds.serve("Game/PlayByPlay/M7", "<PlayByPlay><HomeTeam Name=\"Sounders\" TriCode=\"SEA\"/>"
                + "<AwayTeam Name=\"Timbers\" TriCode=\"POR\"/><UnavailableText>Starts at 7pm</UnavailableText></PlayByPlay>");
        final View root = start().getView();
        FeedServerRule.waitUntil(() -> root.getVisibility() == View.VISIBLE);

        TextView unavailable = root.findViewById(R.id.play_by_play_unavailable);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertEquals("Starts at 7pm", unavailable.getText().toString());
        // With no Play elements the list is expected GONE, and the unavailable view shows the
        // feed's UnavailableText.
        assertEquals(View.GONE, root.findViewById(R.id.play_by_play_plays_list).getVisibility());
    }
}
