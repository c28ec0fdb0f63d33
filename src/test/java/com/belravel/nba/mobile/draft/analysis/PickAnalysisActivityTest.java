/*
 * Robolectric test for a draft pick's analysis screen. It serves the pick p3 feed, opens the
 * screen with the pick id in an intent extra, and waits for the root view to turn visible. Then it
 * checks the name and description in upper case, the analysis and college as given, and the rating
 * votes and widget.
 */
package com.belravel.nba.mobile.draft.analysis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pick's analysis, opened from the draft results with the pick's id, on its feed. */
@RunWith(RobolectricTestRunner.class)
public class PickAnalysisActivityTest {

    /**
     * Serves the pick feed under the path Draft/Pick/ followed by the id the intent carries.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @After
    public void tearDown() throws Exception {
    }

    @Test
    public void showsThePlayerHisAnalysisAndTheRating() throws Exception {
        // Show="true" on Rating is what the widget's visibility is checked against below.
        feeds.serve("Draft/Pick/p3", "<Pick Id=\"p3\"><Title>Round 2, pick 9</Title><Name>Jonah Reed</Name>"
                + "<Description>RB, Tech</Description><Analysis>A patient runner.</Analysis><College>Tech</College>"
                + "<Height>6-0</Height><Weight>210</Weight><Team Tricode=\"VIP\"/><Rating Stars=\"3.5\" Votes=\"120 votes\" Show=\"true\"/></Pick>");
        // The screen reads the pick id from this extra to choose which feed path to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickAnalysisActivity.class)
                .putExtra("YinzMenuActivity id param", "p3");
        PickAnalysisActivity activity = Robolectric.buildActivity(PickAnalysisActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.root);
        // The root view becomes visible only after the feed has been shown.
        FeedServerRule.waitUntil(() -> root.getVisibility() == View.VISIBLE);

        // The name and the description are shown in upper case.
        assertEquals("JONAH REED", ((TextView) activity.findViewById(R.id.draft_player_name)).getText().toString());
        assertEquals("RB, TECH", ((TextView) activity.findViewById(R.id.draft_player_description)).getText().toString());
        assertEquals("A patient runner.", ((TextView) activity.findViewById(R.id.draft_player_analysis)).getText().toString());
        // The college is shown as given.
        assertEquals("Tech", ((TextView) activity.findViewById(R.id.college)).getText().toString());
        assertEquals("120 votes", ((TextView) activity.findViewById(R.id.draft_pick_rating_votes)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.draft_pick_rating_widget).getVisibility());
    }
}
