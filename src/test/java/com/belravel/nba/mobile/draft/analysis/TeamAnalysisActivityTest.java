package com.belravel.nba.mobile.draft.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.ScreensTestSetup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The draft team analysis screen (a LandscapeEligibleLoadingActivity) on its feed. */
@RunWith(RobolectricTestRunner.class)
public class TeamAnalysisActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ScreensTestSetup.apply();
        server = new MockWebServer();
        server.start();
        BaseConfig.setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TeamAnalysisActivity start() {
        Intent intent = Links.open("yc://feature/DRAFT_ANALYSIS?id=VIP&title=VIPERS");
        return Robolectric.buildActivity(TeamAnalysisActivity.class, intent).setup().get();
    }


    @Test
    public void showsTheTeamsNeedsAndAnalysisFromTheFeed() throws Exception {
        server.enqueue(new MockResponse().setBody("<Team><Title>Vipers</Title>"
                + "<Description>Needs: quarterback</Description><Text>A deep class at receiver.</Text></Team>"));
        final TeamAnalysisActivity activity = start();
        final TextView needs = activity.findViewById(R.id.draft_team_needs);
        FeedServerRule.waitUntil(() -> needs.getText().length() > 0);

        assertEquals("Needs: quarterback", needs.getText().toString());
        assertEquals("A deep class at receiver.", ((TextView) activity.findViewById(R.id.draft_team_content)).getText().toString());
        assertEquals("/api/Draft/TeamAnalysis/VIP", server.takeRequest().getPath().split("\\?")[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility());
    }

    @Test
    public void aFailedFeedShowsTheServerErrorAndNoAnalysis() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        final TeamAnalysisActivity activity = start();
        FeedServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("", ((TextView) activity.findViewById(R.id.draft_team_needs)).getText().toString());
        assertFalse(activity.findViewById(R.id.yinz_menu_activity_spinner_frame).getVisibility() == View.VISIBLE);
    }
}
