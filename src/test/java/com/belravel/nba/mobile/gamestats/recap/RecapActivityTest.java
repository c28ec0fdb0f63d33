/*
 * Checks the recap screen for game g7, opened through a feature link. open() serves the given
 * recap feed, starts the activity from the link's intent, waits until isLoading() turns false and
 * idles the main looper before any assertion. With Available true, the headline, time and story
 * fill their views, the three Star entries fill the numbered star views in order, the stars layout
 * is visible, and the video recap button is GONE. With Available false, the stars layout is
 * INVISIBLE and the overlay label shows the not-available string.
 */
package com.belravel.nba.mobile.gamestats.recap;

import static org.junit.Assert.assertEquals;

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
 * The recap screen of a game (the game id in the id extra) on the game's recap feed served on this
 * machine: the article and its three stars, or the not-available note.
 */
@RunWith(RobolectricTestRunner.class)
public class RecapActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /**
     * These static fields on YinzMenuActivity are shared by every instance, so they are set before
     * each activity is built; the assertions find the overlay label by the same id.
     */
    @Before
    public void setUp() {
        YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;
    }

    private RecapActivity open(String feed) throws Exception {
        feeds.serve("Game/Recap/g7", feed);
        Intent intent = Links.open("yc://feature/RECAP?id=g7");
        RecapActivity activity = Robolectric.buildActivity(RecapActivity.class, intent).setup().get();
        // Polling isLoading() waits for the load to finish, and idling the looper afterwards runs
        // whatever the load posted to the main thread.
        FeedServerRule.waitUntil(() -> !activity.isLoading());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(RecapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecapAndItsThreeStars() throws Exception {
        // This feed has a Social URL and three stars but no element about video, and with it the
        // video recap button is expected GONE.
        RecapActivity activity = open("<Recap><Available>true</Available>"
                + "<Headline>Bears edge Hawks</Headline><Time>Jan 4, 9:40 PM</Time>"
                + "<Story>A late goal settled it.</Story>"
                + "<Social><URL>http://127.0.0.1/recap/g7</URL></Social>"
                + "<Stars><Star><Name>J. Lind</Name><Description>2 goals</Description></Star>"
                + "<Star><Name>M. Ortiz</Name><Description>31 saves</Description></Star>"
                + "<Star><Name>T. Berg</Name><Description>1 assist</Description></Star></Stars>"
                + "</Recap>");

        assertEquals("Bears edge Hawks", text(activity, R.id.recap_title));
        assertEquals("A late goal settled it.", text(activity, R.id.recap_content));
        assertEquals("Jan 4, 9:40 PM", text(activity, R.id.recap_date));
        // Stars map by position: the first Star goes to the recap_start_1 views, the second to
        // recap_start_2 and the third to recap_start_3, with Name and Description in separate
        // views.
        assertEquals("J. Lind", text(activity, R.id.recap_start_1_name));
        assertEquals("31 saves", text(activity, R.id.recap_start_2_description));
        assertEquals("T. Berg", text(activity, R.id.recap_start_3_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_three_stars_layout_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_video_recap).getVisibility());
    }

    @Test
    public void aRecapNotWrittenYetShowsTheNote() throws Exception {
        RecapActivity activity = open("<Recap><Available>false</Available></Recap>");

        // An unavailable recap hides the stars layout as INVISIBLE, not GONE, so the layout keeps
        // its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.media_three_stars_layout_1).getVisibility());
        assertEquals(activity.getString(R.string.text_recap_not_available),
                text(activity, R.id.yinz_menu_activity_overlay_label));
    }
}
