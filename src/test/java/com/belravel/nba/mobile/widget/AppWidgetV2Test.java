/*
 * Drives the home-screen widget provider through Robolectric's AppWidgetManager shadow against a
 * dispatcher that answers the home feed and box score requests by path. The home feed's first slot
 * is always game g7. The second slot comes from the mutable second field: a draft unless a test
 * swaps it for another game before creating the widget. Each test sets the box score state first,
 * then creates a widget and waits until the drawn views contain the expected ids. Finally it reads
 * text, visibility, or the activity a tap starts.
 */
package com.belravel.nba.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home-screen widget on the feeds served where base_url points (this machine, port 8080): the
 * home feed names the slots' items, and the slot draws the game from the box score feed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetV2Test {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();
    /**
     * Written into every box score response; each test assigns it before creating the widget so
     * the first request already sees it, and it is read on the server's dispatch thread.
     */
    private String state;
    /** The home feed's second slot. */
    private String second = "<View Type=\"DRAFT\" Id=\"\"/>";

    @Before
    public void setUp() throws Exception {
        // As Config does at start-up.
        // The app's launcher (the home screen), which the widget's slots open.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName home = new ComponentName(app, NBAHomeActivity.class);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(home);
        // Gives the home activity a MAIN/LAUNCHER filter, so a query for this package's launcher
        // activity finds it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(home, launcher);
        // Replacing the dispatcher makes this test answer every request itself, matched by path
        // prefix; any other path gets a 404.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/Home/Index")) {
                    return new MockResponse().setBody("<Home><Widget><View Type=\"SCOREBOARD\" Id=\"g7\"/>"
                            + second + "</Widget><Draft Title=\"2026 DRAFT\">"
                            + "<Pick Id=\"p1\" Round=\"1\" Overall=\"1\" Title=\"Sam Jones\" Description=\"QB, State\"/>"
                            + "<Pick Id=\"p2\" Round=\"1\" Overall=\"2\" Title=\"Alex Brown\" Description=\"WR, Tech\"/>"
                            + "<Pick Id=\"p3\" Round=\"1\" Overall=\"3\" Title=\"Jonah Reed\" Description=\"RB, Tech\"/></Draft></Home>");
                }
                if (request.getPath().startsWith("/Game/Boxscore/g")) {
                    // The game id is whatever follows /Game/Boxscore/, so a request for
                    // /Game/Boxscore/g8 returns a score with Id g8.
                    String game = request.getRequestUrl().encodedPath().substring("/Game/Boxscore/".length());
                    // Every game gets the same numbers: home 21, away 14, with periods 7-0, 7-7,
                    // 0-7 and 7-0 (home-away). So the away third period is 7, the totals equal the
                    // team scores, and no overtime period exists.
                    return new MockResponse().setBody("<Boxscore><Id>" + game + "</Id><State>" + state + "</State>"
                            + "<GameState>3RD 4:12</GameState>"
                            + "<HomeTeam Score=\"21\" Record=\"5-2\"/><AwayTeam Score=\"14\" Record=\"3-4\"/>"
                            + "<Score><Period Column=\"ONE\" Home=\"7\" Away=\"0\"/><Period Column=\"TWO\" Home=\"7\" Away=\"7\"/>"
                            + "<Period Column=\"THREE\" Home=\"0\" Away=\"7\"/><Period Column=\"FOUR\" Home=\"7\" Away=\"0\"/>"
                            + "<Period Column=\"TOTAL\" Home=\"21\" Away=\"14\"/></Score></Boxscore>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Checks up to 1000 times, sleeping 10 ms and idling the main looper between checks, about ten
     * seconds at most. It returns quietly on timeout, leaving the assertions to fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits for the widget to show its feed. A load that failed (port 8080 is shared with other
     * builds on this machine) is asked again, as the update service would.
     */
    private static void waitForUpdate(int id, Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most three rounds. The first only waits for the update that creating the widget
        // started. Each later round calls onUpdate for this id before waiting again, and a
        // condition already met skips the loop entirely.
        for (int attempt = 0; attempt < 3 && !done.call(); attempt++) {
            if (attempt > 0) new AppWidgetV2().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
            waitFor(done);
        }
    }

    @Test
    public void aLiveGameShowsItsScoresAndStartsTheUpdateService() throws Exception {
        state = "C";
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        final int id = widgets.createWidget(AppWidgetV2.class, R.layout.widget_loading_v2);
        // The game state view exists only once the game layout has replaced the loading layout, so
        // its presence marks a finished update.
        waitForUpdate(id, () -> widgets.getViewFor(id).findViewById(R.id.widget_game_state) != null);

        View view = widgets.getViewFor(id);
        assertEquals("3RD 4:12", ((TextView) view.findViewById(R.id.widget_game_state)).getText().toString());
        assertEquals("14", ((TextView) view.findViewById(R.id.widget_game_away_text)).getText().toString());
        assertEquals("21", ((TextView) view.findViewById(R.id.widget_game_home_text)).getText().toString());
        // getNextStartedService gives the oldest service started and not yet read, so the update
        // service must be the first one started in this test.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WidgetV2UpdateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void aFinalGameShowsTheScoreByPeriodWithoutOvertime() throws Exception {
        state = "F";
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        final int id = widgets.createWidget(AppWidgetV2.class, R.layout.widget_loading_v2);
        // The postgame total view belongs to the final-game layout, which a State of F draws in
        // place of the live one.
        waitForUpdate(id, () -> widgets.getViewFor(id).findViewById(R.id.widget_postgame_home_score_total) != null);

        View view = widgets.getViewFor(id);
        assertEquals("7", ((TextView) view.findViewById(R.id.widget_postgame_away_score_three)).getText().toString());
        assertEquals("21", ((TextView) view.findViewById(R.id.widget_postgame_home_score_total)).getText().toString());
        // The feed has no overtime period, so the overtime column must be hidden.
        assertEquals(View.GONE, view.findViewById(R.id.widget_postgame_home_score_ot).getVisibility());
    }

    @Test
    public void resizedToTwoRowsItAlsoShowsTheFirstTwoPicksOfTheDraft() throws Exception {
        state = "C";
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        final int id = twoRowWidget(widgets);
        waitForUpdate(id, () -> widgets.getViewFor(id).findViewById(R.id.widget_draft_title) != null
                && widgets.getViewFor(id).findViewById(R.id.widget_game_state) != null);

        View view = widgets.getViewFor(id);
        assertEquals("2026 DRAFT", ((TextView) view.findViewById(R.id.widget_draft_title)).getText().toString());
        ViewGroup picks = view.findViewById(R.id.widget_draft_item_container);
        // The draft holds three picks but only two rows are drawn, the second being the second
        // pick.
        assertEquals(2, picks.getChildCount());
        assertEquals("Alex Brown", ((TextView) picks.getChildAt(1).findViewById(R.id.widget_draft_item_pick_title)).getText().toString());
        assertEquals("3RD 4:12", ((TextView) view.findViewById(R.id.widget_game_state)).getText().toString());
    }

    @Test
    public void resizedToTwoRowsEachGameOpensItsOwnStats() throws Exception {
        state = "C";
        // Changed before the widget is created, so the bottom slot holds game g8 in place of the
        // draft.
        second = "<View Type=\"SCOREBOARD\" Id=\"g8\"/>";
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        final int id = twoRowWidget(widgets);
        // the first drawing that shows both games (a later update may draw the widget again)
        final View[] shown = new View[1];
        waitForUpdate(id, () -> {
            View view = widgets.getViewFor(id);
            View top = view.findViewById(R.id.widget_top_item);
            View bottom = view.findViewById(R.id.widget_bottom_item);
            if (top != null && top.findViewById(R.id.widget_game_root) != null
                    && bottom != null && bottom.findViewById(R.id.widget_game_root) != null) shown[0] = view;
            return shown[0] != null;
        });

        assertEquals("g7", gameOpenedBy(shown[0].findViewById(R.id.widget_top_item)));
        assertEquals("g8", gameOpenedBy(shown[0].findViewById(R.id.widget_bottom_item)));
    }

    /** A new widget, resized to two rows. */
    private static int twoRowWidget(ShadowAppWidgetManager widgets) {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = widgets.createWidget(AppWidgetV2.class, R.layout.widget_loading_v2);
        Bundle options = new Bundle();
        // The test expects a minimum height of 180 to count as two rows, the case where both slots
        // are drawn.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180);
        manager.updateAppWidgetOptions(id, options);
        // The provider's callback is invoked by hand with the same options so it redraws the
        // widget for the new size.
        new AppWidgetV2().onAppWidgetOptionsChanged(app, manager, id, options);
        return id;
    }

    /** Taps the slot's game and gives the game of the stats screen that opens. */
    private static String gameOpenedBy(View slot) {
        slot.findViewById(R.id.widget_game_root).performClick();
        // Idling runs anything the click posted before the started activities are read.
        ShadowLooper.idleMainLooper();
        String game = null;
        // Drains every activity started so far and keeps the game id of the last stats screen
        // among them, skipping others; null when none was started.
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(GameStatsTabActivity.class.getName()))
                game = GameStatsTabActivity.gameIdOf(next);
        }
        return game;
    }
}
