/*
 * Tests the development-league team page under Robolectric. Each test serves a team feed and a
 * cards feed, resolves a TEAM link to build the intent, and waits for the activity's teamData
 * field before it idles the main looper. The first test also sends the activity through two stop
 * and restart cycles. It then checks that the content root keeps two children and that the header,
 * the stats grid and the cards fragment show the served data. The second test serves a team with
 * no division and no stat sections.
 */
package com.belravel.nba.mobile.application.teams;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.resolvers.DLeagueTeamResolver;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The development-league team page, opened through its deep link, on the team feed and its cards feed. */
@RunWith(RobolectricTestRunner.class)
public class DLeagueTeamActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    @Test
    public void showsTheTeamItsStatsAndItsCards() throws Exception {
        // Two Section elements of two Stat each make four grid cells. CardsUrl names the mock
        // server, so the cards fragment fetches the second served feed.
        feeds.serve("Stats/Team/7", "<Team><Id>7</Id><Name>Rio Vipers</Name><TriCode>RGD</TriCode>"
                + "<Division Name=\"South Division\"/><AffiliateTeam><Name>Houston Hawks</Name></AffiliateTeam>"
                + "<Section><Stat Value=\"12\" ShortName=\"W\"/><Stat Value=\"3\" ShortName=\"L\"/></Section>"
                + "<Section><Stat Value=\"110.5\" ShortName=\"PPG\"/><Stat Value=\"44.1\" ShortName=\"RPG\"/></Section>"
                + "<RecentMedia/><CardsUrl>" + feeds.server.url("/api/cards/team/7") + "</CardsUrl></Team>");
        feeds.serve("cards/team/7", "<CardsList><Style/><Cards>"
                + "<Card ID=\"1\" Type=\"MEDIA\" Template=\"A3\"><Title>Vipers win</Title></Card>"
                + "<Card ID=\"2\" Type=\"MEDIA\" Template=\"A3\"><Title>Draft night</Title></Card></Cards></CardsList>");

        // The link's id=7 selects the Stats/Team/7 feed served above.
        Intent intent = new DLeagueTeamResolver().resolve(new YCUrl("yc://feature/TEAM?id=7&tricode=RGD"), RuntimeEnvironment.getApplication());
        ActivityController<DLeagueTeamActivity> screen = Robolectric.buildActivity(DLeagueTeamActivity.class, intent).setup();
        DLeagueTeamActivity activity = screen.get();
        // teamData being set only shows that the feed was parsed. Idling the main looper then runs
        // the UI updates posted after parsing.
        FeedServerRule.waitUntil(() -> activity.teamData != null);
        ShadowLooper.idleMainLooper();
        // Left twice and come back to: each return reloads the page in place, under one help overlay.
        for (int i = 0; i < 2; i++) {
            // One full leave-and-return cycle, followed by a wait until the reload it starts has
            // finished.
            screen.pause().stop().restart().start().resume();
            FeedServerRule.waitUntil(() -> !activity.isLoading());
        }
        // After two returns the content root holds the page and one overlay. A third child would
        // mean an overlay was added on each return.
        assertEquals(2, ((ViewGroup) activity.superFindViewById(android.R.id.content)).getChildCount());

        assertEquals("Rio Vipers", ((TextView) activity.findViewById(R.id.team_name)).getText().toString());
        assertEquals("Houston Hawks", ((TextView) activity.findViewById(R.id.team_name_affiliate)).getText().toString());
        assertEquals("South Division", ((TextView) activity.findViewById(R.id.team_division)).getText().toString());
        GridLayout stats = activity.findViewById(R.id.team_stats_grid_layout);
        // Cells follow feed order across sections, so child 2 is the first stat of the second
        // section (110.5 PPG) and child 3 is RPG.
        assertEquals(4, stats.getChildCount());
        assertEquals("110.5", ((TextView) stats.getChildAt(2).findViewById(R.id.team_stat_value)).getText().toString());
        assertEquals("RPG", ((TextView) stats.getChildAt(3).findViewById(R.id.team_stat_short_name)).getText().toString());

        // The fragment in team_page_cards_frame has a RecyclerView as its root view.
        final RecyclerView cards = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.team_page_cards_frame).getView();
        // The cards load separately from the team, so this waits again until the adapter has
        // items.
        FeedServerRule.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void aTeamWithNoDivisionAndNoStatSectionsShowsItsPageWithAnEmptyStatsGrid() throws Exception {
        // No Division element and no Section elements.
        feeds.serve("Stats/Team/7", "<Team><Id>7</Id><Name>Rio Vipers</Name><TriCode>RGD</TriCode>"
                + "<RecentMedia/><CardsUrl>" + feeds.server.url("/api/cards/team/7") + "</CardsUrl></Team>");
        feeds.serve("cards/team/7", "<CardsList><Style/><Cards>"
                + "<Card ID=\"1\" Type=\"MEDIA\" Template=\"A3\"><Title>Vipers win</Title></Card></Cards></CardsList>");

        Intent intent = new DLeagueTeamResolver().resolve(new YCUrl("yc://feature/TEAM?id=7&tricode=RGD"), RuntimeEnvironment.getApplication());
        DLeagueTeamActivity activity = Robolectric.buildActivity(DLeagueTeamActivity.class, intent).setup().get();
        FeedServerRule.waitUntil(() -> activity.teamData != null);
        ShadowLooper.idleMainLooper();

        assertEquals("Rio Vipers", ((TextView) activity.findViewById(R.id.team_name)).getText().toString());
        // A missing division leaves the division text empty, and no sections leave the grid with
        // no cells.
        assertEquals("", ((TextView) activity.findViewById(R.id.team_division)).getText().toString());
        assertEquals(0, ((GridLayout) activity.findViewById(R.id.team_stats_grid_layout)).getChildCount());
    }
}
