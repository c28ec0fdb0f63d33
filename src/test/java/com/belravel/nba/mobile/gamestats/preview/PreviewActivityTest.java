/*
 * Checks the preview screen for game g9, opened through a feature link. open() serves the given
 * preview feed, starts the activity from the link's intent, waits until isLoading() turns false
 * and idles the main looper so the parsed feed is bound before any assertion. With Available true,
 * the headline, date and story fill their views, the overlay stays GONE, and the title bar's share
 * button starts a chooser carrying the Social text and URL. With Available false, the overlay
 * shows the not-available string.
 */
package com.belravel.nba.mobile.gamestats.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The preview screen of a game (the game id in the id extra) on the game's preview feed served on
 * this machine: the article, or the not-available note.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * These static fields on YinzMenuActivity are shared by every instance, so they are set before
     * each test, ahead of building any activity; the assertions look up the overlay and its label
     * by the same ids.
     */
    @Before
    public void setUp() {
        YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;
    }

    private PreviewActivity open(String feed) throws Exception {
        feeds.serve("Game/Preview/g9", feed);
        Intent intent = Links.open("yc://feature/PREVIEW?id=g9");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Polling isLoading() waits for the load itself to finish, and idling the looper
        // afterwards runs whatever that load posted to the main thread.
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(PreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePreviewArticle() throws Exception {
        PreviewActivity activity = open("<Preview><Available>true</Available>"
                + "<Headline>Hawks visit the Bears</Headline><Date>Jan 4</Date>"
                + "<Story>Two of the league's best meet tonight.</Story>"
                + "<Social><Text>Read the preview</Text><URL>http://127.0.0.1/preview/g9</URL></Social></Preview>");

        assertEquals("Hawks visit the Bears", text(activity, R.id.preview_title));
        assertEquals("Jan 4", text(activity, R.id.preview_date));
        assertEquals("Two of the league's best meet tonight.", text(activity, R.id.preview_content));
        assertEquals(View.GONE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());

        // the title bar's share button shares the preview's text and link
        ((View) activity.findViewById(R.id.view_button_titlebar_icon).getParent()).performClick();
        // The share button is the parent of the title bar icon, and the test clicks it.
        // Robolectric records the started chooser instead of showing it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and its text is expected to be the
        // Social Text, a newline, then the Social URL.
        assertEquals("Read the preview\nhttp://127.0.0.1/preview/g9",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPreviewNotWrittenYetShowsTheNote() throws Exception {
        // A feed holding only Available false is enough to bring up the note.
        PreviewActivity activity = open("<Preview><Available>false</Available></Preview>");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_overlay).getVisibility());
        // The label shows the app's text_preview_not_available string, not any text from the feed.
        assertEquals(activity.getString(R.string.text_preview_not_available),
                text(activity, R.id.yinz_menu_activity_overlay_label));
    }
}
