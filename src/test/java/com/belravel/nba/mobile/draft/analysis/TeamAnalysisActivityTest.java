/*
 * Robolectric tests for the draft team analysis screen, opened through the DRAFT_ANALYSIS deep
 * link with id VIP. One test serves the team feed, waits for the needs text, and checks the text,
 * the request path and the hidden spinner. The other serves nothing, so the server answers 404; it
 * waits for an error dialog and checks that no analysis appears.
 */
package com.belravel.nba.mobile.draft.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The draft team analysis screen (a LandscapeEligibleLoadingActivity) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class TeamAnalysisActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * The id in the link picks the feed path Draft/TeamAnalysis/VIP.
     */
    private TeamAnalysisActivity start() {
        Intent intent = Links.open("yc://feature/DRAFT_ANALYSIS?id=VIP&title=VIPERS");
        return Robolectric.buildActivity(TeamAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTeamsNeedsAndAnalysisFromTheFeed() throws Exception {
        feeds.serve("Draft/TeamAnalysis/VIP", "<Team><Title>Vipers</Title>"
                + "<Description>Needs: quarterback</Description><Text>A deep class at receiver.</Text></Team>");
        final TeamAnalysisActivity activity = start();
        final TextView needs = activity.findViewById(R.id.draft_team_needs);
        // The needs text fills only once the feed arrives.
        FeedServerRule.waitUntil(() -> needs.getText().length() > 0);

        assertEquals("Needs: quarterback", needs.getText().toString());
        assertEquals("A deep class at receiver.", ((TextView) activity.findViewById(R.id.draft_team_content)).getText().toString());
        // The recorded request path has an /api/ prefix; splitting on "?" drops any query string
        // before comparing.
        assertEquals("/api/Draft/TeamAnalysis/VIP", feeds.takeRequest("Draft/TeamAnalysis/VIP").getPath().split("\\?")[0]);
        // The loading spinner is gone once the content shows.
        assertEquals(View.GONE, activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility());
    }

    @Test
    public void aFailedFeedShowsTheServerErrorAndNoAnalysis() throws Exception {
        // nothing is served there: the server answers 404
        final TeamAnalysisActivity activity = start();
        // The error dialog is raised asynchronously after the failed request.
        FeedServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertNotNull(ShadowDialog.getLatestDialog());
        // After a failure the needs text stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.draft_team_needs)).getText().toString());
        assertFalse(activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility() == View.VISIBLE);
    }
}
