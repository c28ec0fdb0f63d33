/*
 * Robolectric tests for the wall screen. Each test serves a Wall feed, opens the screen through
 * the WALL deep link and waits for the totals row to become visible, which marks the feed as
 * applied. Then it checks either the season's game list, for a PREVIEW game, or the assist icons,
 * for a CURRENT one. setUp runs first because the icon rows take their width from the loaded
 * config.
 */
package com.belravel.nba.mobile.custom.was;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wall of assists on its feed served by mockwebserver: the season's games before a game, the wall during one. */
@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    /**
     * Serves the Wall feed that each test registers before calling start.
     */
    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * Runs before each test, so the config is loaded before start builds the activity.
     */
    @Before
    public void setUp() throws Exception {
        // What Config.loadContextConfig does at start-up: the wall's rows are as wide as the display.
        BaseConfig.loadContextConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the screen from the deep-link intent and blocks until the feed has been shown, so
     * callers can assert on views at once.
     */
    private WallActivity start() throws Exception {
        WallActivity activity = Robolectric.buildActivity(WallActivity.class, Links.open("yc://feature/WALL")).setup().get();
        View totals = activity.findViewById(R.id.wall_activity_totals_row);
        // The totals row turns visible only once the feed is applied, so it serves as the load
        // signal.
        FeedServerRule.waitUntil(() -> totals.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void beforeTheGameTheSeasonsGamesAreListed() throws Exception {
        // A PREVIEW game with two season games: DAL at home and BOS away.
        feeds.serve("Wall", "<Wall><Away>12</Away><Home>30</Home><Total>42</Total><Game><State>PREVIEW</State></Game>"
                + "<Games><Game><Date>Oct 2</Date><Opponent>DAL</Opponent><IsHome>true</IsHome></Game>"
                + "<Game><Date>Oct 5</Date><Opponent>BOS</Opponent><IsHome>false</IsHome></Game></Games></Wall>");
        WallActivity activity = start();

        // The total comes from the Total element, not from Away plus Home.
        assertEquals("42", ((TextView) activity.findViewById(R.id.wall_activity_total)).getText().toString());
        ListView season = activity.findViewById(R.id.wall_season_list);
        assertEquals(View.VISIBLE, season.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wall_header_game).getVisibility());
        // One adapter entry per Game under Games.
        assertEquals(2, season.getAdapter().getCount());
        // IsHome false gives an "@ " prefix.
        View second = season.getAdapter().getView(1, null, season);
        assertEquals("@ BOS", ((TextView) second.findViewById(R.id.wall_season_list_cell_name)).getText().toString());
        // IsHome true gives a "vs. " prefix.
        View first = season.getAdapter().getView(0, null, season);
        assertEquals("vs. DAL", ((TextView) first.findViewById(R.id.wall_season_list_cell_name)).getText().toString());
    }

    @Test
    public void duringTheGameEachAssistGetsAnIconOnTheWall() throws Exception {
        // A CURRENT game with three assists and an empty Games list.
        feeds.serve("Wall", "<Wall><Away>1</Away><Home>2</Home><Total>3</Total><Game><State>CURRENT</State><Minutes>12</Minutes>"
                + "<Assists>3</Assists><Opponent>DAL</Opponent><Info>Q2</Info></Game><Games/></Wall>");
        WallActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.wall_header_game).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wall_season_list).getVisibility());
        ViewGroup wall = activity.findViewById(R.id.wall_assist_frame);
        // Counts visible icons across every row, so the result holds however many icons fit in a
        // row at this display width.
        int shown = 0;
        for (int row = 0; row < wall.getChildCount(); row++) {
            ViewGroup icons = (ViewGroup) wall.getChildAt(row);
            for (int i = 0; i < icons.getChildCount(); i++)
                if (icons.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        // One visible icon per assist: Assists 3 gives 3.
        assertEquals(3, shown);
        // A game in progress makes the screen ask for automatic refresh.
        assertEquals(true, activity.shouldAutoupdate());
    }
}
