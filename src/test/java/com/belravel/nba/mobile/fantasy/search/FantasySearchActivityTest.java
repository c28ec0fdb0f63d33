/*
 * Opens the player search screen on a served player feed, waits for the feed to load, types a
 * query, and checks which players the list keeps and what the second row shows. The wait must come
 * before typing, because filtering only works on players that have already loaded.
 */
package com.belravel.nba.mobile.fantasy.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.fantasy.search.data.FantasySearchPlayer;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The fantasy player search on its feed: typing narrows the players to the names that match. */
@RunWith(RobolectricTestRunner.class)
public class FantasySearchActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void typingShowsThePlayersWhoseNameMatches() throws Exception {
        // Three players are served. The query "JON" is upper case, yet the test expects the first
        // and third names to match, since each contains "jon" in some case, and the second name
        // not to match.
        feeds.serve("Fantasy/Search", "<Players>"
                + "<Player Id=\"1\" Name=\"Sam Jones\" Description=\"QB, Vipers\"/>"
                + "<Player Id=\"2\" Name=\"Alex Brown\" Description=\"WR, Guardians\"/>"
                + "<Player Id=\"3\" Name=\"Jonah Reed\" Description=\"RB, Roughnecks\"/></Players>");
        // The intent only names the activity and carries no extras, so the screen runs on its
        // default feed path.
        FantasySearchActivity activity = Robolectric.buildActivity(FantasySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FantasySearchActivity.class)).setup().get();
        // Loading ends on another thread, so the main looper is idled afterwards to run the posted
        // update before the query is typed.
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.fantasy_search_input)).setText("JON");
        ListView list = activity.findViewById(R.id.list);
        // Two results in feed order: the test expects matching to ignore case and keep the order
        // the players were served in.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sam Jones", ((FantasySearchPlayer) list.getAdapter().getItem(0)).name);
        assertEquals("Jonah Reed", ((FantasySearchPlayer) list.getAdapter().getItem(1)).name);
        // Passing null as convertView makes the adapter build a fresh row, so this checks the
        // row's real name text and not just the data item.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.fantasy_search_cell_name);
        assertEquals("Jonah Reed", name.getText().toString());
    }
}
