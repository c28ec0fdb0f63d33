/*
 * Robolectric tests for the draft results list opened through the DRAFT deep link. start serves
 * the results feed, builds the intent the way DraftResolver resolves the link, waits for loading
 * to end and then runs the main looper. The list puts a round header before each round's picks,
 * tapping a pick opens its analysis with the pick id, and a DefaultTeam on the feed narrows the
 * list to that team.
 */
package com.belravel.nba.mobile.draft.results;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.draft.analysis.PickAnalysisActivity;
import com.belravel.nba.mobile.draft.results.list.DraftResultsRow;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The draft results opened through the DRAFT deep link: picks under round headers, narrowed by the filters. */
@RunWith(RobolectricTestRunner.class)
public class DraftResultsActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @After
    public void tearDown() throws Exception {
    }

    /**
     * Runs posted view updates after loading, so the adapter is filled before any assertion.
     */
    private DraftResultsActivity start(String feed) throws Exception {
        feeds.serve("Draft/Results", feed);
        Intent intent = new DraftResolver().resolve(new YCUrl("yc://feature/DRAFT"), RuntimeEnvironment.getApplication());
        DraftResultsActivity activity = Robolectric.buildActivity(DraftResultsActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds a new row view for a position and reads one text field from it.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Two round 1 picks and one round 2 pick; p1 and p3 belong to VIP, p2 to GDN.
     */
    private static final String PICKS = "<Draft>"
            + "<Pick Id=\"p1\" Round=\"1\" Overall=\"1\" Tricode=\"VIP\" Position=\"QB\" College=\"State\" Title=\"Sam Jones\" Description=\"QB, State\"/>"
            + "<Pick Id=\"p2\" Round=\"1\" Overall=\"2\" Tricode=\"GDN\" Position=\"WR\" College=\"Tech\" Title=\"Alex Brown\" Description=\"WR, Tech\"/>"
            + "<Pick Id=\"p3\" Round=\"2\" Overall=\"9\" Tricode=\"VIP\" Position=\"RB\" College=\"Tech\" Title=\"Jonah Reed\" Description=\"RB, Tech\"/>"
            + "</Draft>";

    @Test
    public void showsThePicksUnderRoundHeadersAndOpensAPicksAnalysis() throws Exception {
        DraftResultsActivity activity = start(PICKS);

        ListView list = activity.findViewById(R.id.list);
        // Two round headers plus three picks give five entries.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("ROUND 1", text(list, 0, R.id.draft_results_header_text));
        assertEquals("Sam Jones", text(list, 1, R.id.draft_pick_list_item_name));
        // Position 2 is the second pick, showing its Overall value.
        assertEquals("2", text(list, 2, R.id.draft_pick_list_item_number));
        assertEquals("ROUND 2", text(list, 3, R.id.draft_results_header_text));
        assertEquals("Jonah Reed", text(list, 4, R.id.draft_pick_list_item_name));

        // Position 4 is p3, the round 2 pick.
        list.performItemClick(null, 4, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickAnalysisActivity.class.getName(), next.getComponent().getClassName());
        // The pick id goes in the same extra that the analysis screen reads.
        assertEquals("p3", next.getStringExtra("YinzMenuActivity id param"));
    }

    @Test
    public void theFeedsDefaultTeamNarrowsThePicksToItsOwn() throws Exception {
        // DefaultTeam makes VIP the starting team filter.
        DraftResultsActivity activity = start(PICKS.replace("<Draft>", "<Draft DefaultTeam=\"VIP\">"));

        ListView list = activity.findViewById(R.id.list);
        assertEquals("VIP", ((TextView) activity.findViewById(R.id.draft_results_filter_team)).getText().toString());
        // p2 is dropped, leaving header, p1, header, p3: four entries, since round 2 still has a
        // VIP pick.
        assertEquals(4, list.getAdapter().getCount());
        // Each header comes before its picks, so p1 is at 1 and p3 at 3.
        assertEquals("p1", ((DraftResultsRow) list.getAdapter().getItem(1)).pick.id);
        assertEquals("p3", ((DraftResultsRow) list.getAdapter().getItem(3)).pick.id);
    }
}
