package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.feedserver.FeedServer;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.messages.MessageActivity;
import com.belravel.nba.mobile.util.config.Config;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The program's start, as README runs it: the feed server stand-in serves data/ on this machine
 * (the port of the app's base_url setting), Robolectric makes the manifest's application
 * (XFLApplication, whose onCreate loads Config from the stand-in), and the launcher activity
 * starts as a new user's would. What the home screen shows is printed: the home feed's headlines and,
 * once the splash is gone, the cards list (data/cards/Card/Index) that the application places below them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static FeedServer server;

    @BeforeClass
    public static void serveData() throws Exception {
        server = new FeedServer(new File("data"), 8080).start();
        // the app loads its configs once a process: an earlier test's start may have loaded them from its own server
        Config.loadedConfigs = false;
    }

    @AfterClass
    public static void stopServing() {
        server.stop();
    }

    @Test
    public void startShowsTheHomeFeed() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XFLApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class, launch).setup().get();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !(shown.contains("Season Opener: Renegades at Sea Dragons")
                && shown.contains("8 Plays, 75 Yards, 4:21 total time")); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown.clear();
            collectText(home.getWindow().getDecorView(), shown);
        }
        System.out.println("Home screen (" + launch.getComponent().getClassName() + ") shows:");
        for (String text : shown) System.out.println("  " + text);
        assertTrue(shown.contains("Season Opener: Renegades at Sea Dragons"));
        assertTrue(shown.contains("Renegades Sign Veteran Quarterback"));
        assertTrue(shown.contains("8 Plays, 75 Yards, 4:21 total time"));

        // The title bar shows the message centre's icon beside refresh (data/config enables it); it opens the inbox.
        LinearLayout right = ((NBAHomeActivity) home).getTitlebar().rightFrame;
        assertEquals(2, right.getChildCount());
        right.getChildAt(0).performClick();
        assertEquals(MessageActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tapping the drive card opens that game's stats on the drives tab.
        View drive = find(home.getWindow().getDecorView(), "8 Plays, 75 Yards, 4:21 total time");
        while (!drive.hasOnClickListeners()) drive = (View) drive.getParent();
        drive.performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GameStatsTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g1", opened.getStringExtra(GameStatsTabActivity.EXTRA_GAME_ID));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void collectText(View view, ArrayList<String> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) shown.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), shown);
    }
}
